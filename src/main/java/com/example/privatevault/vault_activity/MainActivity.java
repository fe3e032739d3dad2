/*
 * Hub screen of the vault that routes taps on its tiles to the settings, browser, notes, albums,
 * contacts and passwords screens. A tap does not start the screen directly. onClick records the
 * target name in the static Constant.IdentifyActivity and calls
 * Vault_Manage_Ads_Class.showFullscreenAd. The broadcastReceiver, registered in onResume for one
 * action per target, then reads that field, cancels the inherited countDownTimer, starts the
 * matching activity and clears the field. onCreate also requests permissions, may show one popup
 * ad when online, and starts a one-second timer; Back opens the trending apps screen when there
 * are trending apps, otherwise it finishes.
 */
package com.example.privatevault.vault_activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.privatevault.R;
import com.example.privatevault.vault_browser.browser_activity.AllWebBrowserActivity;
import com.example.privatevault.vault_contact.ContactListActivity;
import com.example.privatevault.vault_notes.NotesListActivity;
import com.example.privatevault.vault_pass.PasswordListActivity;
import com.example.privatevault.vault_trendingapp.VaultAppConstants;
import com.example.privatevault.vault_trendingapp.VaultTrendingAppScreen;
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;
import com.example.privatevault.vault_utils.Constant;
import com.facebook.ads.AudienceNetworkAds;
import com.evdanex.socialshare.EvdanexConstant;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";
    protected ImageView iv_setting;
    protected LinearLayout ly_browser, ly_notes, ly_albums, ly_contacts, ly_passwords;
    private CountDownTimer timer;
    /**
     * Permissions checked together by hasPermissions and, if any is missing, requested in one
     * batch with request code 1.
     */
    String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.MODIFY_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.WRITE_SETTINGS,
    };
    /**
     * Set once the popup ad has been shown, so onCreate does not show it again for this instance.
     */
    private boolean isshow = false;
    /**
     * Static handle to the most recently created instance, set in onCreate.
     */
    public static MainActivity mainActivity;

    /**
     * The receiver ignores the incoming intent and picks the target from Constant.IdentifyActivity
     * alone, so any of the six registered actions starts whichever screen was tapped last.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (Constant.IdentifyActivity.equals("MainSettingActivity")) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                Intent intent = new Intent(MainActivity.this, MainSettingActivity.class);
                startActivity(intent);
                // Resetting the field to an empty string means a later broadcast with no new tap
                // matches no branch and starts nothing.
                Constant.IdentifyActivity = "";
            } else if (Constant.IdentifyActivity.equals("AllWebBrowserActivity")) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                Intent intent = new Intent(MainActivity.this, AllWebBrowserActivity.class);
                startActivity(intent);
                Constant.IdentifyActivity = "";
            } else if (Constant.IdentifyActivity.equals("NotesListActivity")) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                Intent intent = new Intent(MainActivity.this, NotesListActivity.class);
                startActivity(intent);
                Constant.IdentifyActivity = "";
            } else if (Constant.IdentifyActivity.equals("AlbumActivity")) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                Intent intent = new Intent(MainActivity.this, AlbumActivity.class);
                // Only the albums screen gets the isShowrate extra, with the value MainActivity.
                intent.putExtra("isShowrate", "MainActivity");
                startActivity(intent);
                Constant.IdentifyActivity = "";
            } else if (Constant.IdentifyActivity.equals("ContactListActivity")) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                Intent intent = new Intent(MainActivity.this, ContactListActivity.class);
                startActivity(intent);
                Constant.IdentifyActivity = "";
            } else if (Constant.IdentifyActivity.equals("PasswordListActivity")) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                Intent intent = new Intent(MainActivity.this, PasswordListActivity.class);
                startActivity(intent);
                Constant.IdentifyActivity = "";
            }
        }
    };

    @Override
    protected void onResume() {
        // Each filter carries one action made of the package name plus a target activity name; all
        // six share the one receiver.
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".MainSettingActivity"));
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".AllWebBrowserActivity"));
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".NotesListActivity"));
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".AlbumActivity"));
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".ContactListActivity"));
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".PasswordListActivity"));
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Keeps the screen from turning off while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mainActivity = MainActivity.this;
        init();
        // Requests every permission in the list at once, with request code 1, when hasPermissions
        // reports any of them missing.
        if (!hasPermissions(getApplicationContext(), PERMISSIONS)) {
            ActivityCompat.requestPermissions(MainActivity.this, PERMISSIONS, 1);
        }
        // Ad data, ad initialisation and the popup are only handled when
        // EvdanexConstant.isConnected reports a connection.
        if (EvdanexConstant.isConnected(MainActivity.this)) {
            getVaultAppManageData();
            AudienceNetworkAds.initialize(MainActivity.this);

            // The chain of null and size checks stops at the first missing piece, so get(0) and
            // the random pick never run on a null or empty list; the popup index is whatever
            // getRandomNumber returns for the popup list size.
            if (!isshow && VaultAppConstants.appManageModelArrayList != null && VaultAppConstants.appManageModelArrayList.size() > 0 && VaultAppConstants.appManageModelArrayList.get(0).getPopup_Ads() != null && VaultAppConstants.appManageModelArrayList.get(0).getPopup_Ads().size() > 0) {
                VaultAdsDialog(VaultAppConstants.appManageModelArrayList.get(0).getPopup_Ads().get(EvdanexConstant.getRandomNumber(VaultAppConstants.appManageModelArrayList.get(0).getPopup_Ads().size())));
                isshow = true;
            }
        }
        // One-shot timer with a single one-second interval and an empty onTick; onFinish clears
        // the inherited isuserinteract flag one second after creation.
        timer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                isuserinteract = false;
                if (timer != null) {
                    timer.cancel();
                }
            }
        }.start();
        AutomaticLockScreen();
    }

    private void init() {
        iv_setting = findViewById(R.id.iv_setting);
        ly_browser = findViewById(R.id.ly_browser);
        ly_notes = findViewById(R.id.ly_notes);
        ly_albums = findViewById(R.id.ly_albums);
        ly_contacts = findViewById(R.id.ly_contacts);
        ly_passwords = findViewById(R.id.ly_passwords);
        iv_setting.setOnClickListener(this);
        ly_browser.setOnClickListener(this);
        ly_notes.setOnClickListener(this);
        ly_albums.setOnClickListener(this);
        ly_contacts.setOnClickListener(this);
        ly_passwords.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every tile takes the same two steps: it names the target in Constant.IdentifyActivity
        // before calling showFullscreenAd, so the receiver can find the name when the broadcast
        // arrives.
        switch (view.getId()) {
            case R.id.iv_setting:
                Constant.IdentifyActivity = "MainSettingActivity";
                Vault_Manage_Ads_Class.showFullscreenAd(MainActivity.this);
                break;
            case R.id.ly_browser:
                Constant.IdentifyActivity = "AllWebBrowserActivity";
                Vault_Manage_Ads_Class.showFullscreenAd(MainActivity.this);
                break;
            case R.id.ly_notes:
                Constant.IdentifyActivity = "NotesListActivity";
                Vault_Manage_Ads_Class.showFullscreenAd(MainActivity.this);
                break;
            case R.id.ly_albums:
                Constant.IdentifyActivity = "AlbumActivity";
                Vault_Manage_Ads_Class.showFullscreenAd(MainActivity.this);
                break;
            case R.id.ly_contacts:
                Constant.IdentifyActivity = "ContactListActivity";
                Vault_Manage_Ads_Class.showFullscreenAd(MainActivity.this);
                break;
            case R.id.ly_passwords:
                Constant.IdentifyActivity = "PasswordListActivity";
                Vault_Manage_Ads_Class.showFullscreenAd(MainActivity.this);
                break;
        }
    }

    /**
     * Returns false at the first permission that is not granted. Below Android M, or with a null
     * context or permission array, the loop is skipped and it returns true, so callers treat
     * runtime permissions as granted in those cases.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same null and size guard as the popup check: with, say, two trending apps it
        // opens VaultTrendingAppScreen with a slide-up transition and does not finish, while a
        // missing or empty list finishes this activity.
        if (VaultAppConstants.appManageModelArrayList != null && VaultAppConstants.appManageModelArrayList.size() > 0 && VaultAppConstants.appManageModelArrayList.get(0).getTrending_Apps() != null && VaultAppConstants.appManageModelArrayList.get(0).getTrending_Apps().size() > 0) {
            startActivity(new Intent(this, VaultTrendingAppScreen.class));
            overridePendingTransition(R.anim.screen_in_up, R.anim.screen_out_up);
        } else {
            finish();
        }
    }
}
