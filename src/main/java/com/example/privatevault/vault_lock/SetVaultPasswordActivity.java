/*
 * Intermediate screen that waits for a tap on the lock selection row, then passes the album and
 * recovery data on to SelectLockActivity. The tap sets Constant.IdentifyActivity to
 * SelectLockActivity's simple name and calls showFullscreenAd. The receiver registered in onResume
 * listens for an action made from the package name and that same name. Only when the marker
 * matches does it stop the countdown timer, start SelectLockActivity with the extras read in
 * onCreate plus "locksetting", clear the marker and finish.
 */
package com.example.privatevault.vault_lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.example.privatevault.R;
import com.example.privatevault.vault_activity.BaseActivity;
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;
import com.example.privatevault.vault_utils.Constant;

public class SetVaultPasswordActivity extends BaseActivity {

    private static final String TAG = "SetVaultPasswordActivity";

    //Initialize
    private String albumkey,rename_album,question,answer,email;
    /**
     * Read from the "albumposition" extra, falling back to 0 when that extra is absent.
     */
    private int albumposition;

    @Override
    protected void onResume() {

        //Register receiver by custom intent
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + "." + SelectLockActivity.class.getSimpleName()));
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume.
        unregisterReceiver(broadcastReceiver);
    }

    /*
     * Broadcast Receiver to get broadcast from Intent
     * */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Checks the shared marker so that only a broadcast following a tap on the lock row
            // leads to navigation.
            if (Constant.IdentifyActivity.equals(SelectLockActivity.class.getSimpleName())){
                // Stops the inherited timer before leaving so it does not keep running for a
                // screen that is about to finish.
                if (countDownTimer != null)
                    countDownTimer.cancel();

                Intent it = new Intent(SetVaultPasswordActivity.this, SelectLockActivity.class);
                it.putExtra("albumkey", albumkey);
                it.putExtra("rename_album", rename_album);
                it.putExtra("albumposition", albumposition);
                // Forwards the recovery values under the same "f_" keys they were read with, so
                // the next screen can read them the same way.
                it.putExtra("f_question", question);
                it.putExtra("f_answer", answer);
                it.putExtra("f_email", email);
                it.putExtra("locksetting","Locksetting");
                startActivity(it);
                // The marker is cleared before finish so a repeated broadcast cannot start
                // SelectLockActivity twice.
                Constant.IdentifyActivity = "";
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Technique to hide status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_set_vault_password);

        //FB Native Ad Call
        Vault_Manage_Ads_Class.loadFbNative(SetVaultPasswordActivity.this, findViewById(R.id.native_banner_ad_container));

        //Get Value from previous Activity
        question = getIntent().getStringExtra("f_question");
        // When this screen is opened from SetSecurityQuetion's receiver, no extras are attached.
        // In that case these string fields stay null, and the question, answer and email exist
        // only in SPreferenc.
        answer = getIntent().getStringExtra("f_answer");
        email = getIntent().getStringExtra("f_email");

        albumkey = getIntent().getStringExtra("albumkey");
        rename_album = getIntent().getStringExtra("rename_album");
        albumposition = getIntent().getIntExtra("albumposition", 0);

        init();

        //Automatic lock screen Call
        AutomaticLockScreen();
    }

    /*
     * Initialise Method For Initialisation View
     **/
    private void init() {

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.rl_select_lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marker must be set before showFullscreenAd, because the receiver ignores
                // broadcasts while the marker holds any other value.
                Constant.IdentifyActivity = SelectLockActivity.class.getSimpleName();
                Vault_Manage_Ads_Class.showFullscreenAd(SetVaultPasswordActivity.this);
            }
        });

    }

    @Override
    public void onBackPressed() {

        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onBackPressed();
    }
}
