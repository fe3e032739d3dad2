/*
 * Shows and changes whether one album, named by the albumkey extra, is locked. onCreate reads the
 * album's BucketSecurityModel record from Realm and shows either the lock-off row or the lock-on
 * row. Tapping the lock-off row does not open the next screen itself: it sets
 * Constant.IdentifyActivity and calls showFullscreenAd. FolderSecurityQuestion opens only when a
 * broadcast with this package's .FolderSecurityQuestion action reaches the receiver registered in
 * onResume while that tag still matches. Tapping the lock-on row turns security off at once, in
 * the preference and in Realm.
 */
package com.example.privatevault.vault_activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.example.privatevault.R;
import com.example.privatevault.vault_lock.FolderSecurityQuestion;
import com.example.privatevault.vault_realm.BucketSecurityModel;
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;
import com.example.privatevault.vault_utils.Constant;
import com.example.privatevault.vault_utils.VaultPreference;

import io.realm.Realm;

public class AddSecurityActivity extends BaseActivity {

    private static final String TAG = "AddSecurityActivity";
    protected boolean foldersecurity;
    private RelativeLayout rl_pass_lock_off, rl_pass_lock_on;
    private String albumkey ,rename_album;
    private  int albumposition;
    private Realm realm;
    /**
     * Realm record for this album; the unlock handler reloads it inside its transaction rather
     * than reusing the copy from onCreate.
     */
    private BucketSecurityModel folderrelamData;

    /**
     * Acts only when the shared tag was set by the lock-off tap, so broadcasts meant for other
     * screens are ignored. It sets the foldersecurity preference to true and forwards the three
     * album extras. It then clears the tag so a repeated broadcast does nothing, and finishes this
     * screen.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Constant.IdentifyActivity.equals("FolderSecurityQuestion")) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                VaultPreference vaultPreference = new VaultPreference(getApplicationContext());
                vaultPreference.put_boolean("foldersecurity", true);
                Intent intent1 = new Intent(getApplicationContext(), FolderSecurityQuestion.class);
                intent1.putExtra("albumkey", albumkey);
                intent1.putExtra("rename_album", rename_album);
                intent1.putExtra("albumposition", albumposition);
                startActivity(intent1);
                Constant.IdentifyActivity = "";
                finish();
            }
        }
    };

    @Override
    protected void onResume() {
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".FolderSecurityQuestion"));
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver and the Realm instance opened in onCreate, so both must have been
        // set up before this runs.
        unregisterReceiver(broadcastReceiver);
        realm.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_security);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Vault_Manage_Ads_Class.loadFbNative(AddSecurityActivity.this,findViewById(R.id.native_banner_ad_container));
        init();
        AutomaticLockScreen();
        // Extras are read after init(), but the click handlers read albumkey only when tapped, so
        // they still see these values.
        albumkey = getIntent().getStringExtra("albumkey");
        rename_album = getIntent().getStringExtra("rename_album");
        albumposition = getIntent().getIntExtra("albumposition",0);
        VaultPreference vaultPreference = new VaultPreference(getApplicationContext());
        foldersecurity = vaultPreference.get_boolean("foldersecurity", false);
        realm = Realm.getDefaultInstance();
        // Looks up the record whose bucketname equals albumkey; a missing record is shown as
        // unlocked, the same as bucketsecurity false.
        folderrelamData = realm.where(BucketSecurityModel.class).equalTo("bucketname", albumkey).findFirst();
        if (folderrelamData != null) {
            if (folderrelamData.getBucketsecurity()) {
                rl_pass_lock_off.setVisibility(View.GONE);
                rl_pass_lock_on.setVisibility(View.VISIBLE);
            } else {
                rl_pass_lock_off.setVisibility(View.VISIBLE);
                rl_pass_lock_on.setVisibility(View.GONE);
            }
        } else {
            rl_pass_lock_off.setVisibility(View.VISIBLE);
            rl_pass_lock_on.setVisibility(View.GONE);
        }
    }

    private void init() {
        rl_pass_lock_off = findViewById(R.id.rl_pass_lock_off);
        rl_pass_lock_on = findViewById(R.id.rl_pass_lock_on);

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
           onBackPressed();
            }
        });
        findViewById(R.id.rl_pass_lock_off).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This tag is what the broadcast receiver checks; without it the later broadcast
                // would not open FolderSecurityQuestion.
                Constant.IdentifyActivity = "FolderSecurityQuestion";
                Vault_Manage_Ads_Class.showFullscreenAd(AddSecurityActivity.this);
            }
        });
        findViewById(R.id.rl_pass_lock_on).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning security off needs no further screen: the preference, the two rows and
                // the Realm record all change here.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                VaultPreference vaultPreference = new VaultPreference(getApplicationContext());
                vaultPreference.put_boolean("foldersecurity", false);
                rl_pass_lock_off.setVisibility(View.VISIBLE);
                rl_pass_lock_on.setVisibility(View.GONE);
                // The query and the write happen in one transaction. If the album has no record
                // yet, a new one is created with System.currentTimeMillis() as its primary key, so
                // in both branches the album ends with a record holding bucketsecurity false.
                realm.beginTransaction();
                folderrelamData = realm.where(BucketSecurityModel.class).equalTo("bucketname", albumkey).findFirst();
                if (folderrelamData != null) {
                    folderrelamData.setBucketname(albumkey);
                    folderrelamData.setBucketsecurity(false);
                } else {
                    folderrelamData = realm.createObject(BucketSecurityModel.class, System.currentTimeMillis());
                    folderrelamData.setBucketname(albumkey);
                    folderrelamData.setBucketsecurity(false);
                }
                realm.commitTransaction();
            }
        });

    }

}
