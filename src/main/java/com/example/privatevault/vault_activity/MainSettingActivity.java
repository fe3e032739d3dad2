/*
 * Settings menu that routes to the browser settings and lock settings screens through the same
 * sequence of tap, ad and broadcast as the main screen. A tap stores the target name in
 * Constant.IdentifyActivity and calls showFullscreenAd. The broadcastReceiver registered in
 * onResume then cancels the inherited countDownTimer, starts the named activity and clears the
 * name. The back button goes through onBackPressed.
 */
package com.example.privatevault.vault_activity;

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
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;
import com.example.privatevault.vault_utils.Constant;

public class MainSettingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MainSettingActivity";
    protected ImageView btnBack;
    protected RelativeLayout rl_browser_settings, rl_lock_settings;
    /**
     * Static handle to the most recently created instance, set in onCreate.
     */
    public static MainSettingActivity setting_Activity;

    /**
     * The target comes from Constant.IdentifyActivity, not from the intent's action; any other
     * value, including the empty string left after a launch, starts nothing.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (Constant.IdentifyActivity.equals("BrowserSettingsActivity")) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                Intent intent = new Intent(getApplicationContext(), BrowserSettingsActivity.class);
                startActivity(intent);
                Constant.IdentifyActivity = "";
            } else if (Constant.IdentifyActivity.equals("VaultLockSettingsActivity")) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                Intent intent = new Intent(MainSettingActivity.this, VaultLockSettingsActivity.class);
                startActivity(intent);
                Constant.IdentifyActivity = "";
            }
        }
    };

    @Override
    protected void onResume() {
        // One action per target, each built from the package name plus the activity name, both
        // handled by the same receiver.
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".BrowserSettingsActivity"));
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".VaultLockSettingsActivity"));
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setting_main);
        setting_Activity = this;
        LinearLayout ad_name = findViewById(R.id.native_banner_ad_container);
        // loadFbNative receives this activity and the ad container found in the layout just
        // inflated.
        Vault_Manage_Ads_Class.loadFbNative(MainSettingActivity.this, ad_name);
        init();
        AutomaticLockScreen();
    }

    private void init() {
        btnBack = findViewById(R.id.btnBack);
        rl_browser_settings = findViewById(R.id.rl_browser_settings);
        rl_lock_settings = findViewById(R.id.rl_lock_settings);

        btnBack.setOnClickListener(this);
        rl_browser_settings.setOnClickListener(this);
        rl_lock_settings.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.rl_browser_settings:

                // The name must be stored before showFullscreenAd so the receiver finds it when
                // the broadcast arrives.
                Constant.IdentifyActivity = "BrowserSettingsActivity";
                Vault_Manage_Ads_Class.showFullscreenAd(MainSettingActivity.this);

                break;
            case R.id.rl_lock_settings:
                Constant.IdentifyActivity = "VaultLockSettingsActivity";
                Vault_Manage_Ads_Class.showFullscreenAd(MainSettingActivity.this);

                break;
        }
    }
}
