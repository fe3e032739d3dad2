/*
 * Changes the vault's four-digit PIN in three rounds of four taps: the old PIN, a new PIN, then
 * the new PIN again. Each digit tap goes through identifyPassword, which appends it to the
 * password list and fills one of four dot images. At the fourth digit it compares the list with
 * the stored "currentVaultPinPassword" list. The flags oldPassword and confirmPassword, together
 * with tempPassword, carry the flow between rounds. When the confirmation matches, it saves the
 * list, marks pin lock as active and both pattern flags as inactive, calls
 * Constant.changeVaultLock and finishes.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.privatevault.R;
import com.example.privatevault.vault_activity.BaseActivity;
import com.example.privatevault.vault_lock.lock_model.LockUtils;
import com.example.privatevault.vault_utils.Constant;

import java.util.ArrayList;

public class NewPinLockActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "NewPinLockActivity";
    /**
     * True once typeAgainPassword has run. From then on a four-digit entry that is not the stored
     * PIN, made while oldPassword is false, is checked against tempPassword.
     */
    private boolean confirmPassword = false;
    /**
     * True only during the round where the new PIN is typed, right after the old PIN was verified.
     */
    private boolean oldPassword=false;
    protected ImageView btnBack;
    private TextView tv_hint_pass;
    protected TextView tv_forgot_pswrd;
    protected TextView btnNumber1;
    protected TextView btnNumber2;
    protected TextView btnNumber3;
    protected TextView btnNumber4;
    protected TextView btnNumber5;
    protected TextView btnNumber6;
    protected TextView btnNumber7;
    protected TextView btnNumber8;
    protected TextView btnNumber9;
    protected TextView btnClearNumber;
    protected TextView btnNumber0;
    /**
     * Digits of the current round in tap order. Every branch reached at four digits clears it, so
     * it never grows past four.
     */
    private ArrayList<String> password=new ArrayList<>();
    /**
     * Holds the verified old PIN after round one, then the new PIN after round two, which is what
     * the confirmation is compared with.
     */
    private ArrayList<String> tempPassword=new ArrayList<>();
    /**
     * Four dot indicators, where dot n is shown selected while password holds at least n digits.
     */
    private ImageView iv_pin1,iv_pin2,iv_pin3,iv_pin4;
    protected LinearLayout ly_shakeAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pinlock);
        init();
        AutomaticLockScreen();

    }

    private void init() {
        btnBack=findViewById(R.id.btnBack);
        tv_forgot_pswrd=findViewById(R.id.tv_forgot_pswrd);
        tv_hint_pass=findViewById(R.id.tv_hint_pass);
        iv_pin1=findViewById(R.id.iv_pin1);
        iv_pin2=findViewById(R.id.iv_pin2);
        iv_pin3=findViewById(R.id.iv_pin3);
        iv_pin4=findViewById(R.id.iv_pin4);

        ly_shakeAnim=findViewById(R.id.ly_shakeAnim);

        btnNumber1=findViewById(R.id.btnNumber1);
        btnNumber2=findViewById(R.id.btnNumber2);
        btnNumber3=findViewById(R.id.btnNumber3);
        btnNumber4=findViewById(R.id.btnNumber4);
        btnNumber5=findViewById(R.id.btnNumber5);
        btnNumber6=findViewById(R.id.btnNumber6);
        btnNumber7=findViewById(R.id.btnNumber7);
        btnNumber8=findViewById(R.id.btnNumber8);
        btnNumber9=findViewById(R.id.btnNumber9);
        btnNumber0=findViewById(R.id.btnNumber0);
        btnClearNumber=findViewById(R.id.btnClearNumber);



        tv_hint_pass.setText("Enter Old Password");
        tv_forgot_pswrd.setVisibility(View.GONE);


    }

    @Override
    public void onClick(View v) {
        // Maps each key's view id to its digit, or to back or erase. Ids without a case are
        // ignored.
        switch (v.getId()){
            case R.id.btnNumber0:{
                identifyPassword("0");
            }
            break;
            case R.id.btnNumber1:{
                identifyPassword("1");
            }
            break;
            case R.id.btnNumber2:{
                identifyPassword("2");
            }
            break;
            case R.id.btnNumber3:{
                identifyPassword("3");
            }
            break;
            case R.id.btnNumber4:{
                identifyPassword("4");
            }
            break;
            case R.id.btnNumber5:{
                identifyPassword("5");
            }
            break;
            case R.id.btnNumber6:{
                identifyPassword("6");
            }
            break;
            case R.id.btnNumber7:{
                identifyPassword("7");
            }
            break;
            case R.id.btnNumber8:{
                identifyPassword("8");
            }
            break;
            case R.id.btnNumber9:{
                identifyPassword("9");
            }
            break;
            case R.id.btnBack:{
                onBackPressed();
            }
            break;
            case R.id.btnClearNumber:{
                erasePassword();
            }
            break;
        }

    }

    /**
     * Removes the last digit and unselects the dot at that position. For example, with three
     * digits entered, iv_pin3 is cleared and two digits remain.
     */
    private void erasePassword() {
        // With nothing entered there is nothing to remove, so only the hint is reset.
        if (password.size()==0){
            tv_hint_pass.setText("Enter Password");
            password.clear();
        }else if (password.size()==1){
            iv_pin1.setImageResource(R.drawable.nic_unselect_pin);
            password.remove(password.size() - 1);
        }else if (password.size()==2){
            iv_pin2.setImageResource(R.drawable.nic_unselect_pin);
            password.remove(password.size() - 1);
        }else if (password.size()==3){
            iv_pin3.setImageResource(R.drawable.nic_unselect_pin);
            password.remove(password.size() - 1);
        }else if (password.size()==4){
            iv_pin4.setImageResource(R.drawable.nic_unselect_pin);
            password.remove(password.size() - 1);
        }
    }

    /**
     * Records one digit and, once four are present, runs the round that the flags say is current.
     */
    private void identifyPassword(String number) {
        // Each digit tap counts as activity, so the inherited timer is cancelled.
        if (countDownTimer!=null) {
            countDownTimer.cancel();
        }
        password.add(number);
        if (password.size()==1){
            iv_pin1.setImageResource(R.drawable.nic_select_pin);
        }else if (password.size()==2){
            iv_pin2.setImageResource(R.drawable.nic_select_pin);
        }else if (password.size()==3){
            iv_pin3.setImageResource(R.drawable.nic_select_pin);
        }else if (password.size()==4){
            iv_pin4.setImageResource(R.drawable.nic_select_pin);
            // Copies the stored list so the comparison works on a local ArrayList.
            // ArrayList.equals matches element by element in order, so stored [1,2,3,4] matches
            // only the taps 1,2,3,4.
            ArrayList<String> listPassword = new ArrayList<>(LockUtils.getListString("currentVaultPinPassword"));
            if (listPassword.equals(password)){
                // First round with the correct old PIN: keep it in tempPassword, clear the entry
                // and move to typing the new PIN. typeAgainPassword also sets confirmPassword
                // here.
                if(!oldPassword){
                    tempPassword = new ArrayList<>(password);
                    password.clear();
                oldPassword=true;
                tv_hint_pass.setText("Enter New Password");
                typeAgainPassword();
                }else{
                    Toast.makeText(this, "Try Different Password", Toast.LENGTH_SHORT).show();
                    resetAll();
                }
            }else{
                // A new PIN that differs from the old one is kept in tempPassword, and oldPassword
                // is dropped so the next round is the confirmation.
                if(oldPassword){
                    Log.e(TAG, "save password: "+password.size()  );
                    tempPassword = new ArrayList<>(password);
                    password.clear();
                    tv_hint_pass.setText("Confirm Password");
                    typeAgainPassword();
                    oldPassword=false;
                }else if(confirmPassword){
                    // The confirmation succeeds only when all four digits equal the new PIN in the
                    // same order.
                    if (password.equals(tempPassword)){
                        LockUtils.putBoolean("isVaultPinlock",true);
                        LockUtils.putBoolean("isVaultPatternlock",false);
                        // Stores the digit list itself and also clears the Constant.PATTEN_LOCK
                        // flag alongside "isVaultPatternlock".
                        LockUtils.putListString("currentVaultPinPassword",password);
                        LockUtils.putBoolean(Constant.PATTEN_LOCK, false);
                        Constant.changeVaultLock(NewPinLockActivity.this);
                        finish();

                    }else {
                        Toast.makeText(this, "No Match Password", Toast.LENGTH_SHORT).show();
                        tv_hint_pass.setText("Confirm Password");
                        password.clear();

                        Animation shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
                        ly_shakeAnim.startAnimation(shakeAnim);
                        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        v.vibrate(800);

                        iv_pin1.setImageResource(R.drawable.nic_unselect_pin);
                        iv_pin2.setImageResource(R.drawable.nic_unselect_pin);
                        iv_pin3.setImageResource(R.drawable.nic_unselect_pin);
                        iv_pin4.setImageResource(R.drawable.nic_unselect_pin);
                        confirmPassword=true;

                    }
                }else{
                    Toast.makeText(this, "Incorrect Password", Toast.LENGTH_SHORT).show();
                    password.clear();
                    tv_hint_pass.setText("Enter Old Password");
                    Animation shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
                    ly_shakeAnim.startAnimation(shakeAnim);
                    Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    v.vibrate(800);

                    iv_pin1.setImageResource(R.drawable.nic_unselect_pin);
                    iv_pin2.setImageResource(R.drawable.nic_unselect_pin);
                    iv_pin3.setImageResource(R.drawable.nic_unselect_pin);
                    iv_pin4.setImageResource(R.drawable.nic_unselect_pin);
                    confirmPassword=false;
                }
            }
        }
    }

    /**
     * Clears the entered digits and dots with shake and vibration feedback, but leaves the flags
     * and tempPassword as they are.
     */
    private void resetAll() {
            password.clear();
            Animation shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
            ly_shakeAnim.startAnimation(shakeAnim);
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v.vibrate(800);

            iv_pin1.setImageResource(R.drawable.nic_unselect_pin);
            iv_pin2.setImageResource(R.drawable.nic_unselect_pin);
            iv_pin3.setImageResource(R.drawable.nic_unselect_pin);
            iv_pin4.setImageResource(R.drawable.nic_unselect_pin);

    }

    /**
     * Clears the four dots for a new round and sets confirmPassword. It does not touch the
     * password list, so callers clear it first.
     */
    public void typeAgainPassword(){
        iv_pin1.setImageResource(R.drawable.nic_unselect_pin);
        iv_pin2.setImageResource(R.drawable.nic_unselect_pin);
        iv_pin3.setImageResource(R.drawable.nic_unselect_pin);
        iv_pin4.setImageResource(R.drawable.nic_unselect_pin);
        confirmPassword=true;

    }
    @Override
    public void onBackPressed() {
        // Cancels the inherited timer before the normal back handling closes the screen.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        super.onBackPressed();
    }
}
