/*
 * Routes each settings tap through a full-screen ad before opening the chosen screen. onClick
 * records the target's name in the static Constant.IdentifyActivity and calls showFullscreenAd.
 * The receiver registered in onResume reads that name, not the broadcast's action, to choose the
 * screen, and clears it once a screen starts. The shared static name is the only link between a
 * tap and the launch, so any of the four registered broadcasts arriving after a tap opens the last
 * tapped screen.
 */
package com.example.privatevault.vault_activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.example.privatevault.R;
import com.example.privatevault.vault_lock.NewPatternLockActivity;
import com.example.privatevault.vault_lock.NewPinLockActivity;
import com.example.privatevault.vault_lock.SetVaultPasswordActivity;
import com.example.privatevault.vault_lock.lock_model.LockUtils;
import com.example.privatevault.vault_pass.auto_required.RequireVaultPasswordActivity;
import com.example.privatevault.vault_pass.auto_required.VaultAutolockActivity;
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;
import com.example.privatevault.vault_utils.Constant;
import com.example.privatevault.vault_utils.VaultPreference;

/**
 * Lock settings: change the lock type, change the PIN or pattern, and the require-password and
 * auto-lock choices. Like MainSettingActivity, a tap stores the target name in
 * Constant.IdentifyActivity and asks for a full-screen ad; the receiver opens the screen.
 */
public class VaultLockSettingsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static handle to the most recently created instance.
     */
    public static VaultLockSettingsActivity vaultLockSettingsActivity;

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Class<?> target = null;
            // An empty or unknown name leaves target null, so the broadcast opens nothing.
            if (Constant.IdentifyActivity.equals("SetVaultPasswordActivity")) {
                // The PIN or pattern screen at the end stores the vault's lock, not an album's.
                new VaultPreference(getApplicationContext()).put_boolean("mainpassclicked", true);
                target = SetVaultPasswordActivity.class;
            } else if (Constant.IdentifyActivity.equals("ChangePassword")) {
                // Change password edits whichever lock is active: the PIN screen when the vault
                // PIN flag is set, otherwise the pattern screen, including when neither flag is
                // set.
                target = LockUtils.getBoolean(Constant.isVaultPinlock, false) ? NewPinLockActivity.class : NewPatternLockActivity.class;
            } else if (Constant.IdentifyActivity.equals("RequireVaultPasswordActivity")) {
                target = RequireVaultPasswordActivity.class;
            } else if (Constant.IdentifyActivity.equals("VaultAutolockActivity")) {
                target = VaultAutolockActivity.class;
            }
            if (target != null) {
                startActivity(new Intent(VaultLockSettingsActivity.this, target));
                // Cleared after launching so that a later broadcast without a new tap opens
                // nothing.
                Constant.IdentifyActivity = "";
            }
        }
    };

    @Override
    protected void onResume() {
        // There is one filter per target, and each action is the package name, a dot and the
        // target name, such as "<package>.ChangePassword".
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".SetVaultPasswordActivity"));
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".ChangePassword"));
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".RequireVaultPasswordActivity"));
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".VaultAutolockActivity"));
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
        setContentView(R.layout.activity_vault_lock_settings);
        vaultLockSettingsActivity = this;
        Vault_Manage_Ads_Class.loadFbNative(this, findViewById(R.id.native_banner_ad_container));
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.rl_lock_type).setOnClickListener(this);
        findViewById(R.id.rl_change_password).setOnClickListener(this);
        findViewById(R.id.rl_require_password).setOnClickListener(this);
        findViewById(R.id.rl_auto_lock).setOnClickListener(this);
        AutomaticLockScreen();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                // Back returns before the ad call, so leaving shows no ad and leaves
                // IdentifyActivity unchanged.
                return;
            case R.id.rl_lock_type:
                Constant.IdentifyActivity = "SetVaultPasswordActivity";
                break;
            case R.id.rl_change_password:
                Constant.IdentifyActivity = "ChangePassword";
                break;
            case R.id.rl_require_password:
                Constant.IdentifyActivity = "RequireVaultPasswordActivity";
                break;
            case R.id.rl_auto_lock:
                Constant.IdentifyActivity = "VaultAutolockActivity";
                break;
        }
        // Reached only for the four setting rows, the only other views onCreate gives this
        // listener.
        Vault_Manage_Ads_Class.showFullscreenAd(this);
    }
}
