/*
 * Runs a three-step flow for changing the vault's pattern lock: check the current pattern, draw a
 * new one, then draw it again to confirm it. Each finished drawing goes to a single callback on
 * the visible pattern view. The callback compares the drawing with the first entry of the stored
 * "currentVaultPattenPassword" list. The flags oldPassword and confirmPattern decide which step
 * the drawing belongs to. On a confirmed match it stores the new pattern, marks pattern lock as
 * active and pin lock as inactive, calls Constant.changeVaultLock and closes the screen.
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
import com.example.privatevault.vault_utils.Constant;

import java.util.ArrayList;

/**
 * Hosts two PatternLockClass views from the layout, and only one of them is shown and wired at a
 * time.
 */
public class NewPatternLockActivity extends BaseActivity {
    private static final String TAG = "ChangePatternLockActivi";
    protected ImageView btnBack;
    protected TextView tv_forgot_pswrd_pattern;
    /**
     * Set to 1 after a failed confirmation, but nothing in this class reads it.
     */
    protected int count = 0;
    private TextView tv_hint;
    private PatternLockClass pattern_lock_view,mDotLockView;
    /**
     * Points at whichever of the two lock views is currently visible and receiving callbacks.
     */
    private PatternLockClass mCurLockView;
    /**
     * True while the next drawing should be checked against the new pattern held in patten.
     */
    private boolean confirmPattern = false;
    /**
     * True after the old pattern has been verified, so the next non-matching drawing becomes the
     * new pattern.
     */
    private boolean oldPassword=false;
    /**
     * Holds the first drawing of the new pattern until the confirmation drawing is compared with
     * it.
     */
    private String patten;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_patternlock);
        init();
        AutomaticLockScreen();

    }

    private void init() {
        btnBack=findViewById(R.id.btnBack);
        tv_forgot_pswrd_pattern=findViewById(R.id.tv_forgot_pswrd_pattern);
        tv_hint=findViewById(R.id.tv_hint);
        pattern_lock_view = findViewById(R.id.pattern_lock_view);
        mDotLockView = findViewById(R.id.lock_view_dot);
        tv_hint.setText("Draw an Old Pattern");
        tv_forgot_pswrd_pattern.setVisibility(View.GONE);
        // Starting at the dot view means the toggle in dotLockViews flips to pattern_lock_view, so
        // the full pattern view is the one shown.
        mCurLockView=mDotLockView;

        mCurLockView.setLineColor(getResources().getColor(R.color.select_dot));
        pattern_lock_view.setLineColor(getResources().getColor(R.color.select_dot));

        dotLockViews();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Swaps which lock view is active, shows and resets it, hides the other one, and attaches the
     * flow's callbacks to the active view only.
     */
    private void dotLockViews() {
        mCurLockView.stopPasswordAnim();
        // The toggle works by reference: if pattern_lock_view is current it switches to
        // mDotLockView, otherwise to pattern_lock_view.
        mCurLockView = mCurLockView == pattern_lock_view ? mDotLockView :pattern_lock_view;
        mCurLockView.setVisibility(View.VISIBLE);
        mCurLockView.reset();

        // Clearing the hidden view's callback and touch listener stops it from feeding drawings
        // into the flow.
        if(mCurLockView != pattern_lock_view){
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
                // Any finished drawing counts as user activity, so the inherited countDownTimer is
                // cancelled.
                if (countDownTimer!=null) {
                    countDownTimer.cancel();
                }
                // The stored value is read as a list, and only its first element is used as the
                // saved pattern string.
                ArrayList<String> listPassword = new ArrayList<>(LockUtils.getListString("currentVaultPattenPassword"));
                // The drawing is turned into a string through pattern_lock_view, the view made
                // active by dotLockViews.
                if (listPassword.get(0).equals(Constant.getStringFromPattern(pattern_lock_view, password))) {


                    // A correct old pattern moves the flow to the new-pattern step. If the old
                    // pattern is drawn again during that step, the drawing is rejected as "Try
                    // Different Pattern".
                    if(!oldPassword){
                        oldPassword = true;
                        tv_hint.setText("Draw a New Pattern");
                        pattern_lock_view.reset();
                    }else{
                        Toast.makeText(NewPatternLockActivity.this, "Try Different Pattern", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The first drawing after verification that differs from the stored pattern is
                    // kept in patten, and the flow moves to the confirmation step.
                    if(oldPassword){
                        oldPassword = false;
                        confirmPattern = true;
                        tv_hint.setText("Confirm Pattern");
                        patten = Constant.getStringFromPattern(pattern_lock_view, password);
                        pattern_lock_view.reset();
                    }
                    else if(confirmPattern){
                        // The confirmation must produce exactly the same string as patten before
                        // the new pattern is saved.
                        if(patten.equals(Constant.getStringFromPattern(pattern_lock_view, password))){
                            LockUtils.putBoolean("isVaultPatternlock", true);
                            LockUtils.putBoolean("isVaultPinlock", false);
                            LockUtils.putString("currentVaultPattenPassword", Constant.getStringFromPattern(pattern_lock_view, password));
                            Log.e(TAG, "onFinish: pattern saved" );
                            Constant.changeVaultLock(NewPatternLockActivity.this);
                            finish();
                        }else{
                            // A failed confirmation leaves confirmPattern true, so the user can
                            // keep retrying the confirmation without re-entering the old pattern.
                            count=1;
                            tv_hint.setText("Confirm Pattern");
                            Animation shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
                            pattern_lock_view.startAnimation(shakeAnim);
                            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            v.vibrate(800);
                            Toast.makeText(NewPatternLockActivity.this, "Incorrect Confirm Pattern", Toast.LENGTH_SHORT).show();
                            pattern_lock_view.reset();
                        }
                    }
                    else{
                        // No step is in progress, so the drawing was a failed check of the old
                        // pattern and both flags are reset to the start.
                        oldPassword=false;
                        confirmPattern = false;
                        tv_hint.setText("Draw an Old Pattern");
                        pattern_lock_view.reset();
                        Animation shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
                        pattern_lock_view.startAnimation(shakeAnim);
                        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        v.vibrate(800);
                        Toast.makeText(NewPatternLockActivity.this, "No Match Pattern", Toast.LENGTH_SHORT).show();
                        pattern_lock_view.reset();
                    }

                }
                // The returned value is not varied here; every path returns 0.
                return 0;
            }
        });
        mCurLockView.setOnNodeTouchListener(new PatternLockClass.OnNodeTouchListener() {
            @Override
            public void onNodeTouched(int areaNum) {
                Log.d(TAG, "node " + areaNum + " has touched!");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any animation still running on the active view when the activity is torn down.
        mCurLockView.stopPasswordAnim();
    }

    @Override
    public void onBackPressed() {
        // Leaving by back cancels the inherited timer first, like a completed drawing does.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        super.onBackPressed();
    }
}
