/*
 * Collects a four-digit PIN twice from an on-screen keypad and, when both entries match, saves it
 * either as the vault's main lock or as the lock of one album. Digit presses go from onClick to
 * identifyPassword. The first full entry is copied into tempPassword and the second is compared
 * with it, and confirmPassword tells the two phases apart. The "mainpassclicked" preference picks
 * the save path. The main path writes through LockUtils, while the album path updates or creates a
 * LockModel and then a BucketSecurityModel in Realm, both keyed by the "albumkey" extra. The Realm
 * instance opened in onCreate serves both writes and is closed in onDestroy.
 */
package com.example.privatevault.vault_lock;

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

/**
 * countDownTimer and AutomaticLockScreen are used here but are not declared in this class, so they
 * are inherited from BaseActivity or its ancestors.
 */
public class VaultPinLockActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "VaultPinLockActivity";

    protected ImageView btnBack;
    protected TextView tv_forgot_pswrd;
    protected LinearLayout ly_shakeAnim;
    protected TextView btnNumber1, btnNumber2, btnNumber3, btnNumber4, btnNumber5, btnNumber6, btnNumber7, btnNumber8, btnNumber9, btnNumber0, btnClearNumber;
    private TextView tv_hint_pass;
    private ImageView iv_pin1, iv_pin2, iv_pin3, iv_pin4;

    private Realm realm;
    protected LockModel relamData;
    protected BucketSecurityModel folderrelamData;

    /**
     * Digits of the current phase, in press order; once a fourth digit arrives the list is either
     * cleared for the next phase or the activity finishes.
     */
    private ArrayList<String> password;
    /**
     * Copy of the first complete entry, kept unchanged while the user retries the confirmation.
     */
    private ArrayList<String> tempPassword;
    protected String question, answer, email, albumkey, rename_album;
    protected boolean foldersecurity;
    protected boolean mainpassclicked;
    protected int albumposition;

    /**
     * False until the first four digits are in, then true for the rest of the activity's life,
     * including after a mismatch.
     */
    private boolean confirmPassword = false;

    /**
     * Creates both lists before onCreate, so the keypad handlers never see them null.
     */
    public VaultPinLockActivity() {
        password = new ArrayList<>();
        tempPassword = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the pin screen is laid out without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pinlock);

        // getStringExtra returns null for a missing extra, and such nulls are written to LockModel
        // as they are.
        question = getIntent().getStringExtra("f_question");
        answer = getIntent().getStringExtra("f_answer");
        email = getIntent().getStringExtra("f_email");
        albumkey = getIntent().getStringExtra("albumkey");
        rename_album = getIntent().getStringExtra("rename_album");
        // Defaults to 0 when the extra is absent.
        albumposition = getIntent().getIntExtra("albumposition", 0);
        // Each getDefaultInstance must be paired with a close on the same thread, which onDestroy
        // does.
        realm = Realm.getDefaultInstance();

        init();
        AutomaticLockScreen();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the instance opened in onCreate.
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
        // The forgot-password link is hidden on this screen.
        tv_forgot_pswrd.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; ids not listed here are ignored.
        switch (v.getId()) {
            // btnBack onBackPressed;
            case R.id.btnBack:
                onBackPressed();
                break;

            // Click Erase password and set default (Enter Password);
            case R.id.btnClearNumber:
                erasePassword();
                break;

            // pin lock number click
            case R.id.btnNumber0:
                identifyPassword("0");
                break;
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
        }
    }

    /**
     * Undoes the last digit: the dot cleared is the one matching the size before removal, so with
     * 3 digits iv_pin3 is unfilled and the size drops to 2. On an empty list only the hint is
     * reset to "Enter Password".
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
     * Appends one digit and fills the matching dot; at the fourth digit it either stores the entry
     * for confirmation or compares it and saves.
     */
    private void identifyPassword(String s) {
        // Any digit press cancels the inherited timer, if one exists.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        password.add(s);
        if (password.size() == 1) {
            iv_pin1.setImageResource(R.drawable.nic_select_pin);
        } else if (password.size() == 2) {
            iv_pin2.setImageResource(R.drawable.nic_select_pin);
        } else if (password.size() == 3) {
            iv_pin3.setImageResource(R.drawable.nic_select_pin);
        } else if (password.size() == 4) {
            iv_pin4.setImageResource(R.drawable.nic_select_pin);

            // Re-read from preferences at every fourth digit, so the field reflects the stored
            // value at that moment, not at onCreate.
            mainpassclicked = new VaultPreference(getApplicationContext()).get_boolean("mainpassclicked", false);
            if (mainpassclicked) {
                if (confirmPassword) {
                    // ArrayList.equals compares size and elements in order, so "1","2","3","4"
                    // against "1","2","4","3" fails.
                    if (password.equals(tempPassword)) {
                        // Marks PIN as the active main lock type and turns the pattern flags off
                        // before storing the digits.
                        LockUtils.putBoolean("isVaultPinlock", true);
                        LockUtils.putBoolean("isVaultPatternlock", false);
                        LockUtils.putListString("currentVaultPinPassword", password);
                        LockUtils.putBoolean(Constant.PATTEN_LOCK, false);

                        // Applies the new main lock through Constant before the screen closes.
                        Constant.changeVaultLock(VaultPinLockActivity.this);
                        finish();
                    } else {
                        Toast.makeText(VaultPinLockActivity.this, "No Match Password", Toast.LENGTH_SHORT).show();
                        tv_hint_pass.setText("Confirm Password");
                        password.clear();
                        Animation shakeAnim = AnimationUtils.
                                loadAnimation(getApplicationContext(), R.anim.shake_anim);
                        ly_shakeAnim.startAnimation(shakeAnim);
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        vibrator.vibrate(800);
                        iv_pin1.setImageResource(R.drawable.nic_unselect_pin);
                        iv_pin2.setImageResource(R.drawable.nic_unselect_pin);
                        iv_pin3.setImageResource(R.drawable.nic_unselect_pin);
                        iv_pin4.setImageResource(R.drawable.nic_unselect_pin);
                        // Stays true and tempPassword is kept, so only the confirmation is
                        // retyped, not the first entry.
                        confirmPassword = true;
                    }
                } else {
                    // A copy is needed because password is cleared on the next line; sharing the
                    // list would empty tempPassword too.
                    tempPassword = new ArrayList<>(password);
                    password.clear();
                    tv_hint_pass.setText("Confirm Password");
                    typeAgainPassword();
                }
            } else {
                // Read at the fourth digit and used below to set checkpasswordshow on the album
                // record.
                foldersecurity = new VaultPreference(getApplicationContext()).get_boolean("foldersecurity", false);
                if (confirmPassword) {
                    if (password.equals(tempPassword)) {
                        // One transaction covers the lookup and every setter, since Realm objects
                        // may only be changed inside a write transaction.
                        realm.beginTransaction();
                        // Finds an existing lock record whose albumname equals albumkey; if there
                        // is one it is overwritten, otherwise a new one is created.
                        relamData = realm.where(LockModel.class).equalTo("albumname", albumkey).findFirst();
                        if (relamData != null) {
                            relamData.setAlbumname(albumkey);
                            relamData.setQuestion(question);
                            relamData.setAnswer(answer);
                            relamData.setEmail(email);
                            // Clears any pattern so only the PIN remains on this album.
                            relamData.setPatternlock(null);
                            // Builds the RealmList from an array copy of the four digit strings.
                            relamData.setPinlock(new RealmList<String>(password.toArray(new String[password.size()])));
                            relamData.setIspatternlock(false);
                            // checkpasswordshow ends up equal to foldersecurity in both branches.
                            if (foldersecurity) {
                                relamData.setCheckpasswordshow(true);
                            } else {
                                relamData.setCheckpasswordshow(false);
                            }
                        } else {
                            // A new record takes the current time in milliseconds as its primary
                            // key value.
                            relamData = realm.createObject(LockModel.class, System.currentTimeMillis());
                            relamData.setAlbumname(albumkey);
                            relamData.setQuestion(question);
                            relamData.setAnswer(answer);
                            relamData.setEmail(email);
                            relamData.setPatternlock(null);
                            relamData.setPinlock(new RealmList<String>(password.toArray(new String[password.size()])));
                            relamData.setIspatternlock(false);
                            if (foldersecurity) {
                                relamData.setCheckpasswordshow(true);
                            } else {
                                relamData.setCheckpasswordshow(false);
                            }
                        }
                        realm.commitTransaction();

                        // Runs as a second transaction after the LockModel commit, so the lock
                        // record is already saved before the bucket is flagged.
                        BucketLockRelam();
                        finish();
                    } else {
                        Toast.makeText(VaultPinLockActivity.this, "No Match Password", Toast.LENGTH_SHORT).show();
                        tv_hint_pass.setText("Confirm Password");
                        password.clear();
                        Animation shakeAnim = AnimationUtils.
                                loadAnimation(getApplicationContext(), R.anim.shake_anim);
                        ly_shakeAnim.startAnimation(shakeAnim);
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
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
     * Starts the confirmation phase by unfilling all four dots and setting confirmPassword; the
     * caller has already cleared password and set the hint.
     */
    public void typeAgainPassword() {
        iv_pin1.setImageResource(R.drawable.nic_unselect_pin);
        iv_pin2.setImageResource(R.drawable.nic_unselect_pin);
        iv_pin3.setImageResource(R.drawable.nic_unselect_pin);
        iv_pin4.setImageResource(R.drawable.nic_unselect_pin);
        confirmPassword = true;
    }

    /**
     * Updates or creates the BucketSecurityModel whose bucketname equals albumkey and sets its
     * bucketsecurity to true; a new row takes the current time in milliseconds as its key.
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

    @Override
    public void onBackPressed() {
        // Cancels the inherited timer before the default back handling closes the screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onBackPressed();
    }

}
