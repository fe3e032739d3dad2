/*
 * Collects a security question, an answer and a recovery email for a folder, validates them, and
 * passes them with the album details to SetVaultPasswordActivity. Submit stores a marker in
 * Constant.IdentifyActivity and then shows a fullscreen ad. The broadcast receiver registered in
 * onResume starts the next screen only when that marker matches, and then clears it. The spinner
 * listener keeps question in step with the selection, and the intent extras read in onCreate are
 * forwarded unchanged by the receiver.
 */
package com.example.privatevault.vault_lock;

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

import java.util.ArrayList;

public class FolderSecurityQuestion extends BaseActivity implements View.OnClickListener {

    /**
     * Live instance between onCreate and onDestroy, null otherwise.
     */
    public static FolderSecurityQuestion securityQuetion;

    protected ImageView btnBack;
    protected TextView tv_submit;
    private EditText editAnswer,editEmail;

    /**
     * Holds the literal "null" until the spinner reports a selection, then the text of the chosen
     * question.
     */
    private String question = "null";
    private String  albumkey,rename_album;
    /**
     * Defaults to 0 when the intent has no "albumposition" extra.
     */
    private int albumposition;
    private static final String TAG = "FolderSecurityQuestion";

    @Override
    protected void onResume() {
        // Listens for the action formed from the package name plus ".SetPasswordActivity2"; it is
        // registered on each resume and unregistered in onDestroy.
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".SetPasswordActivity2"));
        super.onResume();
    }

    // Continues to the password screen once the fullscreen ad has been handled
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The marker check means a broadcast starts the password screen only after submit has
            // set the marker. Clearing it afterwards makes a later broadcast do nothing.
            if (Constant.IdentifyActivity.equals("SetPasswordActivity2")) {
                Intent mainIntent = new Intent(FolderSecurityQuestion.this, SetVaultPasswordActivity.class);
                mainIntent.putExtra("albumkey",albumkey);
                mainIntent.putExtra("rename_album",rename_album);
                mainIntent.putExtra("albumposition",albumposition);
                // The question, answer and email travel as f_ extras; nothing is saved on this
                // screen.
                mainIntent.putExtra("f_question",question);
                mainIntent.putExtra("f_answer",editAnswer.getText().toString());
                mainIntent.putExtra("f_email",editEmail.getText().toString());
                startActivity(mainIntent);
                Constant.IdentifyActivity = "";
                finish();
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        securityQuetion = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before the content view is inflated, as in the other lock
        // screens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_question);
        securityQuetion = FolderSecurityQuestion.this;
        // These extras are kept in fields so the receiver can forward them later.
        albumkey = getIntent().getStringExtra("albumkey");
        rename_album = getIntent().getStringExtra("rename_album");
        albumposition = getIntent().getIntExtra("albumposition",0);

        Vault_Manage_Ads_Class.loadFbNativeBanner(this);

        init();
        AutomaticLockScreen();
    }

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
     * Index 0 is a placeholder prompt that submit rejects; indices 1 to 6 are the selectable
     * questions.
     */
    private void initQuestionSpinner() {
        Spinner spinnerCustom = findViewById(R.id.spinnerCustom);

        ArrayList<String> spinnerList = new ArrayList<>();
        spinnerList.add("Select Question?");
        spinnerList.add("What was your childhood nickname?");
        spinnerList.add("In what city or town did your parent meet?");
        spinnerList.add("What is your favorite movie?");
        spinnerList.add("What was your favorite food as a child?");
        spinnerList.add("Who is your childhood sports hero?");
        spinnerList.add("In what town was your first job?");

        CustomSpinnerAdapter spinnerAdapter = new CustomSpinnerAdapter(this, spinnerList);
        spinnerCustom.setAdapter(spinnerAdapter);

        spinnerCustom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the item text, not the index. Picking index 3 sets question to "What is
                // your favorite movie?", and picking 0 brings back the placeholder.
                question = adapterView.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.tv_submit:

                // Checks run in the order question, answer, email, and only the first failure is
                // reported.
                if (!question.equals("Select Question?")) {
                    if (editAnswer.getText() != null) {

                        // Requires at least five characters: "rover" passes, while "dog" shows the
                        // toast.
                        if (editAnswer.getText().length() > 4) {

                            if(isValidEmail(editEmail.getText())){
                                // The marker must be set before the ad is shown, so that the
                                // receiver accepts the broadcast when it arrives.
                                Constant.IdentifyActivity = "SetPasswordActivity2";
                                Vault_Manage_Ads_Class.showFullscreenAd(FolderSecurityQuestion.this);
                            }else {
                                Toast.makeText(this, "Invalid Email Address", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(this, "more character", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Please enter answer.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Please select question.",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the inherited countDownTimer, when one exists, before the normal back handling.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onBackPressed();
    }

    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Spinner adapter over a fixed list of strings; item ids are simply the positions.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter{

        private ArrayList<String> items;

        public CustomSpinnerAdapter(Context context, ArrayList<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return  i;
        }

        /**
         * Builds a new TextView for the closed spinner on every call, without reusing the passed
         * view. It loads the seguisb.ttf asset font each time and puts a down arrow on the right.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Typeface sb = Typeface.createFromAsset(getAssets(), "seguisb.ttf");
            TextView textView = new TextView(FolderSecurityQuestion.this);
            textView.setGravity(Gravity.CENTER_VERTICAL);

            // setPadding takes pixels, while setTextSize(15) is in scaled pixels.
            textView.setPadding(33, 18, 33, 18);
            textView.setTextSize(15);
            textView.setTypeface(sb);
            textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.nic_down,0);

            textView.setText(items.get(i));
            textView.setTextColor(getResources().getColor(R.color.spinner_txt_color));
            return textView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            Typeface sb = Typeface.createFromAsset(getAssets(), "seguisb.ttf");
            TextView textView = new TextView(FolderSecurityQuestion.this);
            textView.setPadding(18, 18, 18, 18);
            textView.setTextSize(15);
            textView.setTypeface(sb);
            textView.setGravity(Gravity.CENTER_VERTICAL);

            textView.setText(items.get(position));
            textView.setTextColor(getResources().getColor(R.color.spinner_txt_color));
            return textView;
        }
    }
}
