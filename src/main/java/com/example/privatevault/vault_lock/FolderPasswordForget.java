/*
 * Recovers a locked folder's password by checking either the security answer or the recovery email
 * against the LockModel record in Realm for the album key passed in the intent. onCreate opens a
 * Realm instance that init and recoverPassword share, and onDestroy closes it, so queries are
 * valid only between those calls. Two text watchers keep just one of the answer and email fields
 * usable, and recoverPassword picks its check from whichever is enabled. On a match it sets two
 * preference flags, hands the album key to the PIN or pattern reset screen according to the
 * record's lock type, and finishes.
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
import com.example.privatevault.vault_lock.realm_db.LockModel;
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;
import com.example.privatevault.vault_utils.VaultPreference;

import io.realm.Realm;

public class FolderPasswordForget extends BaseActivity implements View.OnClickListener {

    /**
     * Points at the live instance from onCreate until onDestroy, and is null otherwise.
     */
    public static FolderPasswordForget forgetPassword;

    protected ImageView btnBack;
    protected EditText editSecurityQuestion;
    private EditText editSecurityAnswer;
    private EditText editEmail;

    protected TextView tv_forgot_submit;

    /**
     * Opened in onCreate and closed in onDestroy; every query in this class runs on it.
     */
    private Realm realm;
    /**
     * LockModel row whose albumname equals albumkey, or null when no row matches.
     */
    protected LockModel relmdata;
    /**
     * Album identifier from the "albumkey" intent extra; it selects the Realm record and is
     * forwarded to the reset screen.
     */
    private String albumkey;
    private static final String TAG = "FolderPasswordForget";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The fullscreen flag is set before super.onCreate and setContentView, so the window is
        // laid out without a status bar from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password);
        forgetPassword = FolderPasswordForget.this;
        Vault_Manage_Ads_Class.loadFbNativeBanner(this);
        // Realm must be open before init runs, because init queries it at once.
        realm = Realm.getDefaultInstance();
        albumkey = getIntent().getStringExtra("albumkey");

        init();
        AutomaticLockScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
        forgetPassword = null;
    }

    private void init() {
        btnBack = findViewById(R.id.btnBack);
        editSecurityQuestion = findViewById(R.id.edit_security_question);
        editSecurityAnswer = findViewById(R.id.edit_security_answer);
        editEmail = findViewById(R.id.editEmail);
        tv_forgot_submit = findViewById(R.id.tv_forgot_submit);

        // Loads the folder's record once to show its question; when no record exists the question
        // field keeps its layout text.
        relmdata = realm.where(LockModel.class).equalTo("albumname", albumkey).findFirst();
        if (relmdata!=null)
        editSecurityQuestion.setText(relmdata.getQuestion());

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
                // Any text in the answer clears and disables the email field. Clearing it fires
                // the email watcher with length 0, which leaves the answer enabled. Emptying the
                // answer enables email again.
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
                // Works the same way as the answer watcher: any email text clears and disables the
                // answer field, and an empty email enables it again.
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
        // Back leaves the screen; submit runs recoverPassword.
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
     * Uses the answer check when the answer field is enabled, otherwise the email check when that
     * field is enabled. Each path rejects empty input with a toast, re-reads the record, and
     * compares the trimmed input with the stored value using exact, case-sensitive equals. On a
     * match it routes by getIspatternlock. If no record exists, nothing is shown.
     */
    private void recoverPassword() {
        if (editSecurityAnswer.isEnabled()) {
            // The emptiness test uses the untrimmed text, so input of only spaces passes it and is
            // then compared as an empty string.
            if ((editSecurityAnswer.getText().toString().length() == 0)) {
                Toast.makeText(this,"Enter Answer",Toast.LENGTH_SHORT).show();
            }else {

                // Queried again so the comparison uses the record as it is now rather than the row
                // loaded in init.
                relmdata = realm.where(LockModel.class).equalTo("albumname", albumkey).findFirst();
                if (relmdata!=null){
                    String answer = relmdata.getAnswer();
                    if (editSecurityAnswer.getText().toString().trim().equals(answer)){
                        // A false flag means a PIN lock. For example, a record with ispatternlock
                        // false and answer "rex", typed as " rex ", opens ForgetPinLockActivity.
                        if (!relmdata.getIspatternlock()){
                            Log.e(TAG, "recoverPassword: pin lock" );
                            // Both flags are written before the reset screen starts:
                            // mainpassforget false and foldersecurity true, whereas the main-vault
                            // flow in ForgetPassword sets mainpassforget true.
                            new VaultPreference(getApplicationContext()).put_boolean("mainpassforget", false);

                            new VaultPreference(getApplicationContext()).put_boolean("foldersecurity", true);

                            Intent intent = new Intent(FolderPasswordForget.this, ForgetPinLockActivity.class);
                            intent.putExtra("albumkey",albumkey);
                            startActivity(intent);
                            // finish removes this screen, so going back from the reset screen does
                            // not return here.
                            finish();
                        } else {
                            Log.e(TAG, "recoverPassword: pattern lock" );
                            new VaultPreference(getApplicationContext()).put_boolean("mainpassforget", false);

                            new VaultPreference(getApplicationContext()).put_boolean("foldersecurity", true);

                            Intent pintent = new Intent(FolderPasswordForget.this, ForgetPatternLockActivity.class);
                            pintent.putExtra("albumkey",albumkey);
                            startActivity(pintent);
                            finish();
                        }
                    }else {
                        Toast.makeText(this,"Invalid Answer.",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (editEmail.isEnabled()) {
            // Same flow as the answer path, but checked against the record's stored email.
            if (editEmail.getText().toString().length() == 0) {
                Toast.makeText(this, "Enter Email", Toast.LENGTH_SHORT).show();
            } else {
                relmdata = realm.where(LockModel.class).equalTo("albumname", albumkey).findFirst();
                if (relmdata!=null){
                    String answer = relmdata.getEmail();
                    if (editEmail.getText().toString().trim().equals(answer)){
                        if (!relmdata.getIspatternlock()){
                            Log.e(TAG, "recoverPassword: pin lock" );
                            new VaultPreference(getApplicationContext()).put_boolean("mainpassforget", false);

                            new VaultPreference(getApplicationContext()).put_boolean("foldersecurity", true);

                            Intent intent = new Intent(FolderPasswordForget.this, ForgetPinLockActivity.class);
                            intent.putExtra("albumkey",albumkey);
                            startActivity(intent);
                            finish();
                        } else {
                            Log.e(TAG, "recoverPassword: pattern lock" );
                            new VaultPreference(getApplicationContext()).put_boolean("mainpassforget", false);

                            new VaultPreference(getApplicationContext()).put_boolean("foldersecurity", true);

                            Intent pintent = new Intent(FolderPasswordForget.this, ForgetPatternLockActivity.class);
                            pintent.putExtra("albumkey",albumkey);
                            startActivity(pintent);
                            finish();
                        }
                    }else {
                        // The toast appears only on a mismatch; a missing record falls through
                        // without any message.
                        Toast.makeText(this,"Invalid Email",Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }
    }

}
