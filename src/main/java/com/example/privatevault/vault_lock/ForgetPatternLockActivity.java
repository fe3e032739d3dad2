/*
 * Lets the user set a new pattern by drawing it twice, then saves it either as the main vault lock
 * or as the lock of one album. The pattern view's finish callback runs a two-step flow: `count` 0
 * stores the first drawing in `patten`, and `count` 1 compares the next drawing with it. The
 * `mainpassforget` preference, read at each finish, picks the target. When it is true, the pattern
 * goes to `LockUtils` keys. Otherwise a `LockModel` row and a `BucketSecurityModel` row keyed by
 * the `albumkey` extra are written through the one `Realm` instance this activity opens and
 * closes.
 */
package com.example.privatevault.vault_lock;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.privatevault.R;
import com.example.privatevault.vault_activity.BaseActivity;
import com.example.privatevault.vault_lock.lock_model.LockUtils;
import com.example.privatevault.vault_lock.lock_model.PatternLockClass;
import com.example.privatevault.vault_lock.realm_db.LockModel;
import com.example.privatevault.vault_realm.BucketSecurityModel;
import com.example.privatevault.vault_utils.Constant;
import com.example.privatevault.vault_utils.VaultPreference;

import io.realm.Realm;

public class ForgetPatternLockActivity extends BaseActivity {
    private static final String TAG = "ForgetPatternLockActivi";
    protected ImageView btnBack;
    protected TextView tv_forgot_pswrd_pattern;
    protected LockModel relamData;
    protected BucketSecurityModel folderrelamData;
    protected String albumkey;
    /**
     * Step counter for the draw-and-confirm flow: 0 means the next drawing is the first one, and 1
     * means it is a confirmation. This class never sets it back to 0, so after the first drawing
     * every later drawing is checked against `patten`.
     */
    protected int count = 0;
    protected boolean foldersecurity, mainpassforget;
    /**
     * First drawing as a string from `Constant.getStringFromPattern`; null until `count` leaves 0.
     */
    private String patten;
    private TextView tv_hint;
    private PatternLockClass pattern_lock_view, mCurLockView, mDotLockView;
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_patternlock);
        // The one `Realm` handle used for every read and write here; `onDestroy` closes it, so no
        // Realm object fetched through it may be used after that.
        realm = Realm.getDefaultInstance();
        // Album name used as the lookup key in both Realm models; `getStringExtra` gives null when
        // the intent has no such extra.
        albumkey = getIntent().getStringExtra("albumkey");
        init();
        AutomaticLockScreen();
    }

    private void init() {
        btnBack = findViewById(R.id.btnBack);
        tv_forgot_pswrd_pattern = findViewById(R.id.tv_forgot_pswrd_pattern);
        tv_hint = findViewById(R.id.tv_hint);
        pattern_lock_view = findViewById(R.id.pattern_lock_view);
        mDotLockView = findViewById(R.id.lock_view_dot);
        tv_hint.setText("Draw an New Pattern");
        tv_forgot_pswrd_pattern.setVisibility(View.GONE);// Forgot pattern lock tetxview
        // Starts the current view at the dot view so that the toggle in `dotLockViews` flips it to
        // `pattern_lock_view`, which the callback reads from.
        mCurLockView = mDotLockView;
        mCurLockView.setLineColor(getResources().getColor(R.color.select_dot));
        pattern_lock_view.setLineColor(getResources().getColor(R.color.select_dot));
        dotLockViews();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Swaps `mCurLockView` to the other view, shows and resets it, then hides the other one and
     * clears that view's listeners so only one view reacts to touches. Called once from `init`,
     * when the current view is `mDotLockView`, so the pattern view ends up live.
     */
    private void dotLockViews() {
        mCurLockView.stopPasswordAnim();
        mCurLockView = mCurLockView == pattern_lock_view ? mDotLockView : pattern_lock_view;
        mCurLockView.setVisibility(View.VISIBLE);
        mCurLockView.reset();
        if (mCurLockView != pattern_lock_view) {
            pattern_lock_view.setVisibility(View.GONE);
            pattern_lock_view.setCallBack(null);
            pattern_lock_view.setOnNodeTouchListener(null);
        } else {
            mDotLockView.setVisibility(View.GONE);
            mDotLockView.setCallBack(null);
            mDotLockView.setOnNodeTouchListener(null);
        }

        mCurLockView.setCallBack(new PatternLockClass.CallBack() {
            @Override
            public int onFinish(PatternLockClass.Password mPassword) {
                // Each finished drawing stops the inherited countdown timer.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Read on every finish rather than once, so the target (main vault or album)
                // follows the preference as it is at the moment of drawing.
                mainpassforget = new VaultPreference(getApplicationContext()).get_boolean("mainpassforget", false);
                if (mainpassforget) {
                    if (count == 1) {
                        if (patten.equals(Constant.getStringFromPattern(pattern_lock_view, mPassword))) {
                            // Sets both flags so that only the pattern type is marked active for
                            // the main vault, and stores the confirmed pattern string.
                            LockUtils.putBoolean("isVaultPatternlock", true);
                            LockUtils.putBoolean("isVaultPinlock", false);
                            LockUtils.putString("currentVaultPattenPassword", Constant.getStringFromPattern(pattern_lock_view, mPassword));
                            Log.e(TAG, "onFinish: new pattern saved");
                            Constant.changeVaultLock(ForgetPatternLockActivity.this);
                            finish();
                        } else {
                            count = 1;
                            tv_hint.setText("Confirm Pattern");
                            Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
                            pattern_lock_view.startAnimation(shake);
                            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(800);
                            Toast.makeText(ForgetPatternLockActivity.this, "No Match Pattern.", Toast.LENGTH_SHORT).show();
                            pattern_lock_view.reset();
                            // Returns 2 on the mismatch path and 0 on every other path. The hint,
                            // shake, vibration and toast ask the user to draw the confirmation
                            // again, while the stored first drawing is kept.
                            return 2;
                        }
                    } else if (count == 0) {
                        count = 1;
                        tv_hint.setText("Confirm Pattern");
                        // First drawing: keep it and clear the view so the same grid can take the
                        // confirmation.
                        patten = Constant.getStringFromPattern(pattern_lock_view, mPassword);
                        pattern_lock_view.reset();
                    }
                } else {
                    foldersecurity = new VaultPreference(getApplicationContext()).get_boolean("foldersecurity", false);
                    if (count == 1) {
                        if (patten.equals(Constant.getStringFromPattern(pattern_lock_view, mPassword))) {
                            // Updates the album's `LockModel` if one matches `albumkey`, or else
                            // creates one. Either way the pin is cleared and `ispatternlock` is
                            // set, so the row holds only the pattern.
                            realm.beginTransaction();
                            relamData = realm.where(LockModel.class).equalTo("albumname", albumkey).findFirst();
                            if (relamData != null) {
                                relamData.setAlbumname(albumkey);
                                relamData.setPatternlock(Constant.getStringFromPattern(pattern_lock_view, mPassword));
                                relamData.setPinlock(null);
                                relamData.setIspatternlock(true);
                            } else {
                                // The new row's primary key is the current time in milliseconds.
                                relamData = realm.createObject(LockModel.class, System.currentTimeMillis());
                                relamData.setAlbumname(albumkey);
                                relamData.setPatternlock(Constant.getStringFromPattern(pattern_lock_view, mPassword));
                                relamData.setPinlock(null);
                                relamData.setIspatternlock(true);
                            }
                            realm.commitTransaction();
                            // Runs only after `commitTransaction`, because `BucketLockRelam` opens
                            // its own transaction, and Realm throws if `beginTransaction` is
                            // called while one is still open on the same instance.
                            BucketLockRelam();
                            finish();
                        } else {
                            count = 1;
                            tv_hint.setText("Confirm Pattern");
                            Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
                            pattern_lock_view.startAnimation(shake);
                            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(800);
                            Toast.makeText(ForgetPatternLockActivity.this, "No Match Pattern.", Toast.LENGTH_SHORT).show();
                            pattern_lock_view.reset();
                            return 2;
                        }
                    } else if (count == 0) {
                        count = 1;
                        tv_hint.setText("Confirm Pattern");
                        patten = Constant.getStringFromPattern(pattern_lock_view, mPassword);
                        pattern_lock_view.reset();
                    }
                }
                return 0;
            }
        });
        mCurLockView.setOnNodeTouchListener(new PatternLockClass.OnNodeTouchListener() {
            @Override
            public void onNodeTouched(int hitNodeIndex) {
                Log.d(TAG, "node " + hitNodeIndex + " has touched!");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running animation on the visible view before the Realm handle is released.
        mCurLockView.stopPasswordAnim();
        realm.close();
    }

    /**
     * Marks the album's bucket as secured. It updates the `BucketSecurityModel` whose `bucketname`
     * equals `albumkey`, or creates one keyed by the current millis, in a separate transaction.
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
        // Stops the countdown timer before the default back handling closes the screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onBackPressed();
    }
}
