/*
 * Lists stored password entries sorted by username and sends the user to the editor. Add and row
 * clicks don't start the editor themselves: they store a target name in the static
 * Constant.IdentifyActivity, save the row position where there is one, and call
 * Vault_Manage_Ads_Class.showFullscreenAd. The broadcast receiver registered in onResume then
 * reads that name and starts NewPasswordActivity, passing the row's id for edits. Each resume
 * queries Realm again, rebuilds the adapter and switches between the empty and non-empty layouts.
 * onCreate may also show a rating dialog, depending on a flag in
 * VaultAppConstants.appManageModelArrayList.
 */
package com.example.privatevault.vault_pass;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.privatevault.R;
import com.example.privatevault.vault_activity.BaseActivity;
import com.example.privatevault.vault_pass.pass_db.PassWordModel;
import com.example.privatevault.vault_trendingapp.VaultAppConstants;
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;
import com.example.privatevault.vault_utils.Constant;
import com.evdanex.socialshare.EvdanexConstant;

import io.realm.Realm;
import io.realm.RealmResults;

public class PasswordListActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG ="PasswordListActivity" ;
    protected ImageView  btnBack;
    protected ImageView iv_add_password, iv_new_password;
    protected LinearLayout ly_passwords_empty;
    protected RelativeLayout rl_passwords_empty, rl_passwords_not_empty;
    protected RecyclerView rv_passwords;
    protected PasswordListAdapter passAdapter;
    /**
     * Query results sorted by username; the positions the adapter reports are indexes into this
     * list.
     */
    protected RealmResults<PassWordModel> Passlist;
    /**
     * Opened in onCreate, shared with the adapter, and closed in onDestroy.
     */
    private Realm realm;
    private Activity activity;
    /**
     * Row index saved by onClickPass and read by the receiver when it opens an edit.
     */
    private int position;

    /**
     * The screen to open is chosen from Constant.IdentifyActivity, not from the intent action, so
     * the value last set by a click decides whichever registered action arrives.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
    if (Constant.IdentifyActivity.equals("NewPasswordActivity")) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Intent newPasswordIntent = new Intent(PasswordListActivity.this, NewPasswordActivity.class);
        startActivity(newPasswordIntent);
        // Clearing the value makes a repeated broadcast do nothing until another click sets it
        // again.
        Constant.IdentifyActivity = "";
             } else  if (Constant.IdentifyActivity.equals("EditPasswordActivity2")) {
                 Intent intent1 = new Intent(context, NewPasswordActivity.class);
                 intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 // This uses the position saved by onClickPass, which must still be a valid index
                 // in Passlist. The editor finds the entry by its id, so entries sharing a
                 // username stay apart.
                 intent1.putExtra("id",Passlist.get(position).getId());
                 context.startActivity(intent1);
                 Constant.IdentifyActivity = "";

             }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onResume, then closes the Realm that the adapter also
        // uses.
        unregisterReceiver(broadcastReceiver);
        realm.close();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_passwords_list);

        realm = Realm.getDefaultInstance();
        activity=this;

        /**=========check app rate value,================**/
        if (VaultAppConstants.appManageModelArrayList != null && EvdanexConstant.isConnected(PasswordListActivity.this)
                && VaultAppConstants.appManageModelArrayList != null && VaultAppConstants.appManageModelArrayList.size() > 0
                && VaultAppConstants.appManageModelArrayList.get(0).getFlags() != null
                && VaultAppConstants.appManageModelArrayList.get(0).getFlags().getShow_rate() != null) {
            // A show_rate value of 1 shows the rating dialog on every creation while isRated is 0,
            // and values 2 and 3 count creations in RateValue and show it every second or third
            // time. For example, with 2, RateValue goes from 0 to 1 with no dialog, then from 1 to
            // 2, the dialog shows and the counter goes back to 0.
            if (VaultAppConstants.appManageModelArrayList.get(0).getFlags().getShow_rate().getValue() == 1
                    && evdanexPrefUtils.getInt("isRated",0)==0) {
                giveRateDialog();
            } else if (VaultAppConstants.appManageModelArrayList.get(0).getFlags().getShow_rate().getValue() == 2
                    && evdanexPrefUtils.getInt("isRated",0)==0) {
                // RateValue is static, so the count carries over between new instances of this
                // screen in the same process.
                VaultAppConstants.RateValue++;
                if (VaultAppConstants.RateValue == 2) {
                    giveRateDialog();
                    VaultAppConstants.RateValue = 0;
                }
            } else if (VaultAppConstants.appManageModelArrayList.get(0).getFlags().getShow_rate().getValue() == 3
                    && evdanexPrefUtils.getInt("isRated",0)==0) {
                VaultAppConstants.RateValue++;
                if (VaultAppConstants.RateValue == 3) {
                    giveRateDialog();
                    VaultAppConstants.RateValue = 0;
                }
            }
        }

        Vault_Manage_Ads_Class.loadFbNativeBanner(PasswordListActivity.this);
        init();
        AutomaticLockScreen();
    }

    private void init() {
        /** Initialize views*/
        btnBack = findViewById(R.id.btnBack);
        ly_passwords_empty = findViewById(R.id.ly_passwords_empty);
        rl_passwords_not_empty = findViewById(R.id.rl_passwords_not_empty);
        rv_passwords = findViewById(R.id.rv_passwords);
        iv_add_password = findViewById(R.id.iv_add_password);
        rl_passwords_empty = findViewById(R.id.rl_passwords_empty);
        iv_new_password = findViewById(R.id.iv_new_password);

        /**set click listener*/
        btnBack.setOnClickListener(this);
        iv_add_password.setOnClickListener(this);
        iv_new_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_add_password:
                // Both add icons set the same target; the receiver opens the editor later, not
                // this handler.
                Constant.IdentifyActivity = "NewPasswordActivity";
                Vault_Manage_Ads_Class.showFullscreenAd(PasswordListActivity.this);
                break;

            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.iv_new_password:
                Log.e(TAG, "onClick: " );
                Constant.IdentifyActivity = "NewPasswordActivity";
                Vault_Manage_Ads_Class.showFullscreenAd(PasswordListActivity.this);
                break;
        }
    }

    /**
     * RECEIVER_NOT_EXPORTED means only broadcasts sent from inside this app reach the receiver;
     * each action is the package name plus a suffix.
     */
    @Override
    protected void onResume() {
        /**register receiver that opens the requested password screen*/
        ContextCompat.registerReceiver(this, broadcastReceiver, new IntentFilter(getPackageName() + ".NewPasswordActivity"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, broadcastReceiver, new IntentFilter(getPackageName() + ".EditPasswordActivity2"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // The list is read again whenever the screen returns, so entries saved or deleted in the
        // editor show up.
        setData();
        super.onResume();
    }

    private void setData() {

        // A fresh query on each call; sorting by username fixes the order that saved positions
        // refer to, and rows with equal usernames stay separate because the editor opens by id.
        Passlist = realm.where(PassWordModel.class).findAll();
        Passlist = Passlist.sort("username");
        if (Passlist.size() > 0) {
            ly_passwords_empty.setVisibility(View.GONE);
            rl_passwords_empty.setVisibility(View.GONE);
            rl_passwords_not_empty.setVisibility(View.VISIBLE);
            rv_passwords.setHasFixedSize(true);
            rv_passwords.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
            // activity is passed twice: once as the Activity the adapter casts for clicks, and
            // once as its Context.
            passAdapter = new PasswordListAdapter(activity, activity, Passlist, realm);
            rv_passwords.setAdapter(passAdapter);
            rv_passwords.setItemAnimator(new DefaultItemAnimator());

        } else {
            // With no entries only the empty layouts show, and any earlier adapter is left in
            // place.
            ly_passwords_empty.setVisibility(View.VISIBLE);
            rl_passwords_empty.setVisibility(View.VISIBLE);
            rl_passwords_not_empty.setVisibility(View.GONE);
        }
    }


    /**
     * Called by the adapter with the tapped row's position; the receiver opens the editor
     * afterwards.
     */
    public void onClickPass(int position) {
        this.position=position;
        Constant.IdentifyActivity="EditPasswordActivity2";
        Vault_Manage_Ads_Class.showFullscreenAd(PasswordListActivity.this);


    }


    @Override
    public void onBackPressed() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onBackPressed();
    }
}
