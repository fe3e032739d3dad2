/*
 * Collects a security question, an answer and an email address before the user picks a vault
 * password. A spinner writes the chosen question text into the question field. Submit checks the
 * question, the answer length and the email, then sets Constant.IdentifyActivity to
 * SetVaultPasswordActivity's simple name and calls Vault_Manage_Ads_Class.showFullscreenAd. The
 * receiver registered in onResume listens for an action built from the package name and that same
 * simple name. When such a broadcast arrives while the marker still holds that name, it saves the
 * three values to SPreferenc, opens SetVaultPasswordActivity, clears the marker and finishes.
 */
package com.example.privatevault.vault_lock;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.privatevault.R;
import com.example.privatevault.vault_activity.BaseActivity;
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;
import com.example.privatevault.vault_utils.Constant;
import com.example.privatevault.vault_utils.SPreferenc;

import java.util.ArrayList;

public class SetSecurityQuetion extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SetSecurityQuetion";

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static SetSecurityQuetion securityQuetion;

    //Initialise
    protected ImageView btnBack;
    protected TextView tv_submit;
    /**
     * Holds the text of the selected spinner row. It keeps the literal string "null" until the
     * spinner reports a selection, and row 0's placeholder text is the value that submit rejects.
     */
    private String question = "null";
    private EditText editAnswer,editEmail;
    private SPreferenc preferenc;

    @Override
    protected void onResume() {

        //Register receiver by custom intent
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + "." + SetVaultPasswordActivity.class.getSimpleName()));
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume; unregisterReceiver throws
        // IllegalArgumentException if the receiver is not registered at this point.
        unregisterReceiver(broadcastReceiver);
        securityQuetion = null;
    }

    /*
     * Broadcast Receiver to get broadcast from Intent
     * */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Acts only when the submit handler has set the marker, so any other broadcast with
            // this action does nothing and navigation cannot happen without passing validation
            // first.
            if (Constant.IdentifyActivity.equals(SetVaultPasswordActivity.class.getSimpleName())) {
                // Saves under the keys "question", "questionanswer" and "email". Answer and email
                // are trimmed here, so leading and trailing spaces typed into the fields are not
                // stored.
                preferenc.putString("question", question);
                preferenc.putString("questionanswer", editAnswer.getText().toString().trim());
                preferenc.putString("email", editEmail.getText().toString().trim());
                Intent it = new Intent(SetSecurityQuetion.this, SetVaultPasswordActivity.class);
                startActivity(it);
                // The shared marker is cleared before finishing so a later broadcast with the same
                // action does not launch the next screen a second time.
                Constant.IdentifyActivity = "";
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Technique to hide status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_question);
        // Publishes this instance through the static field for other code to reach while the
        // screen is alive.
        securityQuetion = SetSecurityQuetion.this;

        //Preferenc initialise
        preferenc = new SPreferenc(getApplicationContext());

        Vault_Manage_Ads_Class.loadFbNativeBanner(this);

        //Initialise View
        init();

        //Automatic lock screen Call
        AutomaticLockScreen();
    }

    /*
     * Initialise Method For Initialisation View
     **/
    private void init() {
        btnBack = findViewById(R.id.btnBack);
        tv_submit = findViewById(R.id.tv_submit);

        editAnswer = findViewById(R.id.editAnswer);
        editEmail = findViewById(R.id.editEmail);

        initQuestionSpinner();

        btnBack.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    /**
     * Question Spinner For Security option
     * and set on Item Selected - Get Question Value
     */
    private void initQuestionSpinner() {
        //Initialise Question spinner
        Spinner questionspinner = findViewById(R.id.spinnerCustom);
        // Row 0 is a placeholder prompt. Its exact text must match the string that onClick
        // compares against, or a screen with no real question chosen would pass validation.
        final ArrayList<String> items = new ArrayList<String>();
        items.add("Select Question?");
        items.add("What was your childhood nickname?");
        items.add("In what city or town did your parent meet?");
        items.add("What is your favorite movie?");
        items.add("What was your favorite food as a child?");
        items.add("Who is your childhood sports hero?");
        items.add("In what town was your first job?");

        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this, items);
        questionspinner.setAdapter(adapter);
        questionspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                //Get Question
                question = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /*
     * Click listener
     **/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.tv_submit:
                // The checks run in order: question, answer present, answer length, then email.
                // Only the first failing check shows its toast, and nothing is saved on any
                // failure.
                if (!question.equals("Select Question?")) {
                    if (editAnswer.getText() != null) {
                        // Requires at least five characters, counted on the raw text including
                        // spaces: "abcd" (4) shows a toast and "abcde" (5) passes. The stored
                        // answer is trimmed later, so it may end up shorter than five.
                        if (editAnswer.getText().length() > 4) {

                            if (isValidEmail(editEmail.getText())) {
                                // Sets the marker that the receiver checks, then calls
                                // showFullscreenAd. Saving and navigation happen only in the
                                // receiver, never directly in this handler.
                                Constant.IdentifyActivity = SetVaultPasswordActivity.class.getSimpleName();
                                Vault_Manage_Ads_Class.showFullscreenAd(this);
                            } else {
                                Toast.makeText(this, "Invalid Email Address", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(this, "more character", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(this, "Please enter answer.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Please select question.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //Email Pattern Check
    public static final boolean isValidEmail(CharSequence target) {
        // A null input returns false. Otherwise the whole sequence must match Android's
        // Patterns.EMAIL_ADDRESS, so an empty field also fails.
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the countDownTimer inherited from BaseActivity, if one exists, before the default
        // back handling closes the screen.
        if (countDownTimer != null)
            countDownTimer.cancel();

        super.onBackPressed();
    }

    /*
     * Custom Spinner Adapter For setting option for choose question
     * */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

        /**
         * Holds the same list object that initQuestionSpinner passed in; the constructor does not
         * copy it.
         */
        private ArrayList<String> items;

        public CustomSpinnerAdapter(Context context, ArrayList<String> es) {
            this.items = es;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int i) {
            return items.get(i);
        }

        public long getItemId(int i) {
            // The position is used as the id, so the seven rows have ids 0 through 6.
            return i;
        }


        @SuppressLint("ResourceAsColor")
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Loads the font from assets and builds a new TextView on every call, ignoring
            // convertView, so each dropdown row is created fresh each time it is shown.
            Typeface seguisb = Typeface.createFromAsset(getAssets(), "seguisb.ttf");
            TextView txt = new TextView(SetSecurityQuetion.this);
            txt.setPadding(18, 18, 18, 18);
            txt.setTextSize(15);
            txt.setTypeface(seguisb);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setText(items.get(position));
            txt.setTextColor(getResources().getColor(R.color.spinner_txt_color));
            return txt;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {

            Typeface seguisb = Typeface.createFromAsset(getAssets(), "seguisb.ttf");
            TextView txt = new TextView(SetSecurityQuetion.this);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            // The closed spinner view uses wider horizontal padding than the dropdown rows (33
            // against 18) and places R.drawable.nic_down in the right-hand drawable slot.
            txt.setPadding(33, 18, 33, 18);
            txt.setTextSize(15);
            txt.setTypeface(seguisb);
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.nic_down, 0);
            txt.setText(items.get(i));

            txt.setTextColor(getResources().getColor(R.color.spinner_txt_color));
            return txt;
        }
    }
}
