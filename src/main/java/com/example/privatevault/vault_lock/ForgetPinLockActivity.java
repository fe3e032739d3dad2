/*
 * Lets the user choose a new 4-digit PIN by entering it twice, then saves it either as the main
 * vault lock or as one album's lock. `onClick` turns key presses into digits for
 * `identifyPassword`, which fills the four indicator dots. On the fourth digit it either stores
 * the entry in `tempPassword` or compares against it. `confirmPassword` records which of the two
 * steps is active. The `mainpassforget` preference decides whether the PIN goes to `LockUtils` or
 * to Realm rows keyed by the `albumkey` extra.
 */
package com.example.privatevault.vault_lock;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.privatevault.R;
import com.example.privatevault.vault_activity.BaseActivity;
import com.example.privatevault.vault_lock.lock_model.LockUtils;
import com.example.privatevault.vault_lock.realm_db.LockModel;
import com.example.privatevault.vault_realm.BucketSecurityModel;
import com.example.privatevault.vault_utils.Constant;
import com.example.privatevault.vault_utils.VaultPreference;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

public class ForgetPinLockActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ForgetPinLockActivity";
    protected ImageView btnBack;
    protected TextView tv_forgot_pswrd;
    protected LinearLayout ly_shakeAnim;
    protected TextView btnNumber0, btnNumber1, btnNumber2, btnNumber3, btnNumber4, btnNumber5, btnNumber6, btnNumber7, btnNumber8, btnNumber9, btnClearNumber;
    protected LockModel relamData;
    protected BucketSecurityModel folderrelamData;
    protected String albumkey;
    protected boolean foldersecurity, mainpassforget;
    private TextView tv_hint_pass;
    private ImageView iv_pin1, iv_pin2, iv_pin3, iv_pin4;
    /**
     * False only until the first four digits are stored; nothing in this class sets it back to
     * false, so every later 4-digit entry is treated as a confirmation.
     */
    private boolean confirmPassword = false;
    /**
     * Digits typed in the current step, at most four, because the fourth digit always triggers a
     * clear, a copy or `finish`.
     */
    private ArrayList<String> password = new ArrayList<>();
    /**
     * Copy of the first complete entry, compared against each confirmation attempt.
     */
    private ArrayList<String> tempPassword = new ArrayList<>();
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pinlock);
        // The single `Realm` handle for this screen, closed in `onDestroy`.
        realm = Realm.getDefaultInstance();
        albumkey = getIntent().getStringExtra("albumkey");
        init();
        AutomaticLockScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    private void init() {
        btnBack = findViewById(R.id.btnBack);
        tv_forgot_pswrd = findViewById(R.id.tv_forgot_pswrd);
        tv_hint_pass = findViewById(R.id.tv_hint_pass);
        iv_pin1 = findViewById(R.id.iv_pin1);
        iv_pin2 = findViewById(R.id.iv_pin2);
        iv_pin3 = findViewById(R.id.iv_pin3);
        iv_pin4 = findViewById(R.id.iv_pin4);
        ly_shakeAnim = findViewById(R.id.ly_shakeAnim);
        btnNumber1 = findViewById(R.id.btnNumber1);
        btnNumber2 = findViewById(R.id.btnNumber2);
        btnNumber3 = findViewById(R.id.btnNumber3);
        btnNumber4 = findViewById(R.id.btnNumber4);
        btnNumber5 = findViewById(R.id.btnNumber5);
        btnNumber6 = findViewById(R.id.btnNumber6);
        btnNumber7 = findViewById(R.id.btnNumber7);
        btnNumber8 = findViewById(R.id.btnNumber8);
        btnNumber9 = findViewById(R.id.btnNumber9);
        btnNumber0 = findViewById(R.id.btnNumber0);
        btnClearNumber = findViewById(R.id.btnClearNumber);
        // The hint starts at the first step.
        tv_hint_pass.setText("Enter New Password");
        tv_forgot_pswrd.setVisibility(View.GONE);
    }

    /**
     * Maps each key id to its digit, so `btnNumber7` feeds "7". The clear key removes the last
     * digit and the back id leaves the screen; unknown ids are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNumber1:
                identifyPassword("1");
                break;
            case R.id.btnNumber2:
                identifyPassword("2");
                break;
            case R.id.btnNumber3:
                identifyPassword("3");
                break;
            case R.id.btnNumber4:
                identifyPassword("4");
                break;
            case R.id.btnNumber5:
                identifyPassword("5");
                break;
            case R.id.btnNumber6:
                identifyPassword("6");
                break;
            case R.id.btnNumber7:
                identifyPassword("7");
                break;
            case R.id.btnNumber8:
                identifyPassword("8");
                break;
            case R.id.btnNumber9:
                identifyPassword("9");
                break;
            case R.id.btnNumber0:
                identifyPassword("0");
                break;
            case R.id.btnClearNumber:
                erasePassword();
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Removes the last digit and resets the indicator for that slot; the list size tells which
     * slot is filled last. Example: with ["4","9"] typed, the size is 2, so `iv_pin2` goes back to
     * unselected and the list becomes ["4"]. With nothing typed, only the hint changes.
     */
    private void erasePassword() {
        if (password.size() == 0) {
            tv_hint_pass.setText("Enter Password");
            password.clear();
        } else if (password.size() == 1) {
            iv_pin1.setImageResource(R.drawable.nic_unselect_pin);
            password.remove(password.size() - 1);
        } else if (password.size() == 2) {
            iv_pin2.setImageResource(R.drawable.nic_unselect_pin);
            password.remove(password.size() - 1);
        } else if (password.size() == 3) {
            iv_pin3.setImageResource(R.drawable.nic_unselect_pin);
            password.remove(password.size() - 1);
        } else if (password.size() == 4) {
            iv_pin4.setImageResource(R.drawable.nic_unselect_pin);
            password.remove(password.size() - 1);
        }
    }

    /**
     * Adds one digit and lights its dot; the fourth digit also runs the save logic. Example: on
     * the first step, keys 1, 2, 3, 4 light all four dots and copy ["1","2","3","4"] into
     * `tempPassword`. Typing 1, 2, 3, 4 again saves, while 1, 2, 4, 3 triggers the mismatch path.
     */
    private void identifyPassword(String d) {
        // Any key press stops the inherited countdown timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        password.add(d);
        if (password.size() == 1) {
            iv_pin1.setImageResource(R.drawable.nic_select_pin);
        } else if (password.size() == 2) {
            iv_pin2.setImageResource(R.drawable.nic_select_pin);
        } else if (password.size() == 3) {
            iv_pin3.setImageResource(R.drawable.nic_select_pin);
        } else if (password.size() == 4) {
            iv_pin4.setImageResource(R.drawable.nic_select_pin);

            // Checked only when four digits are present, so the target is decided by the
            // preference at that moment.
            mainpassforget = new VaultPreference(getApplicationContext()).get_boolean("mainpassforget", false);
            if (mainpassforget) {
                if (confirmPassword == true) {
                    // `ArrayList.equals` compares size, order and each string, so the same digits
                    // in another order do not match.
                    if (password.equals(tempPassword)) {
                        // Marks the PIN as the main vault's active lock type, turns off both
                        // pattern flags, and stores the digits as a string list.
                        LockUtils.putBoolean("isVaultPinlock", true);
                        LockUtils.putBoolean("isVaultPatternlock", false);
                        LockUtils.putListString("currentVaultPinPassword", password);
                        LockUtils.putBoolean(Constant.PATTEN_LOCK, false);
                        Constant.changeVaultLock(this);
                        finish();
                    } else {
                        Toast.makeText(ForgetPinLockActivity.this, "No Match Password", Toast.LENGTH_SHORT).show();
                        tv_hint_pass.setText("Confirm Password");
                        // On a mismatch, the attempt is dropped but `tempPassword` is kept and
                        // `confirmPassword` stays true, so the user only repeats the confirmation.
                        password.clear();
                        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
                        ly_shakeAnim.startAnimation(shake);
                        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(800);
                        iv_pin1.setImageResource(R.drawable.nic_unselect_pin);
                        iv_pin2.setImageResource(R.drawable.nic_unselect_pin);
                        iv_pin3.setImageResource(R.drawable.nic_unselect_pin);
                        iv_pin4.setImageResource(R.drawable.nic_unselect_pin);
                        confirmPassword = true;
                    }

                } else {
                    // A copy is needed because `password` is cleared on the next line and then
                    // reused for the confirmation.
                    tempPassword = new ArrayList<>(password);
                    password.clear();
                    tv_hint_pass.setText("Confirm Password");
                    typeAgainPassword();
                }
            } else {
                // This preference is copied into the row's `checkpasswordshow` flag below.
                foldersecurity = new VaultPreference(getApplicationContext()).get_boolean("foldersecurity", false);
                if (confirmPassword == true) {
                    if (password.equals(tempPassword)) {
                        // Updates the album's `LockModel` or creates one. Either way the pattern
                        // is cleared and `ispatternlock` is set to false, so the row holds only
                        // the PIN.
                        realm.beginTransaction();
                        relamData = realm.where(LockModel.class).equalTo("albumname", albumkey).findFirst();
                        if (relamData != null) {
                            relamData.setAlbumname(albumkey);
                            relamData.setPatternlock(null);
                            // The PIN is stored as a Realm list of the four digit strings, in the
                            // order they were typed.
                            relamData.setPinlock(new RealmList<>(password.toArray(new String[password.size()])));
                            relamData.setIspatternlock(false);
                            if (foldersecurity == true) {
                                relamData.setCheckpasswordshow(true);
                            } else {
                                relamData.setCheckpasswordshow(false);
                            }
                        } else {
                            // The new row's primary key is the current time in milliseconds.
                            relamData = realm.createObject(LockModel.class, System.currentTimeMillis());
                            relamData.setAlbumname(albumkey);
                            relamData.setPatternlock(null);
                            relamData.setPinlock(new RealmList<>(password.toArray(new String[password.size()])));
                            relamData.setIspatternlock(false);
                            if (foldersecurity == true) {
                                relamData.setCheckpasswordshow(true);
                            } else {
                                relamData.setCheckpasswordshow(false);
                            }
                        }
                        realm.commitTransaction();
                        // Called only after the commit, because `BucketLockRelam` begins its own
                        // transaction and Realm does not allow two open transactions on one
                        // instance.
                        BucketLockRelam();
                        finish();
                    } else {
                        Toast.makeText(ForgetPinLockActivity.this, "No Match Password", Toast.LENGTH_SHORT).show();
                        tv_hint_pass.setText("Confirm Password");
                        password.clear();
                        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
                        ly_shakeAnim.startAnimation(shake);
                        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(800);
                        iv_pin1.setImageResource(R.drawable.nic_unselect_pin);
                        iv_pin2.setImageResource(R.drawable.nic_unselect_pin);
                        iv_pin3.setImageResource(R.drawable.nic_unselect_pin);
                        iv_pin4.setImageResource(R.drawable.nic_unselect_pin);
                        confirmPassword = true;
                    }
                } else {
                    tempPassword = new ArrayList<>(password);
                    password.clear();
                    tv_hint_pass.setText("Confirm Password");
                    typeAgainPassword();
                }
            }

        }
    }

    /**
     * Sets the album's bucket as secured. It updates the `BucketSecurityModel` whose `bucketname`
     * equals `albumkey`, or creates one keyed by the current millis.
     */
    public void BucketLockRelam() {
        realm.beginTransaction();
        folderrelamData = realm.where(BucketSecurityModel.class).equalTo("bucketname", albumkey).findFirst();
        if (folderrelamData != null) {
            folderrelamData.setBucketname(albumkey);
            folderrelamData.setBucketsecurity(true);
        } else {
            folderrelamData = realm.createObject(BucketSecurityModel.class, System.currentTimeMillis());
            folderrelamData.setBucketname(albumkey);
            folderrelamData.setBucketsecurity(true);
        }
        realm.commitTransaction();
    }

    /**
     * Clears all four dots and moves to the confirmation step; the caller has already saved and
     * cleared the first entry.
     */
    public void typeAgainPassword() {
        iv_pin1.setImageResource(R.drawable.nic_unselect_pin);
        iv_pin2.setImageResource(R.drawable.nic_unselect_pin);
        iv_pin3.setImageResource(R.drawable.nic_unselect_pin);
        iv_pin4.setImageResource(R.drawable.nic_unselect_pin);
        confirmPassword = true;
    }

    @Override
    public void onBackPressed() {
        // Stops the countdown timer before the default back handling.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onBackPressed();
    }
}
