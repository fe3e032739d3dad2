/*
 * Lets the user pick a pin or a pattern lock for the vault. A tap records the choice in the shared
 * Constant.IdentifyActivity and calls Vault_Manage_Ads_Class.showFullscreenAd. The actual screen
 * change happens in a broadcast receiver registered for two package-scoped actions. When a
 * broadcast arrives, the recorded choice decides whether VaultPinLockActivity or
 * VaultPatternLockActivity opens. That screen receives the question, answer, email and album
 * extras this activity got from its own intent.
 */
package com.example.privatevault.vault_lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.privatevault.R;
import com.example.privatevault.vault_activity.BaseActivity;
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;
import com.example.privatevault.vault_utils.Constant;

public class SelectLockActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SelectLockActivity";
    protected ImageView btnBack;
    protected RelativeLayout rl_pin_lock;
    protected RelativeLayout rl_pattern_lock;
    protected ImageView iv_pin_lock;
    protected ImageView iv_pattern_lock;
    private String question,answer,email,albumkey,rename_album;
    private int albumposition;


    /**
     * Acts on whichever choice is recorded, whatever the received intent says. Once
     * IdentifyActivity is reset to an empty string, neither branch matches and later broadcasts do
     * nothing.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Constant.IdentifyActivity.equals("VaultPinLockActivity")){
                if (countDownTimer != null){
                    countDownTimer.cancel();
                }
                Intent intent1 = new Intent(SelectLockActivity.this, VaultPinLockActivity.class);
                // The chosen lock type is passed along with forget_change_pswrd false and the
                // "locksetting" marker, and the remaining extras are forwarded unchanged.
                intent1.putExtra(Constant.lock_type, Constant.PIN_LOCK);
                intent1.putExtra(Constant.forget_change_pswrd, false);
                intent1.putExtra("albumkey",albumkey);
                intent1.putExtra("rename_album",rename_album);
                intent1.putExtra("albumposition",albumposition);
                intent1.putExtra("f_question",question);
                intent1.putExtra("f_answer",answer);
                intent1.putExtra("f_email",email);
                intent1.putExtra("locksetting","Locksetting");
                startActivity(intent1);
                // Clearing the shared choice before finishing keeps a repeated broadcast from
                // opening a second lock screen.
                Constant.IdentifyActivity = "";
                finish();
            }
            else if (Constant.IdentifyActivity.equals("VaultPatternLockActivity")){
                if (countDownTimer != null){
                    countDownTimer.cancel();
                }
                Intent intent1 = new Intent(SelectLockActivity.this, VaultPatternLockActivity.class);
                intent1.putExtra(Constant.lock_type, Constant.PATTEN_LOCK);
                intent1.putExtra(Constant.forget_change_pswrd, false);
                intent1.putExtra("albumkey",albumkey);
                intent1.putExtra("rename_album",rename_album);
                intent1.putExtra("albumposition",albumposition);
                intent1.putExtra("f_question",question);
                intent1.putExtra("f_answer",answer);
                intent1.putExtra("f_email",email);
                intent1.putExtra("locksetting","Locksetting");
                startActivity(intent1);
                Constant.IdentifyActivity = "";
                finish();
            }
        }
    };

    @Override
    protected void onResume() {

        // Registers the same receiver for both actions, each built from the package name, so
        // either broadcast reaches onReceive.
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".VaultPinLockActivity"));
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".VaultPatternLockActivity"));
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only when the activity is destroyed, after the superclass
        // cleanup has run.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_vault_lock);

        LinearLayout native_banner_ad_container = findViewById(R.id.native_banner_ad_container);
        Vault_Manage_Ads_Class.loadFbNative(SelectLockActivity.this, native_banner_ad_container);

        // These values can be null if the caller did not supply them, and they are passed on as
        // they are. albumposition falls back to 0.
        question = getIntent().getStringExtra("f_question");
        answer = getIntent().getStringExtra("f_answer");
        email = getIntent().getStringExtra("f_email");

        albumkey = getIntent().getStringExtra("albumkey");
        rename_album = getIntent().getStringExtra("rename_album");
        albumposition = getIntent().getIntExtra("albumposition", 0);

        init();
        AutomaticLockScreen();
    }

    private void init() {
        btnBack=findViewById(R.id.btnBack);

        rl_pin_lock=findViewById(R.id.rl_pin_lock);
        iv_pin_lock=findViewById(R.id.iv_pin_lock);
        rl_pattern_lock=findViewById(R.id.rl_pattern_lock);
        iv_pattern_lock=findViewById(R.id.iv_pattern_lock);

        btnBack.setOnClickListener(this);
        rl_pin_lock.setOnClickListener(this);
        rl_pattern_lock.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnBack:{
                    onBackPressed();
            }
            break;
            case R.id.rl_pin_lock:{
                    // Only records the choice. The lock screen opens from onReceive, not from this
                    // tap.
                    Constant.IdentifyActivity = "VaultPinLockActivity";
                    Vault_Manage_Ads_Class.showFullscreenAd(SelectLockActivity.this);
                }
            break;
            case R.id.rl_pattern_lock:{
                    Constant.IdentifyActivity = "VaultPatternLockActivity";
                    Vault_Manage_Ads_Class.showFullscreenAd(SelectLockActivity.this);
            }
            break;
        }

    }

    @Override
    public void onBackPressed() {
        if (countDownTimer != null){
            // Cancels the inherited timer before the default back behaviour runs.
            countDownTimer.cancel();
        }
        super.onBackPressed();
    }

}
