/*
 * Base screen that adds an inactivity lock for subclasses that call AutomaticLockScreen. That
 * method reads "autolockpass" and starts a CountDownTimer of 30, 60, 120 or 180 seconds, while
 * onUserInteraction records any touch or key event in isuserinteract. When the timer ends, an
 * interaction during the count clears the mark and, through clearCounter, may restart the count.
 * With no interaction, the screen locks through vaultLock if "mainlockenable" is set. onStop
 * cancels the timer and onRestart builds it again; AutomaticLockScreen must run before vaultLock
 * because it creates lockUtils.
 */
package com.example.privatevault.vault_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.WindowManager;

import com.example.privatevault.vault_lock.MainPatternLockActivity;
import com.example.privatevault.vault_lock.MainPinLockActivity;
import com.example.privatevault.vault_lock.lock_model.LockUtils;
import com.example.privatevault.vault_trendingapp.Vault_Api_Ads_Class;
import com.example.privatevault.vault_utils.Constant;
import com.example.privatevault.vault_utils.SPreferenc;
import com.example.privatevault.vault_utils.VaultPreference;

public class BaseActivity extends Vault_Api_Ads_Class {

    private static final String TAG = "BaseActivity";
    public LockUtils lockUtils;
    public SPreferenc preferenc;
    /**
     * Set by onUserInteraction and cleared when the timer finishes or no timer is started, so it
     * tells whether the user did anything during the last countdown.
     */
    public boolean isuserinteract = false;
    /**
     * Null until AutomaticLockScreen meets a supported autolockpass; subclasses cancel it before
     * leaving.
     */
    public CountDownTimer countDownTimer;
    /** Set once the screen calls AutomaticLockScreen; its timer then runs only while it is in front. */
    private boolean automaticLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenc = new SPreferenc(this);
    }

    public void AutomaticLockScreen() {
        automaticLock = true;
        lockUtils = new LockUtils(getApplicationContext());
        // The display stays on while this activity is shown, so the device does not sleep during
        // the countdown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Only 30, 60, 120 and 180 start a timer; any other value, including the default 0, leaves
        // countDownTimer as it was and just clears isuserinteract. For example, 60 gives a 60000
        // ms count with a log line every 1000 ms.
        int autolockpass = new VaultPreference(getApplicationContext()).get_int("autolockpass", 0);
        if (autolockpass == 30) {
            // onTick only logs; all the work happens in onFinish.
            countDownTimer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.e(TAG, "onTick: wait----" + isuserinteract);
                }

                @Override
                public void onFinish() {
                    // A touch or key anywhere in the countdown counts as activity: the mark is
                    // cleared and clearCounter restarts the full count only when "autopassdone" is
                    // true. Otherwise the timer stays stopped and nothing locks until
                    // AutomaticLockScreen runs again.
                    if (isuserinteract) {
                        isuserinteract = false;
                        clearCounter();
                    } else {
                        // With no activity the vault locks only if "mainlockenable" is true;
                        // otherwise the timer simply ends.
                        boolean mainlockenable = new VaultPreference(getApplicationContext()).get_boolean("mainlockenable", false);
                        if (mainlockenable) {
                            isuserinteract = false;
                            // clearCounter runs before vaultLock, which cancels the timer again
                            // when it finds a lock type.
                            clearCounter();
                            vaultLock();
                        } else {
                            Log.e(TAG, "onFinish: ");
                        }
                    }
                }
            }.start();
        } else if (autolockpass == 60) {
            // Same rules as the 30-second branch, over 60000 ms.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.e(TAG, "onTick: wait----" + isuserinteract);
                }

                @Override
                public void onFinish() {
                    if (isuserinteract) {
                        isuserinteract = false;
                        clearCounter();
                    } else {
                        boolean mainlockenable = new VaultPreference(getApplicationContext()).get_boolean("mainlockenable", false);
                        if (mainlockenable) {
                            isuserinteract = false;
                            clearCounter();
                            vaultLock();
                        } else {
                            Log.e(TAG, "onFinish: ");
                        }
                    }
                }
            }.start();
        } else if (autolockpass == 120) {
            // Same rules as the 30-second branch, over 120000 ms.
            countDownTimer = new CountDownTimer(120000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.e(TAG, "onTick: wait----" + isuserinteract);
                }

                @Override
                public void onFinish() {
                    if (isuserinteract) {
                        isuserinteract = false;
                        clearCounter();
                    } else {
                        boolean mainlockenable = new VaultPreference(getApplicationContext()).get_boolean("mainlockenable", false);
                        if (mainlockenable) {
                            isuserinteract = false;
                            clearCounter();
                            vaultLock();
                        } else {
                            Log.e(TAG, "onFinish: ");
                        }
                    }
                }
            }.start();

        } else if (autolockpass == 180) {
            // Same rules as the 30-second branch, over 180000 ms.
            countDownTimer = new CountDownTimer(180000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.e(TAG, "onTick: wait----" + isuserinteract);
                }

                @Override
                public void onFinish() {
                    if (isuserinteract) {
                        isuserinteract = false;
                        clearCounter();
                    } else {
                        boolean mainlockenable = new VaultPreference(getApplicationContext()).get_boolean("mainlockenable", false);
                        if (mainlockenable) {
                            isuserinteract = false;
                            clearCounter();
                            vaultLock();
                        } else {
                            Log.e(TAG, "onFinish: ");
                        }
                    }
                }
            }.start();
        } else {
            isuserinteract = false;
        }
    }

    public void vaultLock() {
        // The PIN lock is checked first, so it wins when both flags are true; with neither set,
        // nothing opens and this screen stays.
        if (lockUtils.getBoolean("isVaultPinlock", false)) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            Intent i = new Intent(getApplicationContext(), MainPinLockActivity.class);
            i.putExtra(Constant.FINISH, true);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("isfromalbum", false);
            startActivity(i);
            // Finishing removes this screen from the back stack behind the lock screen.
            finish();
        } else if (lockUtils.getBoolean("isVaultPatternlock", false)) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            Intent i = new Intent(getApplicationContext(), MainPatternLockActivity.class);
            i.putExtra(Constant.FINISH, true);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("isfromalbum", false);
            startActivity(i);
            finish();
        }
    }

    public void clearCounter() {
        // CountDownTimer.start after cancel begins again from the full duration, so a reset never
        // resumes partway.
        boolean isFinished = new VaultPreference(getApplicationContext()).get_boolean("autopassdone", false);
        if (countDownTimer != null) {
            Log.e(TAG, "resetcounter: in");
            countDownTimer.cancel();
            if (isFinished) {
                countDownTimer.start();
            }
        }
    }

    /** Coming back to the front starts the timer anew, with the autolockpass chosen now. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Only screens that called AutomaticLockScreen get a new timer here.
        if (automaticLock) {
            AutomaticLockScreen();
        }
    }

    /** Leaving the front or closing stops the timer, so it cannot lock from behind. */
    @Override
    protected void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onUserInteraction() {
        // Android calls this for every key, touch or trackball event sent to the activity.
        isuserinteract = true;
        super.onUserInteraction();
    }
}
