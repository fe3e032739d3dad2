/*
 * Lets the user pick one of five options for when the vault password is required again. The choice
 * is stored as an int under the "Requiredpass" preference key, and the matching row is marked with
 * a select icon. onCreate inflates the layout and wires the five option rows and the back button
 * through init. It then reads the stored value to mark one row, and onClick repaints all five
 * icons and stores the new value on every tap. The stored numbers are 0, 30, 60, 3 and 15 for the
 * immediately, 30 second, 1 minute, 3 minute and 15 minute rows.
 */
package com.example.privatevault.vault_pass.auto_required;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.privatevault.R;
import com.example.privatevault.vault_activity.BaseActivity;
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;
import com.example.privatevault.vault_utils.VaultPreference;

public class RequireVaultPasswordActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RequireVaultPasswordActivity";
    /**
     * Rows are the click targets, and each pairs with an iv_ icon that shows whether that option
     * is chosen.
     */
    protected RelativeLayout rl_30sec, rl_1min, rl_3min, rl_15min, rl_immediately;
    protected ImageView btnBack;
    private ImageView iv_30sec, iv_1min, iv_3min, iv_15min, iv_immediately;
    /**
     * Holds the value read from "Requiredpass" in onCreate; onClick writes straight to preferences
     * and never updates this field.
     */
    protected int reqpass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_require_vault_password);

        Vault_Manage_Ads_Class.loadFbNativeBanner(this);

        // init must run before the icon block below, because it assigns the iv_ fields that block
        // dereferences.
        init();
        AutomaticLockScreen();

        // A missing key yields 0, which falls to the last branch and marks "immediately", as does
        // any value other than 30, 60, 3 or 15; for example, a stored 45 also shows immediately.
        reqpass = new VaultPreference(getApplicationContext()).get_int("Requiredpass", 0);
        // Every branch sets all five icons, so exactly one shows as selected whatever drawables
        // the layout starts with.
        if (reqpass == 30) {
            iv_immediately.setImageResource(R.drawable.ic_unselect);
            iv_30sec.setImageResource(R.drawable.ic_select);
            iv_1min.setImageResource(R.drawable.ic_unselect);
            iv_3min.setImageResource(R.drawable.ic_unselect);
            iv_15min.setImageResource(R.drawable.ic_unselect);

        } else if (reqpass == 60) {
            iv_immediately.setImageResource(R.drawable.ic_unselect);
            iv_30sec.setImageResource(R.drawable.ic_unselect);
            iv_1min.setImageResource(R.drawable.ic_select);
            iv_3min.setImageResource(R.drawable.ic_unselect);
            iv_15min.setImageResource(R.drawable.ic_unselect);

        } else if (reqpass == 3) {
            iv_immediately.setImageResource(R.drawable.ic_unselect);
            iv_30sec.setImageResource(R.drawable.ic_unselect);
            iv_1min.setImageResource(R.drawable.ic_unselect);
            iv_3min.setImageResource(R.drawable.ic_select);
            iv_15min.setImageResource(R.drawable.ic_unselect);

        } else if (reqpass == 15) {
            iv_immediately.setImageResource(R.drawable.ic_unselect);
            iv_30sec.setImageResource(R.drawable.ic_unselect);
            iv_1min.setImageResource(R.drawable.ic_unselect);
            iv_3min.setImageResource(R.drawable.ic_unselect);
            iv_15min.setImageResource(R.drawable.ic_select);
        } else {
            iv_immediately.setImageResource(R.drawable.ic_select);
            iv_30sec.setImageResource(R.drawable.ic_unselect);
            iv_1min.setImageResource(R.drawable.ic_unselect);
            iv_3min.setImageResource(R.drawable.ic_unselect);
            iv_15min.setImageResource(R.drawable.ic_unselect);
        }


    }

    /**
     * Binds the option rows, their icons and the back button from the layout, and routes every
     * click to this activity's onClick.
     */
    private void init() {

        btnBack = findViewById(R.id.btnBack);
        rl_immediately = findViewById(R.id.rl_immediately);
        iv_immediately = findViewById(R.id.iv_immediately);
        rl_30sec = findViewById(R.id.rl_30sec);
        iv_30sec = findViewById(R.id.iv_30sec);
        rl_1min = findViewById(R.id.rl_1min);
        iv_1min = findViewById(R.id.iv_1min);
        rl_3min = findViewById(R.id.rl_3min);
        iv_3min = findViewById(R.id.iv_3min);
        rl_15min = findViewById(R.id.rl_15min);
        iv_15min = findViewById(R.id.iv_15min);


        btnBack.setOnClickListener(this);
        rl_immediately.setOnClickListener(this);
        rl_30sec.setOnClickListener(this);
        rl_1min.setOnClickListener(this);
        rl_3min.setOnClickListener(this);
        rl_15min.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Switches on the view id; a click on any view not listed here does nothing.
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;

            // Each case repaints all five icons before saving, so the screen and the stored value
            // agree without reopening; the write happens on every tap, even when the row was
            // already selected.
            case R.id.rl_30sec:
                iv_immediately.setImageResource(R.drawable.ic_unselect);
                iv_30sec.setImageResource(R.drawable.ic_select);

                iv_1min.setImageResource(R.drawable.ic_unselect);
                iv_3min.setImageResource(R.drawable.ic_unselect);
                iv_15min.setImageResource(R.drawable.ic_unselect);
                new VaultPreference(getApplicationContext()).put_int("Requiredpass", 30);
                break;
            case R.id.rl_immediately:
                iv_immediately.setImageResource(R.drawable.ic_select);
                iv_30sec.setImageResource(R.drawable.ic_unselect);
                iv_1min.setImageResource(R.drawable.ic_unselect);
                iv_3min.setImageResource(R.drawable.ic_unselect);
                iv_15min.setImageResource(R.drawable.ic_unselect);
                new VaultPreference(getApplicationContext()).put_int("Requiredpass", 0);
                break;


            case R.id.rl_1min:
                iv_immediately.setImageResource(R.drawable.ic_unselect);
                iv_30sec.setImageResource(R.drawable.ic_unselect);
                iv_1min.setImageResource(R.drawable.ic_select);
                iv_3min.setImageResource(R.drawable.ic_unselect);
                iv_15min.setImageResource(R.drawable.ic_unselect);
                new VaultPreference(getApplicationContext()).put_int("Requiredpass", 60);
                break;
            case R.id.rl_3min:
                iv_immediately.setImageResource(R.drawable.ic_unselect);
                iv_30sec.setImageResource(R.drawable.ic_unselect);
                iv_1min.setImageResource(R.drawable.ic_unselect);
                iv_3min.setImageResource(R.drawable.ic_select);
                iv_15min.setImageResource(R.drawable.ic_unselect);
                // The 3 minute row stores 3, which matches the reqpass == 3 branch in onCreate
                // that restores it.
                new VaultPreference(getApplicationContext()).put_int("Requiredpass", 3);
                break;
            case R.id.rl_15min:
                iv_immediately.setImageResource(R.drawable.ic_unselect);
                iv_30sec.setImageResource(R.drawable.ic_unselect);
                iv_1min.setImageResource(R.drawable.ic_unselect);
                iv_3min.setImageResource(R.drawable.ic_unselect);
                iv_15min.setImageResource(R.drawable.ic_select);
                new VaultPreference(getApplicationContext()).put_int("Requiredpass", 15);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // countDownTimer comes from BaseActivity and may be null, hence the check before
        // cancelling it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onBackPressed();
    }
}
