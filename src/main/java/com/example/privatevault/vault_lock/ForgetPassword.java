/*
 * Recovers the main vault password by checking either the security answer or the recovery email
 * against values saved in SPreferenc. The question shown comes from the "question" key. Two text
 * watchers keep only one of the answer and email fields enabled, and recoverPassword picks its
 * check from that state. On a match it sets mainpassforget to true, opens the PIN or pattern reset
 * screen according to the LockUtils flags, and finishes.
 */
package com.example.privatevault.vault_lock;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.privatevault.R;
import com.example.privatevault.vault_activity.BaseActivity;
import com.example.privatevault.vault_lock.lock_model.LockUtils;
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;
import com.example.privatevault.vault_utils.SPreferenc;
import com.example.privatevault.vault_utils.VaultPreference;

public class ForgetPassword extends BaseActivity implements View.OnClickListener {

    /**
     * Live instance from onCreate to onDestroy, null otherwise.
     */
    public static ForgetPassword forgetPassword;

    protected ImageView btnBack;
    protected EditText editSecurityQuestion;
    private EditText editSecurityAnswer;
    private EditText editEmail;

    protected TextView tv_forgot_submit;

    /**
     * Preference store that holds the saved question, answer and email.
     */
    private SPreferenc preferenc;
    private static final String TAG = "ForgetPassword";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The fullscreen flag is set before super.onCreate and the content view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password);
        forgetPassword = ForgetPassword.this;
        Vault_Manage_Ads_Class.loadFbNativeBanner(this);
        // Built on the application context and must exist before init, which reads the question
        // from it.
        preferenc = new SPreferenc(getApplicationContext());

        init();
        AutomaticLockScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        forgetPassword = null;
    }

    private void init() {
        btnBack = findViewById(R.id.btnBack);
        editSecurityQuestion = findViewById(R.id.edit_security_question);
        editSecurityAnswer = findViewById(R.id.edit_security_answer);
        editEmail = findViewById(R.id.editEmail);
        tv_forgot_submit = findViewById(R.id.tv_forgot_submit);

        // Shows the question stored under "question"; the user cannot pick a different one here.
        editSecurityQuestion.setText(preferenc.getString("question"));

        btnBack.setOnClickListener(this);
        tv_forgot_submit.setOnClickListener(this);
        // Typing an answer disables the email field, and vice versa
        editSecurityAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text in the answer clears and disables email; an empty answer enables email
                // again.
                int length = s.length();
                if (length > 0){
                    editEmail.setText("");
                    editEmail.setEnabled(false);
                    Log.e(TAG, "answer beforeTextChanged: "+length);
                } else {
                    editEmail.setEnabled(true);
                }

            }
        });

        editEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reverse of the answer watcher: email text clears and disables the answer field.
                int length = s.length();
                if (length > 0){
                    editSecurityAnswer.setText("");
                    editSecurityAnswer.setEnabled(false);
                    Log.e(TAG, "answer beforeTextChanged: "+length);
                } else {
                    editSecurityAnswer.setEnabled(true);
                }

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.tv_forgot_submit:

                recoverPassword();

                break;
        }
    }


    /**
     * Same check as the folder flow, but against preferences: the answer under "questionanswer" or
     * the email under "email", compared case-sensitively after trimming the input. Empty input is
     * rejected with a toast first, and spaces alone count as non-empty.
     */
    private void recoverPassword() {
        if (editSecurityAnswer.isEnabled()) {
            if ((editSecurityAnswer.getText().toString().length() == 0)) {
                Toast.makeText(this,"Enter Answer",Toast.LENGTH_SHORT).show();
            }else {

                String answer = preferenc.getString("questionanswer");
                if (editSecurityAnswer.getText().toString().trim().equals(answer)){

                    // isVaultPinlock is tested before isVaultPatternlock, so with both true the
                    // PIN screen wins; with neither true, a correct answer does nothing.
                    if (LockUtils.getBoolean("isVaultPinlock", false)) {
                        Log.e(TAG, "recoverPassword: pin lock" );
                        // mainpassforget true is written before the screen starts, and unlike the
                        // folder flow no album key is passed.
                        new VaultPreference(getApplicationContext()).put_boolean("mainpassforget", true);
                        Intent intent = new Intent(ForgetPassword.this, ForgetPinLockActivity.class);
                        startActivity(intent);
                        // finish removes this screen, so going back from the reset screen skips
                        // it.
                        finish();
                    } else if (LockUtils.getBoolean("isVaultPatternlock",false)){
                        Log.e(TAG, "recoverPassword: pattern lock");
                        new VaultPreference(getApplicationContext()).put_boolean("mainpassforget", true);
                        Intent pintent = new Intent(ForgetPassword.this, ForgetPatternLockActivity.class);
                        startActivity(pintent);
                        finish();
                    }


                }else {
                    Toast.makeText(this,"Invalid Answer.",Toast.LENGTH_SHORT).show();
                }
            }
        } else if (editEmail.isEnabled()) {
            if (editEmail.getText().toString().length() == 0) {
                Toast.makeText(this, "Enter Email", Toast.LENGTH_SHORT).show();
            } else {
                // Reached only when the answer field is disabled, which the watchers cause while
                // the email holds text.
                String answer = preferenc.getString("email");
                if (editEmail.getText().toString().trim().equals(answer)){

                    // Same routing as the answer path: PIN first, then pattern, otherwise nothing.
                    if (LockUtils.getBoolean("isVaultPinlock", false)) {
                        Log.e(TAG, "recoverPassword: pin lock" );
                        new VaultPreference(getApplicationContext()).put_boolean("mainpassforget", true);
                        Intent intent = new Intent(ForgetPassword.this, ForgetPinLockActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (LockUtils.getBoolean("isVaultPatternlock",false)){
                        Log.e(TAG, "recoverPassword: pattern lock");
                        new VaultPreference(getApplicationContext()).put_boolean("mainpassforget", true);
                        Intent pintent = new Intent(ForgetPassword.this, ForgetPatternLockActivity.class);
                        startActivity(pintent);
                        finish();
                    }


                }else {
                    Toast.makeText(this,"Invalid Email",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
