/*
 * Shows a full-screen pattern lock that guards either the whole vault or, when opened with
 * isfromalbum, a single album named by the albumkey extra. onCreate reads the extras and opens a
 * Realm instance, init wires the views, and dotLockViews makes the pattern view active and
 * installs the callback that checks each finished pattern. On a match it opens MainActivity or
 * AlbumDataActivity, or just finishes, depending on the Vault_Splash_Finish extra. On a mismatch
 * it shakes the view, vibrates and resets it. A fingerprint broadcast received while registered
 * also leads to MainActivity, and the Realm instance stays open until onDestroy.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.example.privatevault.R;
import com.example.privatevault.vault_activity.AlbumDataActivity;
import com.example.privatevault.vault_activity.MainActivity;
import com.example.privatevault.vault_lock.lock_model.LockUtils;
import com.example.privatevault.vault_lock.lock_model.PatternLockClass;
import com.example.privatevault.vault_lock.realm_db.LockModel;
import com.example.privatevault.vault_utils.Constant;
import com.example.privatevault.vault_utils.VaultPreference;

import io.realm.Realm;

public class MainPatternLockActivity extends AppCompatActivity {

    protected ImageView btnBack;
    protected TextView tv_forgot_pswrd_pattern;
    /**
     * Whichever of the two lock views is currently shown and wired to the callback; init seeds it
     * with the dot view so that dotLockViews swaps it to pattern_lock_view.
     */
    private PatternLockClass mCurLockView;
    private PatternLockClass pattern_lock_view;
    private PatternLockClass mDotLockView;

    private static final String TAG = "SplashPatternLockActivi";
    private boolean isfromalbum;
    private Realm realm;
    private String albumkey;
    private int albumposition;
    private LockModel relmdata;
    private TextView tv_hint;

    /**
     * Only an intent whose UNLOCK_FINGERPRINT_BROADCAST extra is true opens the main screen and
     * closes this lock; any other intent with the action is ignored.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean unlockFingerprint = intent.getBooleanExtra(
                    Constant.UNLOCK_FINGERPRINT_BROADCAST, false);
            if (unlockFingerprint) {
                goMainScreen(MainPatternLockActivity.this);
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registration made in onResume; the Realm from onCreate is closed last,
        // after which it must not be queried.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
        mCurLockView.stopPasswordAnim();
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
        setContentView(R.layout.activity_patternlock);
        // albumkey may be null when the lock guards the whole vault; albumposition defaults to 0
        // and is only passed on to AlbumDataActivity.
        albumkey = getIntent().getStringExtra("albumkey");
        albumposition = getIntent().getIntExtra("albumposition", 0);

        realm = Realm.getDefaultInstance();
        isfromalbum = getIntent().getBooleanExtra("isfromalbum", false);
        init();

    }


    private void init() {

        btnBack = findViewById(R.id.btnBack);
        tv_forgot_pswrd_pattern = findViewById(R.id.tv_forgot_pswrd_pattern);
        tv_hint = findViewById(R.id.tv_hint);
        pattern_lock_view = findViewById(R.id.pattern_lock_view);
        mDotLockView = findViewById(R.id.lock_view_dot);

        tv_forgot_pswrd_pattern.setVisibility(View.VISIBLE);
        // Seeding with the dot view matters: dotLockViews toggles the current view, so starting
        // from mDotLockView ends with pattern_lock_view visible and the dot view hidden.
        mCurLockView = mDotLockView;
        mCurLockView.setLineColor(getResources().getColor(R.color.select_dot));
        pattern_lock_view.setLineColor(getResources().getColor(R.color.select_dot));

        if (isfromalbum) {
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.GONE);
        }
        dotLockViews();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_forgot_pswrd_pattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPassword();
            }
        });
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
            startActivity(new Intent(MainPatternLockActivity.this, ForgetPassword.class));
        }
    }

    /**
     * Switches the active view, here from mDotLockView to pattern_lock_view, then shows and resets
     * it. It hides the other view and clears that view's callback and touch listener, so only the
     * active view reacts to input.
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
            public int onFinish(PatternLockClass.Password password) {
                // Looks up the album's lock record by name on every finished pattern; with a null
                // albumkey or no saved record, relmdata is null and the vault-wide pattern is
                // checked instead.
                relmdata = realm.where(LockModel.class).equalTo("albumname", albumkey).findFirst();
                if (relmdata == null || !isfromalbum) {
                    // The drawn pattern is turned into a string through pattern_lock_view, the
                    // active view after dotLockViews, and compared with the stored vault pattern
                    // string.
                    String code = Constant.getStringFromPattern(pattern_lock_view, password);
                    String currentVaultPattenPassword = LockUtils.getString("currentVaultPattenPassword");
                    if (code.equals(currentVaultPattenPassword)) {
                        // With Vault_Splash_Finish set, autopassdone is saved as false and the
                        // lock just closes; otherwise autopassdone is saved as true and
                        // MainActivity is brought up before finishing.
                        if (getIntent().getBooleanExtra(Constant.Vault_Splash_Finish, false)) {
                            new VaultPreference(getApplicationContext()).put_boolean("autopassdone", false);
                            finish();
                        } else {
                            new VaultPreference(getApplicationContext()).put_boolean("autopassdone", true);
                            goMainScreen(MainPatternLockActivity.this);
                            finish();
                        }
                    } else {
                        tv_hint.setText("Draw Pattern");
                        Animation shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
                        pattern_lock_view.startAnimation(shakeAnim);
                        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(800);
                        Toast.makeText(MainPatternLockActivity.this, "No Match Pattern", Toast.LENGTH_SHORT).show();
                        pattern_lock_view.reset();
                        // Returns 2 to the view for a rejected pattern; a matched pattern falls
                        // through to return 0.
                        return 2;
                    }
                } else {
                    String code = Constant.getStringFromPattern(pattern_lock_view, password);
                    if (code.equals(relmdata.getPatternlock())) {
                        if (!getIntent().getBooleanExtra(Constant.Vault_Splash_Finish, false)) {
                            // bucket_name is set to the album name before AlbumDataActivity
                            // starts; that activity also receives the name and position as extras.
                            Constant.bucket_name = relmdata.getAlbumname();
                            Intent intent = new Intent(MainPatternLockActivity.this, AlbumDataActivity.class);
                            intent.putExtra("albumname", relmdata.getAlbumname());
                            intent.putExtra("albumposition", albumposition);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                    } else {
                        tv_hint.setText("Draw Pattern");
                        Animation shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
                        pattern_lock_view.startAnimation(shakeAnim);
                        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(800);
                        Toast.makeText(MainPatternLockActivity.this, "No Match Pattern", Toast.LENGTH_SHORT).show();
                        pattern_lock_view.reset();
                        return 2;
                    }
                }
                return 0;
            }
        });
        mCurLockView.setOnNodeTouchListener(new PatternLockClass.OnNodeTouchListener() {

            @Override
            public void onNodeTouched(int nodeId) {
                Log.d(TAG, "node " + nodeId + " has touched!");
            }
        });
    }

    /**
     * REORDER_TO_FRONT brings an existing MainActivity instance forward rather than stacking a new
     * one, and NEW_TASK lets the start work from any Context.
     */
    public void goMainScreen(Context context) {
        Intent homepageintent = new Intent(context, MainActivity.class);
        homepageintent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        homepageintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(homepageintent);

    }

    @Override
    public void onBackPressed() {
        // Back closes every activity in the task and ends the process only when the lock was
        // opened with Vault_Splash_Finish and not from an album; in every other case normal back
        // handling runs.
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
