/*
 * Lets the user choose an auto-lock option from five rows, storing an int under "autolockpass" and
 * marking the chosen row's icon. onCreate sets the layout, calls AutomaticLockScreen and init,
 * then reads the saved value to mark one row. onClick repaints all icons and saves on each tap.
 * The saved values are 0 for never, and 30, 60, 120 and 180 for the 30 second, 1, 2 and 3 minute
 * rows. Going back cancels the inherited timer and finishes this screen together with any
 * instances held in static fields of VaultLockSettingsActivity and MainSettingActivity.
 */
package com.example.privatevault.vault_pass.auto_required;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.privatevault.R;
import com.example.privatevault.vault_activity.BaseActivity;
import com.example.privatevault.vault_activity.MainSettingActivity;
import com.example.privatevault.vault_activity.VaultLockSettingsActivity;
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;
import com.example.privatevault.vault_utils.VaultPreference;

public class VaultAutolockActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "VaultAutolockActivity";
    /**
     * rl_2min and rl_3min map to 120 and 180 respectively in onClick, even though rl_3min is
     * listed first here.
     */
    protected RelativeLayout rl_never, rl_30sec, rl_1min, rl_3min, rl_2min;
    /**
     * Read once in onCreate; onClick saves to preferences without updating this field.
     */
    int autolockpass;
    protected ImageView btnBack;
    private ImageView iv_never, iv_30sec, iv_1min, iv_3min, iv_2min;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_vault_auto_lock);

        Vault_Manage_Ads_Class.loadFbNativeBanner(this);

        AutomaticLockScreen();
        // init must come before the block below, because it assigns the iv_ fields that block
        // uses.
        init();

        // get_int returns 0 when the key is absent; 0, or any value other than 30, 60, 120 or 180,
        // lands in the else branch and marks "never". For example, a stored 90 shows never.
        autolockpass = new VaultPreference(getApplicationContext()).get_int("autolockpass", 0);
        if (autolockpass == 30) {
            iv_never.setImageResource(R.drawable.ic_unselect);
            iv_30sec.setImageResource(R.drawable.ic_select);
            iv_1min.setImageResource(R.drawable.ic_unselect);
            iv_3min.setImageResource(R.drawable.ic_unselect);
            iv_2min.setImageResource(R.drawable.ic_unselect);

        } else if (autolockpass == 60) {
            iv_never.setImageResource(R.drawable.ic_unselect);
            iv_30sec.setImageResource(R.drawable.ic_unselect);
            iv_1min.setImageResource(R.drawable.ic_select);
            iv_3min.setImageResource(R.drawable.ic_unselect);
            iv_2min.setImageResource(R.drawable.ic_unselect);

        } else if (autolockpass == 120) {
            iv_never.setImageResource(R.drawable.ic_unselect);
            iv_30sec.setImageResource(R.drawable.ic_unselect);
            iv_1min.setImageResource(R.drawable.ic_unselect);
            iv_3min.setImageResource(R.drawable.ic_unselect);
            iv_2min.setImageResource(R.drawable.ic_select);

        } else if (autolockpass == 180) {
            iv_never.setImageResource(R.drawable.ic_unselect);
            iv_30sec.setImageResource(R.drawable.ic_unselect);
            iv_1min.setImageResource(R.drawable.ic_unselect);
            iv_3min.setImageResource(R.drawable.ic_select);
            iv_2min.setImageResource(R.drawable.ic_unselect);

        } else {
            iv_never.setImageResource(R.drawable.ic_select);
            iv_30sec.setImageResource(R.drawable.ic_unselect);
            iv_1min.setImageResource(R.drawable.ic_unselect);
            iv_3min.setImageResource(R.drawable.ic_unselect);
            iv_2min.setImageResource(R.drawable.ic_unselect);
        }


    }


    /**
     * Looks up the five rows, their icons and the back button, and makes this activity the click
     * listener for all of them.
     */
    private void init() {

        btnBack = findViewById(R.id.btnBack);
        rl_never = findViewById(R.id.rl_never);
        iv_never = findViewById(R.id.iv_never);
        rl_30sec = findViewById(R.id.rl_30sec);
        iv_30sec = findViewById(R.id.iv_30sec);
        rl_1min = findViewById(R.id.rl_1min);
        iv_1min = findViewById(R.id.iv_1min);
        rl_3min = findViewById(R.id.rl_3min);
        iv_3min = findViewById(R.id.iv_3min);
        rl_2min = findViewById(R.id.rl_2min);
        iv_2min = findViewById(R.id.iv_2min);

        btnBack.setOnClickListener(this);
        rl_never.setOnClickListener(this);
        rl_30sec.setOnClickListener(this);
        rl_1min.setOnClickListener(this);
        rl_3min.setOnClickListener(this);
        rl_2min.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        // Ids not handled here are ignored; each case clears every other icon before saving, so
        // only one shows as selected.
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.rl_never:
                iv_never.setImageResource(R.drawable.ic_select);
                iv_30sec.setImageResource(R.drawable.ic_unselect);
                iv_1min.setImageResource(R.drawable.ic_unselect);
                iv_3min.setImageResource(R.drawable.ic_unselect);
                iv_2min.setImageResource(R.drawable.ic_unselect);
                // Saving 0 for never matches the default that get_int returns for a missing key,
                // so a value never set also shows never selected.
                new VaultPreference(getApplicationContext()).put_int("autolockpass", 0);
                break;
            case R.id.rl_30sec:
                iv_never.setImageResource(R.drawable.ic_unselect);
                iv_30sec.setImageResource(R.drawable.ic_select);
                iv_1min.setImageResource(R.drawable.ic_unselect);
                iv_3min.setImageResource(R.drawable.ic_unselect);
                iv_2min.setImageResource(R.drawable.ic_unselect);
                new VaultPreference(getApplicationContext()).put_int("autolockpass", 30);
                break;

            case R.id.rl_1min:
                iv_never.setImageResource(R.drawable.ic_unselect);
                iv_30sec.setImageResource(R.drawable.ic_unselect);
                iv_1min.setImageResource(R.drawable.ic_select);
                iv_3min.setImageResource(R.drawable.ic_unselect);
                iv_2min.setImageResource(R.drawable.ic_unselect);
                new VaultPreference(getApplicationContext()).put_int("autolockpass", 60);
                break;
            case R.id.rl_3min:
                iv_never.setImageResource(R.drawable.ic_unselect);
                iv_30sec.setImageResource(R.drawable.ic_unselect);
                iv_1min.setImageResource(R.drawable.ic_unselect);
                iv_3min.setImageResource(R.drawable.ic_select);
                iv_2min.setImageResource(R.drawable.ic_unselect);
                // The 3 minute row saves 180, which onCreate restores through the autolockpass ==
                // 180 branch.
                new VaultPreference(getApplicationContext()).put_int("autolockpass", 180);
                break;
            case R.id.rl_2min:
                iv_never.setImageResource(R.drawable.ic_unselect);
                iv_30sec.setImageResource(R.drawable.ic_unselect);
                iv_1min.setImageResource(R.drawable.ic_unselect);
                iv_3min.setImageResource(R.drawable.ic_unselect);
                iv_2min.setImageResource(R.drawable.ic_select);
                new VaultPreference(getApplicationContext()).put_int("autolockpass", 120);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // countDownTimer is inherited from BaseActivity and is checked for null before cancelling.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Both settings activities are reached through static fields and finished only when
        // non-null, so going back from here closes them along with this screen.
        if (VaultLockSettingsActivity.vaultLockSettingsActivity != null)
            VaultLockSettingsActivity.vaultLockSettingsActivity.finish();
        if (MainSettingActivity.setting_Activity != null)
            MainSettingActivity.setting_Activity.finish();
        // finish() is called directly instead of super.onBackPressed().
        finish();
    }
}
