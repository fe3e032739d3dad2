/*
 * Lets the user pick one search engine among Google, Yahoo and Bing, stored as three boolean keys
 * in VaultPreference. onCreate reads the keys and paints the check icons. Each row tap re-reads
 * its own key and then either clears it or sets it while clearing the other two, so the icons and
 * the stored keys change together. Tapping the row that is already selected leaves no engine
 * selected. Back cancels the inherited countDownTimer before leaving.
 */
package com.example.privatevault.vault_activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.privatevault.R;
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;
import com.example.privatevault.vault_utils.VaultPreference;

public class BrowserSettingsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG ="BrowserSettingNewActivi" ;
    protected ImageView btnBack;
    protected RelativeLayout rl_google, rl_yahoo, rl_bing;
    private ImageView iv_google,iv_yahoo,iv_bing;
    /**
     * Cached copies of the three keys; onClick overwrites each one from storage before using it,
     * so between taps they are not the source of truth.
     */
    private boolean google,yahoo,bing;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_browser_settings);
        LinearLayout ad_name = findViewById(R.id.native_banner_ad_container);
        Vault_Manage_Ads_Class.loadFbNative(BrowserSettingsActivity.this, ad_name);

        // init() has to run before the icon updates below, because the ImageView fields stay null
        // until it looks them up.
        init();
        AutomaticLockScreen();
        bing = new VaultPreference(getApplicationContext()).get_boolean("browser_bing", false);
        // Google defaults to true, so on a fresh install with no keys written Google shows as
        // selected.
        google = new VaultPreference(getApplicationContext()).get_boolean("browser_google", true);
        yahoo = new VaultPreference(getApplicationContext()).get_boolean("browser_yahoo", false);
        // The checks run in the order bing, google, yahoo, and each selected branch resets the
        // other icons, so when more than one key is true the later check wins: with bing and
        // google both true, the google block repaints Bing as unselected and Google shows
        // selected.
        if(bing) {
            iv_bing.setImageResource(R.drawable.ic_select);
            iv_yahoo.setImageResource(R.drawable.ic_unselect);
            iv_google.setImageResource(R.drawable.ic_unselect);
        } else {
            iv_bing.setImageResource(R.drawable.ic_unselect);
        }
        if(google){
            iv_google.setImageResource(R.drawable.ic_select);
            iv_bing.setImageResource(R.drawable.ic_unselect);
            iv_yahoo.setImageResource(R.drawable.ic_unselect);
        } else {
            iv_google.setImageResource(R.drawable.ic_unselect);
        } if (yahoo) {
            iv_yahoo.setImageResource(R.drawable.ic_select);
            iv_google.setImageResource(R.drawable.ic_unselect);
            iv_bing.setImageResource(R.drawable.ic_unselect);
        } else {
            iv_yahoo.setImageResource(R.drawable.ic_unselect);
        }

    }

    /**
     * Looks up the back button, the three rows and their icons, and routes all four clicks to
     * onClick.
     */
    private void init() {
        btnBack = findViewById(R.id.btnBack);
        rl_google = findViewById(R.id.rl_google);
        rl_yahoo = findViewById(R.id.rl_yahoo);
        rl_bing = findViewById(R.id.rl_bing);
        iv_google = findViewById(R.id.iv_google);
        iv_yahoo = findViewById(R.id.iv_yahoo);
        iv_bing = findViewById(R.id.iv_bing);

        btnBack.setOnClickListener(this);
        rl_google.setOnClickListener(this);
        rl_yahoo.setOnClickListener(this);
        rl_bing.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each engine case uses the same toggle: read the stored key, and if it is set, clear only
        // that key and icon; otherwise select this icon, unselect the other two, write true for
        // this key and false for the other two.
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.rl_google:
                // The default here is false, unlike in onCreate, so before browser_google has ever
                // been written a tap treats Google as unselected and stores true for it, while its
                // icon stays selected.
                google = new VaultPreference(getApplicationContext()).get_boolean("browser_google", false);
                if(google) {
                    // Clearing only this key leaves all three keys false, a state in which no
                    // engine is chosen.
                    new VaultPreference(getApplicationContext()).put_boolean("browser_google", false);
                    iv_google.setImageResource(R.drawable.ic_unselect);
                } else {
                    iv_google.setImageResource(R.drawable.ic_select);
                    iv_yahoo.setImageResource(R.drawable.ic_unselect);
                    iv_bing.setImageResource(R.drawable.ic_unselect);
                    new VaultPreference(getApplicationContext()).put_boolean("browser_google", true);
                    new VaultPreference(getApplicationContext()).put_boolean("browser_bing", false);
                    new VaultPreference(getApplicationContext()).put_boolean("browser_yahoo", false);
                }
                break;
            case R.id.rl_yahoo:
                yahoo = new VaultPreference(getApplicationContext()).get_boolean("browser_yahoo", false);
                if(yahoo) {
                    new VaultPreference(getApplicationContext()).put_boolean("browser_yahoo", false);
                    iv_yahoo.setImageResource(R.drawable.ic_unselect);
                } else {
                    iv_yahoo.setImageResource(R.drawable.ic_select);
                    iv_google.setImageResource(R.drawable.ic_unselect);
                    iv_bing.setImageResource(R.drawable.ic_unselect);
                    new VaultPreference(getApplicationContext()).put_boolean("browser_yahoo", true);
                    new VaultPreference(getApplicationContext()).put_boolean("browser_bing", false);
                    new VaultPreference(getApplicationContext()).put_boolean("browser_google", false);
                }
                break;
            case R.id.rl_bing:
                bing = new VaultPreference(getApplicationContext()).get_boolean("browser_bing", false);
                if(bing) {
                    new VaultPreference(getApplicationContext()).put_boolean("browser_bing", false);
                    iv_bing.setImageResource(R.drawable.ic_unselect);
                } else {
                    iv_bing.setImageResource(R.drawable.ic_select);
                    iv_yahoo.setImageResource(R.drawable.ic_unselect);
                    iv_google.setImageResource(R.drawable.ic_unselect);
                    new VaultPreference(getApplicationContext()).put_boolean("browser_bing", true);
                    new VaultPreference(getApplicationContext()).put_boolean("browser_google", false);
                    new VaultPreference(getApplicationContext()).put_boolean("browser_yahoo", false);
                }
                break;
        }
    }
    /**
     * The inherited countDownTimer is cancelled first so it does not keep running after this
     * screen is left.
     */
    @Override
    public void onBackPressed() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onBackPressed();
    }
}
