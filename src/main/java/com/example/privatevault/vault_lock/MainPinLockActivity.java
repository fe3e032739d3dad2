/*
 * Shows a full-screen four-digit PIN lock for either the whole vault or, with isfromalbum, one
 * album named by the albumkey extra. Digit taps reach identifyPassword through onClick, which
 * appends to the password list and fills one indicator per digit. The fourth digit triggers the
 * check against either the album's Realm record or the vault PIN from LockUtils. A match finishes
 * the lock and may open MainActivity or AlbumDataActivity, while a mismatch clears the list and
 * indicators, shakes the row and vibrates. The clear key removes one digit at a time, and a
 * fingerprint broadcast can unlock straight to MainActivity.
 */
package com.example.privatevault.vault_lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.privatevault.R;
import com.example.privatevault.vault_activity.AlbumDataActivity;
import com.example.privatevault.vault_activity.BaseActivity;
import com.example.privatevault.vault_activity.MainActivity;
import com.example.privatevault.vault_lock.lock_model.LockUtils;
import com.example.privatevault.vault_lock.realm_db.LockModel;
import com.example.privatevault.vault_utils.Constant;
import com.example.privatevault.vault_utils.VaultPreference;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

public class MainPinLockActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MainPinLockActivity";
    protected ImageView btnBack;
    protected TextView tv_forgot_pswrd, btnNumber1, btnNumber2, btnNumber3,
            btnNumber4, btnNumber5, btnNumber6, btnNumber7, btnNumber8, btnNumber9, btnNumber0, btnClearNumber;
    private TextView tv_hint_pass;
    protected LinearLayout ly_shakeAnim;
    protected LockModel relmdata;
    /**
     * Digits entered so far, one string per tap, in order. Its size, 0 to 4, decides which
     * indicator changes, and it is emptied after a rejected PIN.
     */
    private ArrayList<String> password = new ArrayList<>();
    private ImageView iv_pin1, iv_pin2, iv_pin3, iv_pin4;
    private boolean isfromalbum;
    private Realm realm;
    private String albumkey;
    private int albumposition;

    /**
     * Only an intent whose UNLOCK_FINGERPRINT_BROADCAST extra is true unlocks to the main screen;
     * other intents with the action are ignored.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean unlockFingerprint = intent.getBooleanExtra(
                    Constant.UNLOCK_FINGERPRINT_BROADCAST, false);
            if (unlockFingerprint) {
                goMainScreen(MainPinLockActivity.this);
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onResume; the Realm opened in onCreate is closed last and
        // must not be queried afterwards.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
        realm.close();
    }

    @Override
    public void onResume() {
        String ACTION = this.getPackageName() + ".USER_ACTION";
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, and the action is prefixed
        // with this app's package name.
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pinlock);
        // albumkey may be null for the vault-wide lock; albumposition defaults to 0 and is only
        // forwarded to AlbumDataActivity.
        albumkey = getIntent().getStringExtra("albumkey");
        albumposition = getIntent().getIntExtra("albumposition", 0);

        realm = Realm.getDefaultInstance();
        isfromalbum = getIntent().getBooleanExtra("isfromalbum", false);
        init();

    }

    @Override
    public void onClick(View v) {
        // Each digit button feeds its own digit as a string, so tapping 7 then 0 appends "7" and
        // "0". The clear key, forgot link and back button each have their own action.
        switch (v.getId()) {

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

            case R.id.tv_forgot_pswrd:
                forgetPassword();
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
        }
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

        // The back button starts visible only for album locks, and identifyPassword hides it on
        // the first digit; nothing here shows it again.
        tv_forgot_pswrd.setVisibility(View.VISIBLE);
        if (isfromalbum) {
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.GONE);
        }
    }

    /**
     * From an album, the reset screen receives the album key; otherwise the vault-wide
     * ForgetPassword screen opens.
     */
    private void forgetPassword() {
        if (isfromalbum) {
            Intent passintent = new Intent(this, FolderPasswordForget.class);
            passintent.putExtra("albumkey", albumkey);
            startActivity(passintent);
        } else {
            startActivity(new Intent(MainPinLockActivity.this, ForgetPassword.class));
        }
    }

    // Removes the most recently entered digit and clears its indicator
    private void erasePassword() {
        // With nothing entered, clearing only restores the hint text. Otherwise the indicator
        // matching the current length is unselected before the last digit is removed; for example,
        // at length 3 iv_pin3 goes blank and the list shrinks to 2.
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

    private void identifyPassword(String s) {
        // Any digit tap hides the on-screen back button, even for album locks.
        btnBack.setVisibility(View.GONE);
        password.add(s);
        // Only the fourth digit runs a check; taps one to three just light iv_pin1 to iv_pin3.
        if (password.size() == 1) {
            iv_pin1.setImageResource(R.drawable.nic_select_pin);

        } else if (password.size() == 2) {
            iv_pin2.setImageResource(R.drawable.nic_select_pin);

        } else if (password.size() == 3) {
            iv_pin3.setImageResource(R.drawable.nic_select_pin);

        } else if (password.size() == 4) {
            iv_pin4.setImageResource(R.drawable.nic_select_pin);
            // The album record is fetched by name; if albumkey is null or no record exists,
            // relmdata is null and the vault-wide PIN is checked.
            relmdata = realm.where(LockModel.class).equalTo("albumname", albumkey).findFirst();
            if (relmdata == null || !isfromalbum) {
                // The stored vault PIN is copied into an ArrayList so equals compares element by
                // element in order. Entering 1,2,3,4 gives ["1","2","3","4"], which matches only
                // the same four strings in the same order.
                ArrayList<String> pass = new ArrayList<>(LockUtils.getListString("currentVaultPinPassword"));
                if (pass.equals(password)) {
                    // With Vault_Splash_Finish set, autopassdone is saved as false and the lock
                    // just closes; otherwise autopassdone is saved as true and MainActivity is
                    // brought up first.
                    if (getIntent().getBooleanExtra(Constant.Vault_Splash_Finish, false)) {
                        new VaultPreference(getApplicationContext()).put_boolean("autopassdone", false);
                        finish();
                    } else {
                        new VaultPreference(getApplicationContext()).put_boolean("autopassdone", true);
                        goMainScreen(this);
                        finish();

                    }
                } else {
                    // Emptying the list before wrongPassword resets the indicators keeps the two
                    // in step, so the next tap starts again at iv_pin1.
                    password.clear();
                    tv_hint_pass.setText("Enter Password");
                    Animation shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
                    ly_shakeAnim.startAnimation(shakeAnim);
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(800);
                    wrongPassword();
                }
            } else {
                // The album's own stored PIN list is compared with the entered digits.
                RealmList<String> pinpassword = relmdata.getPinlock();
                Log.e(TAG, "checkPassword: " + relmdata.getQuestion());
                if (pinpassword.equals(password)) {
                    if (!getIntent().getBooleanExtra(Constant.Vault_Splash_Finish, false)) {
                        // bucket_name is set to the album name before AlbumDataActivity starts
                        // with the name and position extras.
                        Constant.bucket_name = relmdata.getAlbumname();
                        Intent intent = new Intent(this, AlbumDataActivity.class);
                        intent.putExtra("albumname", relmdata.getAlbumname());
                        intent.putExtra("albumposition", albumposition);
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    password.clear();
                    tv_hint_pass.setText("Enter Password");
                    Animation shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
                    ly_shakeAnim.startAnimation(shakeAnim);
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(800);
                    wrongPassword();

                }
            }
        }
    }


    /**
     * Blanks all four indicators; both callers empty the password list first, so the display
     * matches an empty entry.
     */
    public void wrongPassword() {
        iv_pin1.setImageResource(R.drawable.nic_unselect_pin);
        iv_pin2.setImageResource(R.drawable.nic_unselect_pin);
        iv_pin3.setImageResource(R.drawable.nic_unselect_pin);
        iv_pin4.setImageResource(R.drawable.nic_unselect_pin);
    }

    /**
     * REORDER_TO_FRONT brings an existing MainActivity instance forward instead of adding another,
     * and NEW_TASK lets the start work from any Context.
     */
    public void goMainScreen(Context context) {
        Intent homepageintent = new Intent(context, MainActivity.class);
        homepageintent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        homepageintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(homepageintent);

    }

    @Override
    public void onBackPressed() {
        // Back ends the whole task and process only when opened with Vault_Splash_Finish and not
        // from an album; otherwise normal back handling runs.
        if (getIntent().getBooleanExtra(Constant.Vault_Splash_Finish, false)) {
            if (isfromalbum) {
                super.onBackPressed();
            } else {
                finishAffinity();
                System.exit(0);
            }
        } else {
            super.onBackPressed();
        }
    }


}
