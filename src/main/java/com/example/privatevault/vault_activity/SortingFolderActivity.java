/*
 * Shows folder sort options and saves the choice as five booleans through VaultPreference. The
 * options form two groups that act like radio buttons: custom, imported date and taken date in
 * one, ascending and descending in the other. Tapping a row ticks it, unticks the others of its
 * group and writes every key of that group, so after any tap at most one key per group is true. On
 * start the five keys are read back and each true one is ticked; other rows keep the layout's
 * icon.
 */
package com.example.privatevault.vault_activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.privatevault.R;
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;
import com.example.privatevault.vault_utils.VaultPreference;

public class SortingFolderActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SortingFolderActivity";
    protected SharedPreferences sharedpreferences;
    protected SharedPreferences.Editor editor;
    protected ImageView btnBack;
    protected RelativeLayout rl_custom;
    protected RelativeLayout rl_impoted_date;
    protected RelativeLayout rl_taken_date;
    protected RelativeLayout rl_ascending;
    protected RelativeLayout rl_descending;
    private ImageView iv_custom;
    private ImageView iv_impoted_date;
    private ImageView iv_taken_date;
    private ImageView iv_ascedning;
    private ImageView iv_descending;

    /**
     * Copies of the stored flags, read once in onCreate; clicks write preferences and icons
     * directly and leave these fields unchanged.
     */
    boolean sort_custom;
    boolean sort_impoted;
    boolean sort_takendate;
    boolean sort_ascending;
    boolean sort_descending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sorting_folder);

        sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        LinearLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // Loads a native ad into the banner container of this layout.
        Vault_Manage_Ads_Class.loadFbNative(SortingFolderActivity.this, nativeAdLayout);

        // init must run before the flags are applied, as it looks up the icon views that the
        // setImageResource calls below use.
        init();
        AutomaticLockScreen();

        // Each key defaults to false, so on first use no row is ticked.
        sort_custom = new VaultPreference(getApplicationContext()).get_boolean("sort_custom", false);
        sort_impoted = new VaultPreference(getApplicationContext()).get_boolean("sort_impoted", false);
        sort_takendate = new VaultPreference(getApplicationContext()).get_boolean("sort_takendate", false);
        sort_ascending = new VaultPreference(getApplicationContext()).get_boolean("sort_ascending", false);
        sort_descending = new VaultPreference(getApplicationContext()).get_boolean("sort_descending", false);

        // These checks only tick rows and never set ic_unselect, so the layout's icon stays for
        // every row stored as false.
        if (sort_ascending) {
            iv_ascedning.setImageResource(R.drawable.ic_select);
        }
        if (sort_descending) {
            iv_descending.setImageResource(R.drawable.ic_select);
        }
        if (sort_custom) {
            iv_custom.setImageResource(R.drawable.ic_select);

        }
        if (sort_impoted) {
            iv_impoted_date.setImageResource(R.drawable.ic_select);

        }
        if (sort_takendate) {

            iv_taken_date.setImageResource(R.drawable.ic_select);
        }


    }

    private void init() {

        btnBack = findViewById(R.id.btnBack);

        rl_custom = findViewById(R.id.rl_custom);
        iv_custom = findViewById(R.id.iv_custom);
        rl_impoted_date = findViewById(R.id.rl_impoted_date);
        iv_impoted_date = findViewById(R.id.iv_impoted_date);
        rl_taken_date = findViewById(R.id.rl_taken_date);
        iv_taken_date = findViewById(R.id.iv_taken_date);

        rl_ascending = findViewById(R.id.rl_ascending);
        iv_ascedning = findViewById(R.id.iv_ascending);
        rl_descending = findViewById(R.id.rl_descending);
        iv_descending = findViewById(R.id.iv_descending);

        // One listener, this activity, handles all six clickable views; onClick tells them apart
        // by view id.
        btnBack.setOnClickListener(this);
        rl_custom.setOnClickListener(this);
        rl_impoted_date.setOnClickListener(this);
        rl_taken_date.setOnClickListener(this);
        rl_ascending.setOnClickListener(this);
        rl_descending.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.rl_custom:
                // Choosing a criterion writes all three criterion keys, so an earlier true is
                // cleared. After imported date and then custom, sort_impoted is false and
                // sort_custom is true.
                iv_custom.setImageResource(R.drawable.ic_select);
                iv_impoted_date.setImageResource(R.drawable.ic_unselect);
                iv_taken_date.setImageResource(R.drawable.ic_unselect);

                new VaultPreference(getApplicationContext()).put_boolean("sort_custom", true);
                new VaultPreference(getApplicationContext()).put_boolean("sort_impoted", false);
                new VaultPreference(getApplicationContext()).put_boolean("sort_takendate", false);

                break;
            case R.id.rl_impoted_date:
                iv_custom.setImageResource(R.drawable.ic_unselect);
                iv_impoted_date.setImageResource(R.drawable.ic_select);
                iv_taken_date.setImageResource(R.drawable.ic_unselect);

                new VaultPreference(getApplicationContext()).put_boolean("sort_custom", false);
                new VaultPreference(getApplicationContext()).put_boolean("sort_impoted", true);
                new VaultPreference(getApplicationContext()).put_boolean("sort_takendate", false);

                break;
            case R.id.rl_taken_date:
                iv_custom.setImageResource(R.drawable.ic_unselect);
                iv_impoted_date.setImageResource(R.drawable.ic_unselect);
                iv_taken_date.setImageResource(R.drawable.ic_select);

                new VaultPreference(getApplicationContext()).put_boolean("sort_custom", false);
                new VaultPreference(getApplicationContext()).put_boolean("sort_impoted", false);
                new VaultPreference(getApplicationContext()).put_boolean("sort_takendate", true);

                break;

            // The direction keys are set apart from the criterion keys; tapping ascending leaves
            // custom, imported and taken date as they were.
            case R.id.rl_ascending:
                iv_ascedning.setImageResource(R.drawable.ic_select);
                iv_descending.setImageResource(R.drawable.ic_unselect);

                new VaultPreference(getApplicationContext()).put_boolean("sort_ascending", true);
                new VaultPreference(getApplicationContext()).put_boolean("sort_descending", false);
                break;
            case R.id.rl_descending:
                iv_ascedning.setImageResource(R.drawable.ic_unselect);
                iv_descending.setImageResource(R.drawable.ic_select);

                new VaultPreference(getApplicationContext()).put_boolean("sort_ascending", false);
                new VaultPreference(getApplicationContext()).put_boolean("sort_descending", true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The inherited countdown timer is stopped before normal back handling closes the screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onBackPressed();
    }

}
