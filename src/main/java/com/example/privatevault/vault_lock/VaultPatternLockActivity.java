/*
 * Lets the user draw a lock pattern twice and, once both drawings match, saves it either as the
 * vault-wide lock or as the lock for one album. dotLockViews switches the visible view to
 * pattern_lock_view and attaches a callback that uses count as a two-step state: the first drawing
 * is stored in patten and the second is compared against it. The VaultPreference flag
 * "mainpassclicked" picks where the pattern goes. For the vault, it goes to LockUtils keys
 * followed by Constant.changeVaultLock. For an album, it goes to a Realm LockModel row keyed by
 * album name, followed by a BucketSecurityModel row written through BucketLockRelam.
 */
package com.example.privatevault.vault_lock;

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

public class VaultPatternLockActivity extends BaseActivity {

    private static final String TAG = "VaultPatternLockActi";

    //Initialise
    protected ImageView btnBack;
    protected TextView tv_forgot_pswrd_pattern;
    /**
     * mCurLockView points to whichever of the two views is active. It starts as mDotLockView in
     * init, and dotLockViews swaps it to the other view.
     */
    private PatternLockClass mCurLockView, mDotLockView, pattern_lock_view;
    protected boolean foldersecurity;
    private boolean mainpassclicked;
    /**
     * The first drawing as returned by Constant.getStringFromPattern. It is only read once count
     * is 1.
     */
    private String patten;
    /**
     * 0 means waiting for the first drawing and 1 means waiting for the confirmation. A mismatch
     * keeps it at 1, so the user repeats only the confirmation rather than starting over.
     */
    private int count = 0;
    private LockModel relamData;
    /**
     * Opened in onCreate and closed in onDestroy; every transaction in this class runs on this
     * instance.
     */
    private Realm realm;
    protected String question, answer, email, albumkey, rename_album;
    protected int albumposition;
    protected BucketSecurityModel folderrelamData;
    private TextView tv_hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Technique to hide status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_patternlock);

        //Get Default Realm Object
        realm = Realm.getDefaultInstance();

        init();
    }

    /*
     * Initialise Method For Initialisation View
     **/

    private void init() {
        btnBack = findViewById(R.id.btnBack);
        tv_forgot_pswrd_pattern = findViewById(R.id.tv_forgot_pswrd_pattern);
        tv_hint = findViewById(R.id.tv_hint);
        pattern_lock_view = findViewById(R.id.pattern_lock_view);
        mDotLockView = findViewById(R.id.lock_view_dot);

        // Hidden for the whole life of this screen; nothing in this class shows it again.
        tv_forgot_pswrd_pattern.setVisibility(View.GONE);

        // for default note
        mCurLockView = mDotLockView;
        // Starting from the dot view means the swap in dotLockViews lands on pattern_lock_view.
        // Both views are given the same line colour.
        mCurLockView.setLineColor(getResources().getColor(R.color.select_dot));
        pattern_lock_view.setLineColor(getResources().getColor(R.color.select_dot));

        //Automatic lock screen Call
        AutomaticLockScreen();

        //Get Value from previous Activity
        question = getIntent().getStringExtra("f_question");
        // Any string extra that is missing comes back as null and is written to Realm unchanged in
        // the per-album branch.
        answer = getIntent().getStringExtra("f_answer");
        email = getIntent().getStringExtra("f_email");

        albumkey = getIntent().getStringExtra("albumkey");
        rename_album = getIntent().getStringExtra("rename_album");
        albumposition = getIntent().getIntExtra("albumposition", 0);

        //Pattern Lock Call
        dotLockViews();

        //OnClick Listener
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /*
     * pattern lock
     **/
    private void dotLockViews() {
        mCurLockView.stopPasswordAnim();
        // Toggles between the two views. Because init leaves mCurLockView at mDotLockView, this
        // call selects pattern_lock_view.
        mCurLockView = mCurLockView ==  pattern_lock_view ? mDotLockView :  pattern_lock_view;
        mCurLockView.setVisibility(View.VISIBLE);
        mCurLockView.reset();

        // The inactive view is hidden, and its callback and touch listener are removed, so only
        // the active view reports drawings.
        if(mCurLockView !=  pattern_lock_view){
             pattern_lock_view.setVisibility(View.GONE);
             pattern_lock_view.setCallBack(null);
             pattern_lock_view.setOnNodeTouchListener(null);
        }else{
            mDotLockView.setVisibility(View.GONE);
            mDotLockView.setCallBack(null);
            mDotLockView.setOnNodeTouchListener(null);
        }

        mCurLockView.setCallBack(new PatternLockClass.CallBack() {
            @Override
            public int onFinish(PatternLockClass.Password password) {

                // Every finished drawing stops the inherited countdown timer, even a drawing that
                // is then rejected.
                if (countDownTimer != null)
                    countDownTimer.cancel();

                //for vault side
                mainpassclicked = new VaultPreference(getApplicationContext()).get_boolean("mainpassclicked", false);
                // true selects the vault-wide branch and false the per-album branch. The flag is
                // read again from VaultPreference on each finished drawing.
                if (mainpassclicked) {

                    if (count == 1) {

                        // Both drawings are converted through pattern_lock_view, which is the
                        // active view after dotLockViews, so the two strings are comparable.
                        if (!patten.equals(Constant.getStringFromPattern(pattern_lock_view, password))) {
                            count = 1;
                            tv_hint.setText("Confirm Pattern");

                            Animation shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
                            pattern_lock_view.startAnimation(shakeAnim);

                            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            v.vibrate(800);

                            Toast.makeText(VaultPatternLockActivity.this, "No Match Pattern.", Toast.LENGTH_SHORT).show();
                            pattern_lock_view.reset();
                            // On a mismatch the view shakes, the device vibrates for 800 ms, the
                            // drawing is cleared and the callback returns 2 instead of 0. patten
                            // still holds the first drawing.
                            return 2;
                        }

                        // Setting the pattern flag to true and the PIN flag to false leaves only
                        // one vault lock type marked as active.
                        LockUtils.putBoolean("isVaultPatternlock", true);
                        LockUtils.putBoolean("isVaultPinlock", false);
                        LockUtils.putString("currentVaultPattenPassword", Constant.getStringFromPattern(pattern_lock_view, password));
                        Log.e(TAG, "onFinish: pattern saved");
                        Constant.changeVaultLock(VaultPatternLockActivity.this);

                        finish();

                    } else if (count == 0) {
                        // First drawing: store it, switch the hint to the confirm prompt and clear
                        // the view for the second drawing. Nothing is saved yet.
                        count = 1;
                        tv_hint.setText("Confirm Pattern");
                        patten = Constant.getStringFromPattern(pattern_lock_view, password);
                        pattern_lock_view.reset();
                    }

                } else {

                    foldersecurity = new VaultPreference(getApplicationContext()).get_boolean("foldersecurity", false);
                    if (count == 1) {

                        if (!patten.equals(Constant.getStringFromPattern(pattern_lock_view, password))) {
                            count = 1;
                            tv_hint.setText("Confirm Pattern");

                            Animation shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
                            pattern_lock_view.startAnimation(shakeAnim);

                            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            v.vibrate(800);

                            Toast.makeText(VaultPatternLockActivity.this, "No Match Pattern.", Toast.LENGTH_SHORT).show();
                            pattern_lock_view.reset();
                            return 2;
                        }

                        // Find-or-create runs inside one transaction. An existing LockModel whose
                        // albumname equals albumkey is updated in place; otherwise a new row is
                        // created.
                        realm.beginTransaction();

                        relamData = realm.where(LockModel.class).equalTo("albumname", albumkey).findFirst();
                        if (relamData != null) {
                            relamData.setAlbumname(albumkey);
                            relamData.setQuestion(question);
                            relamData.setAnswer(answer);
                            relamData.setEmail(email);
                            relamData.setPatternlock(Constant.getStringFromPattern(pattern_lock_view, password));
                            // Clearing the PIN and setting ispatternlock leaves the pattern as the
                            // album's only stored lock.
                            relamData.setPinlock(null);
                            relamData.setIspatternlock(true);

                        } else {
                            // The new row uses the current time in milliseconds as its primary
                            // key.
                            relamData = realm.createObject(LockModel.class, System.currentTimeMillis());
                           
                            relamData.setAlbumname(albumkey);
                            relamData.setQuestion(question);
                            relamData.setAnswer(answer);
                            relamData.setEmail(email);
                            relamData.setPatternlock(Constant.getStringFromPattern(pattern_lock_view, password));
                            relamData.setPinlock(null);
                            relamData.setIspatternlock(true);
                        }

                        // The lock row is committed before BucketLockRelam starts its own
                        // transaction, because Realm throws if beginTransaction is called while
                        // another transaction is already open on the same instance.
                        realm.commitTransaction();

                        //Bucket Lock Relam
                        BucketLockRelam();

                        finish();

                    } else if (count == 0) {
                        count = 1;
                        tv_hint.setText("Confirm Pattern");
                        patten = Constant.getStringFromPattern(pattern_lock_view, password);
                        pattern_lock_view.reset();
                    }
                }
                // 0 is returned both for a first drawing and for a saved confirmation; only a
                // mismatch returns 2.
                return 0;
            }
        });

        mCurLockView.setOnNodeTouchListener(new PatternLockClass.OnNodeTouchListener() {
            @Override
            public void onNodeTouched(int nodeId) {
                // Node touches are only logged and do not change any state.
                Log.d(TAG, "node " + nodeId + " has touched!");
            }
        });
    }

    /*
     * Folder Wise Password
     **/
    public void BucketLockRelam() {

        // for folder securitysetting
        realm.beginTransaction();

        // Same find-or-create pattern as the lock row, keyed by bucketname equal to albumkey, and
        // always ending with bucketsecurity set to true.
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
    protected void onDestroy() {
        super.onDestroy();
        // Stops the active view's animation before closing the Realm instance opened in onCreate.
        mCurLockView.stopPasswordAnim();
        realm.close();
    }

    @Override
    public void onBackPressed() {
        // Stops the inherited timer, if one exists, before the default back handling.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onBackPressed();
    }
}
