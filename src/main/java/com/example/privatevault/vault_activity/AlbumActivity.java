/*
 * Lists the saved albums in a three-column grid and routes taps either to album creation or to an
 * album's contents. The list is a Gson JSON array stored under "array_save" in the "mypref"
 * SharedPreferences, and onResume reloads it and rebuilds the adapter, showing the empty layouts
 * when nothing is stored. Taps do not start screens directly: they set Constant.IdentifyActivity
 * and call showFullscreenAd. The broadcast receiver registered in onResume later starts
 * NewAlbumActivity or AlbumDataActivity according to that tag. onCreate also requests storage read
 * permission and may show a rating dialog.
 */
package com.example.privatevault.vault_activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.privatevault.R;
import com.example.privatevault.vault_adapter.BucketAdapter;
import com.example.privatevault.vault_listener.OnClickCallback;
import com.example.privatevault.vault_lock.lock_model.LockUtils;
import com.example.privatevault.vault_model.BucketModel;
import com.example.privatevault.vault_trendingapp.VaultAppConstants;
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;
import com.example.privatevault.vault_utils.Constant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdanex.socialshare.EvdanexConstant;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AlbumActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AlbumActivity";
    /**
     * Static field holding the most recently created instance; assigned in onCreate.
     */
    public static AlbumActivity albumActivity;
    protected Realm realm;
    protected LinearLayoutManager layoutManager;
    public SharedPreferences.Editor editor;
    private RecyclerView rv_albums;
    private RelativeLayout rl_albums_empty, rl_albums_not_empty;
    protected ImageView btnBack, iv_add_album;
    private BucketAdapter bucketAdapter;
    protected ImageView iv_new_album;
    private LinearLayout ly_albums_empty;
    private SharedPreferences prefs;
    /**
     * Position and name of the last tapped album, saved by the adapter callback and used by the
     * receiver when it opens AlbumDataActivity.
     */
    private int pos;
    private String name;
    /**
     * Both the NewAlbumActivity and AlbumDataActivity actions arrive here, and the shared tag
     * decides which screen opens. The tag is reset to empty afterwards so a repeated broadcast
     * does nothing. AlbumDataActivity is started for result with request code 1, which
     * onActivityResult matches to refresh the grid.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Constant.IdentifyActivity.equals("NewAlbumActivity")) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                Intent intent1 = new Intent(AlbumActivity.this, NewAlbumActivity.class);
                startActivity(intent1);
                Constant.IdentifyActivity = "";
            } else if (Constant.IdentifyActivity.equals("AlbumDataActivity")) {
                Intent intent1 = new Intent(getApplicationContext(), AlbumDataActivity.class);
                intent1.putExtra("albumname", name);
                intent1.putExtra("albumposition", pos);
                startActivityForResult(intent1, 1);
                Constant.IdentifyActivity = "";
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        realm.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_albums_list);
        albumActivity = this;
        Vault_Manage_Ads_Class.loadFbNativeBanner(AlbumActivity.this);
        init();
        prefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        editor = prefs.edit();

        realm = Realm.getDefaultInstance();
        lockUtils = new LockUtils(this);

        // Requests READ_EXTERNAL_STORAGE only when it is not yet granted and no rationale is due;
        // when a rationale is due, only a log entry is written and no request is made.
        if (ContextCompat.checkSelfPermission(AlbumActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(AlbumActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Log.e(TAG, "onCreate: ");
            } else {
                ActivityCompat.requestPermissions(AlbumActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
            }
        }
        String isShowrate = getIntent().getStringExtra("isShowrate");
        Log.e(TAG, "onCreate: " + isShowrate);
        // The rating dialog is considered only when the caller passed an isShowrate extra equal to
        // Constant.IsShowrate. The device must also be connected, the first app-manage entry must
        // carry a show_rate flag, and isRated must still be 0.
        if (Constant.IsShowrate.equals(isShowrate)) {
            if (VaultAppConstants.appManageModelArrayList != null && EvdanexConstant.isConnected(this)) {
                if (VaultAppConstants.appManageModelArrayList != null && VaultAppConstants.appManageModelArrayList.size() > 0 && VaultAppConstants.appManageModelArrayList.get(0).getFlags() != null && VaultAppConstants.appManageModelArrayList.get(0).getFlags().getShow_rate() != null) {
                    // A show_rate of 1 shows the dialog every time, while 2 and 3 count visits in
                    // the static VaultAppConstants.RateValue and show it on every second or third
                    // visit. With 2: on the first visit RateValue becomes 1 and nothing is shown;
                    // on the second it reaches 2, the dialog shows and the counter resets to 0.
                    // Being static, the counter carries over between instances of this screen
                    // while the process lives.
                    if (VaultAppConstants.appManageModelArrayList.get(0).getFlags().getShow_rate().getValue() == 1 && evdanexPrefUtils.getInt("isRated", 0) == 0) {
                        giveRateDialog();
                    } else if (VaultAppConstants.appManageModelArrayList.get(0).getFlags().getShow_rate().getValue() == 2 && evdanexPrefUtils.getInt("isRated", 0) == 0) {
                        VaultAppConstants.RateValue = VaultAppConstants.RateValue + 1;
                        if (VaultAppConstants.RateValue == 2) {
                            giveRateDialog();
                            VaultAppConstants.RateValue = 0;
                        }
                    } else if (VaultAppConstants.appManageModelArrayList.get(0).getFlags().getShow_rate().getValue() == 3 && evdanexPrefUtils.getInt("isRated", 0) == 0) {
                        VaultAppConstants.RateValue = VaultAppConstants.RateValue + 1;
                        if (VaultAppConstants.RateValue == 3) {
                            giveRateDialog();
                            VaultAppConstants.RateValue = 0;
                        }
                    }
                }
            }
        }
        AutomaticLockScreen();
    }

    private void init() {
        btnBack = findViewById(R.id.btnBack);
        ly_albums_empty = findViewById(R.id.ly_albums_empty);
        rl_albums_not_empty = findViewById(R.id.rl_albums_not_empty);
        rv_albums = findViewById(R.id.rv_albums);
        iv_add_album = findViewById(R.id.iv_add_album);
        rl_albums_empty = findViewById(R.id.rl_albums_empty);
        iv_new_album = findViewById(R.id.iv_new_album);
        btnBack.setOnClickListener(this);
        iv_new_album.setOnClickListener(this);
        iv_add_album.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both add buttons lead to the same place: they tag NewAlbumActivity and leave the
            // navigation to the broadcast receiver.
            case R.id.iv_new_album:
                Constant.IdentifyActivity = "NewAlbumActivity";
                Vault_Manage_Ads_Class.showFullscreenAd(this);
                break;
            case R.id.iv_add_album:
                Log.e(TAG, "onClick: ");
                Constant.IdentifyActivity = "NewAlbumActivity";
                Vault_Manage_Ads_Class.showFullscreenAd(this);
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the AlbumDataActivity launch in the receiver; on RESULT_OK the
        // list is reread from preferences and handed to the existing adapter.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Constant.saveGsonArray = getArrayList("array_save");
            bucketAdapter.addListData(Constant.saveGsonArray);
        }
    }

    /**
     * Returns null when nothing is stored under the key, because Gson returns null for null input;
     * a stored empty array gives an empty list instead.
     */
    public ArrayList<BucketModel> getArrayList(String key) {
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<BucketModel>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    @Override
    protected void onResume() {

        // Registered on each resume, so the receiver is listening whenever this screen comes to
        // the front.
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".NewAlbumActivity"));
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".AlbumDataActivity"));

        // Rereads the list on each resume so albums added or changed on other screens show up.
        // Only a null result selects the empty layouts, so a stored empty array still shows the
        // grid.
        Constant.saveGsonArray = getArrayList("array_save");

        if (Constant.saveGsonArray != null) {
            ly_albums_empty.setVisibility(View.GONE);
            rl_albums_empty.setVisibility(View.GONE);
            rl_albums_not_empty.setVisibility(View.VISIBLE);
            rv_albums.setHasFixedSize(true);
            layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
            rv_albums.setLayoutManager(layoutManager);
            // A new adapter is built on every resume, using the shared Realm and the lockUtils
            // created in onCreate.
            bucketAdapter = new BucketAdapter(this, Constant.saveGsonArray, realm, lockUtils);
            rv_albums.setItemAnimator(new DefaultItemAnimator());
            rv_albums.setAdapter(bucketAdapter);
            bucketAdapter.setOnClickCallback(new OnClickCallback<View, Integer, String>() {
                @Override
                public void onClickCallback(View view, Integer position, String name) {
                    pos = position;
                    AlbumActivity.this.name = name;
                    Constant.IdentifyActivity = "AlbumDataActivity";
                    Vault_Manage_Ads_Class.showFullscreenAd(AlbumActivity.this);
                }
            });
        } else {
            ly_albums_empty.setVisibility(View.VISIBLE);
            rl_albums_empty.setVisibility(View.VISIBLE);
            rl_albums_not_empty.setVisibility(View.GONE);
        }

        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // Cancels the inherited countDownTimer, when one exists, before leaving the screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onBackPressed();
    }

}
