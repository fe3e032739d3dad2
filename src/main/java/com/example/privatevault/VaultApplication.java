package com.example.privatevault;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.example.privatevault.vault_activity.VaultSplashActivity;
import com.example.privatevault.vault_lock.MainPatternLockActivity;
import com.example.privatevault.vault_lock.MainPinLockActivity;
import com.example.privatevault.vault_lock.lock_model.LockUtils;
import com.example.privatevault.vault_utils.Constant;
import com.example.privatevault.vault_utils.VaultPreference;

import io.realm.Realm;

/**
 * Starts Realm, and asks for the vault's lock again when the app comes back to the front after
 * being away at least as long as the "Requiredpass" choice.
 */
public class VaultApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private int startedActivities;
    /** When the last visible screen of the app was stopped; 0 while the app has not left. */
    private long leftAt;

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0 && leftAt != 0
                && !(activity instanceof MainPinLockActivity || activity instanceof MainPatternLockActivity)) {
            // Requiredpass is 0 (immediately), 30 or 60 seconds, or 3 or 15 minutes.
            int requiredpass = new VaultPreference(this).get_int("Requiredpass", 0);
            long period = (requiredpass == 3 || requiredpass == 15 ? requiredpass * 60 : requiredpass) * 1000L;
            if (SystemClock.elapsedRealtime() - leftAt >= period) {
                Class<?> lockScreen = vaultLockScreen(this);
                if (lockScreen != null) {
                    Intent intent = new Intent(this, lockScreen);
                    intent.putExtra(Constant.Vault_Splash_Finish, true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }
    }

    /** The vault's lock screen: the PIN one when a PIN is set, else the pattern one; null with no lock. */
    public static Class<?> vaultLockScreen(Context context) {
        new LockUtils(context);
        if (LockUtils.getBoolean(Constant.isVaultPinlock, false)) {
            return MainPinLockActivity.class;
        } else if (LockUtils.getBoolean(Constant.isVaultPatternlock, false)) {
            return MainPatternLockActivity.class;
        }
        return null;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) {
            // A screen re-created for a configuration change, such as a rotation, is not leaving.
            leftAt = activity.isChangingConfigurations() ? 0 : SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The launcher opens the vault's lock itself.
        if (activity instanceof VaultSplashActivity) {
            leftAt = 0;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
