/*
 * Shows the files of one vault album in a three-column grid and routes the screen's buttons to
 * other screens. onResume reads the album name from Constant.bucket_name and the sort choices from
 * VaultPreference, then getVideos lists the album folder into savevideos, sorts it and binds it to
 * AlbumDataAdapter. Each button, and onClickAlbumData, only stores a target name in
 * Constant.IdentifyActivity and shows a fullscreen ad. broadcastReceiver, registered in onResume,
 * later opens the screen that value names and clears it. saveTempFile copies the files listed in
 * SelectImagesActivity.imagesSelected into the album folder one after another.
 */
package com.example.privatevault.vault_activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.privatevault.R;
import com.example.privatevault.vault_adapter.AlbumDataAdapter;
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;
import com.example.privatevault.vault_utils.Constant;
import com.example.privatevault.vault_utils.VaultPreference;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AlbumDataActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AlbumDataActivity";
    protected ImageView btnBack, iv_camera, iv_setting;
    private RecyclerView rv_photos;
    private LinearLayout ly_photos_not_empty, ly_photos_empty;
    /**
     * Points at the most recently created instance, set in onCreate.
     */
    public static AlbumDataActivity albumDataActivity;
    protected AlbumDataAdapter albumDataAdapter;
    /**
     * Sort choices reloaded from VaultPreference on every onResume; getVideos applies each flag
     * that is true.
     */
    protected boolean sort_ascending;
    protected boolean sort_descending;
    protected boolean sort_custom, sort_impoted, sort_takendate;
    /**
     * Paths of the album's files in display order; getVideos and onResume replace the list with a
     * new one rather than adding to the old one.
     */
    public static ArrayList<String> savevideos;
    private String albumname;
    /**
     * List index of the tapped item, set by onClickAlbumData and sent to PreviewViewPagerActivity
     * as "pos".
     */
    private int position;
    /**
     * Index of the next entry of SelectImagesActivity.imagesSelected for saveTempFile to copy; it
     * moves on after each file, copied or not, and starts again at 0 with each new selection.
     */
    private int savecounttmp = 0;
    /**
     * Read from the launching intent in onResume and passed on unchanged to NewAlbumActivity and
     * GalleryBucketActivity.
     */
    private int albumposition;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bucket_images);

        albumDataActivity = this;
        Vault_Manage_Ads_Class.loadFbNativeBanner(this);
        init();
        // Starts BaseActivity's inactivity timer and marks this screen so the timer is rebuilt in
        // onRestart.
        AutomaticLockScreen();
    }

    private void init() {
        btnBack = findViewById(R.id.btnBack);
        iv_setting = findViewById(R.id.iv_setting);
        iv_camera = findViewById(R.id.iv_camera);
        ly_photos_empty = findViewById(R.id.ly_photos_empty);
        ly_photos_not_empty = findViewById(R.id.ly_photos_not_empty);
        rv_photos = findViewById(R.id.rv_photos);

        btnBack.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        iv_camera.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The camera and settings buttons open nothing themselves: they record which screen
        // broadcastReceiver should open, then show the ad.
        switch (v.getId()) {
            case R.id.iv_camera:
                Constant.IdentifyActivity = "GalleryBucketActivity";
                Vault_Manage_Ads_Class.showFullscreenAd(this);
                break;
            case R.id.iv_setting:
                Constant.IdentifyActivity = "FolderSecurityActivity2";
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
        // Request code 2 is the one broadcastReceiver uses for NewAlbumActivity; when that screen
        // succeeds, this screen reports RESULT_OK to its own caller and closes.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        }
    }

    public void getVideos(String bucketName) {
        savevideos = new ArrayList<>();

        // Builds <files dir>/<app_name>/<bucketName>/, the same folder saveTempFile writes into;
        // for example, bucket "Trip" holding "a.jpg" gives ".../Trip/a.jpg".
        String targetPath = getFileDirectory(getApplicationContext()).getPath() + File.separator + getResources().getString(R.string.app_name) + "/" + bucketName + "/";
        // File.list returns null when the folder is missing or unreadable, which leaves the list
        // empty; its order is unspecified until a sort runs.
        String[] allFiles = new File(targetPath).list();
        if (allFiles != null) {
            for (int i = 0; i < allFiles.length; i++) {
                String path1 = targetPath + allFiles[i];
                savevideos.add(path1);
            }
        }
        // Each true flag re-sorts the whole list, so when several are true the last one applied
        // decides the order, and taken date beats the others. All paths share one folder prefix,
        // so name sorts compare file names. Natural order is case-sensitive: "B.jpg" comes before
        // "a.jpg".
        if (sort_ascending) Collections.sort(savevideos);
        if(sort_descending) Collections.sort(savevideos, Collections.reverseOrder());
        // Case-insensitive name order, so "a.jpg" comes before "B.jpg".
        if(sort_impoted) Collections.sort(savevideos, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareToIgnoreCase(o2);
            }
        });
        if(sort_takendate) Collections.sort(savevideos, new StringDateComparator());
        // The layout manager and adapter are rebuilt on every call, so each onResume shows a fresh
        // list.
        rv_photos.setHasFixedSize(true);
        rv_photos.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        albumDataAdapter = new AlbumDataAdapter(this, getApplicationContext(), savevideos);
        rv_photos.setAdapter(albumDataAdapter);
        rv_photos.setItemAnimator(new DefaultItemAnimator());
        albumDataAdapter.notifyDataSetChanged();
    }

    /**
     * Orders file paths by the day their file was last written (as a dd-MM-yyyy date), so entries
     * compare by year, then month, then day.
     */
    class StringDateComparator implements Comparator<String>
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

        public int compare(String lhsStartDate, String rhsStartDate)
        {
            try {
                // Formatting and parsing back drops the time of day, so two files written on the
                // same day compare equal and the stable Collections.sort keeps their earlier
                // order. A missing file has lastModified 0, the epoch day.
                return dateFormat.parse(dateFormat.format(new File(lhsStartDate).lastModified()))
                        .compareTo(dateFormat.parse(dateFormat.format(new File(rhsStartDate).lastModified())));
            }  catch (ParseException e) {
                e.printStackTrace();
            }
            // A parse failure counts the two files as equal.
            return 0;
        }
    }

    /**
     * Copies the file at sourcePath into the album folder under the name album + current time in
     * milliseconds + "_" + its index + ext. For example, album "Trip", ext ".jpg" at 1234 ms for the
     * first file gives "Trip1234_0.jpg". It then recurses to copy the next selected file, using one
     * stack frame per file.
     */
    public void saveTempFile(String sourcePath, String album, String ext) {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        // Same folder layout as getVideos, so copied files show up in the grid at the next
        // onResume.
        File storageDir = getFileDirectory(getApplicationContext());
        File myDir = new File(storageDir.getPath() + File.separator + getResources().getString(R.string.app_name) + "/" + album + "/");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        String fPath = myDir.getPath();
        // myDir.getPath() has no trailing separator, hence the leading "/". The index keeps names
        // apart when two copies fall in the same millisecond.
        String fname = "/" + album + System.currentTimeMillis() + "_" + savecounttmp + ext;
        fPath = fPath + fname;
        Log.e(TAG, "savefile: " + fPath);
        try {
            bis = new BufferedInputStream(new FileInputStream(sourcePath));
            // false truncates an existing file, though the time- and index-based name makes the
            // target new anyway.
            bos = new BufferedOutputStream(new FileOutputStream(fPath, false));
            byte[] buf = new byte[1024];
            int read;
            while ((read = bis.read(buf)) != -1) {
                bos.write(buf, 0, read);
            }
            // Reached only when the whole copy finished without an IOException, so the preference
            // names the album of the last successful copy.
            new VaultPreference(getApplicationContext()).put_string("bucketname", album);
        } catch (IOException e) {
            // A failed copy is logged and skipped; the code below still moves on to the next file.
            e.printStackTrace();
            Log.e(TAG, "savefile1:2 ");
        } finally {
            try {
                if (bis != null) bis.close();
                if (bos != null) bos.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "savefile1:3 ");
            }
        }
        // Continue with the next selected file, if any
        savecounttmp++;
        if (savecounttmp < SelectImagesActivity.imagesSelected.size()) {
            Log.e(TAG, "savefile" + savecounttmp);
            String ext2 = SelectImagesActivity.imagesSelected.get(savecounttmp).substring(SelectImagesActivity.imagesSelected.get(savecounttmp).lastIndexOf("."));
            // Every file after the first goes into albumname, not into album.
            saveTempFile(SelectImagesActivity.imagesSelected.get(savecounttmp), albumname, ext2);
        }
    }

    public static File getFileDirectory(final Context context) {
        // External app storage when mounted, otherwise internal app storage. getVideos and
        // saveTempFile both build on this, so files saved under one root are not listed under the
        // other.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return context.getExternalFilesDir(null);
        }
        return context.getFilesDir();
    }

    @Override
    protected void onResume() {
        // The same receiver serves all three actions; it decides by Constant.IdentifyActivity, not
        // by the action received.
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".FolderSecurityActivity2"));
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".GalleryBucketActivity"));
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".PreviewViewPagerActivity"));
        // Read here rather than in onCreate so sort changes made on another screen take effect on
        // return.
        sort_ascending = new VaultPreference(getApplicationContext()).get_boolean("sort_ascending", false);
        sort_descending = new VaultPreference(getApplicationContext()).get_boolean("sort_descending", false);
        sort_custom = new VaultPreference(getApplicationContext()).get_boolean("sort_custom", false);
        sort_impoted = new VaultPreference(getApplicationContext()).get_boolean("sort_impoted", false);
        sort_takendate = new VaultPreference(getApplicationContext()).get_boolean("sort_takendate", false);
        albumname = Constant.bucket_name;
        albumposition = getIntent().getIntExtra("albumposition", 0);

        String targetPath = getFileDirectory(getApplicationContext()).getPath() + File.separator + getResources().getString(R.string.app_name) + "/" + albumname + "/";
        // getVideos runs only when the album folder exists; otherwise the album is empty, which
        // decides the layout below.
        if (new File(targetPath).exists()) {
            getVideos(albumname);
        } else {
            savevideos = new ArrayList<>();
        }

        if (savevideos != null && savevideos.size() > 0) {
            ly_photos_empty.setVisibility(View.GONE);
            ly_photos_not_empty.setVisibility(View.VISIBLE);
        } else {
            ly_photos_empty.setVisibility(View.VISIBLE);
            ly_photos_not_empty.setVisibility(View.GONE);
        }
        super.onResume();
    }

    public void onClickAlbumData(int pos) {
        // Kept for the broadcastReceiver branch that opens PreviewViewPagerActivity after the ad.
        position = pos;
        Constant.IdentifyActivity = "PreviewViewPagerActivity";
        Vault_Manage_Ads_Class.showFullscreenAd(this);
    }

    @Override
    public void onBackPressed() {
        // Stops the inactivity timer so it cannot lock the vault after this screen is left.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onBackPressed();
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each branch clears IdentifyActivity after acting, so a later broadcast without a new
            // button press does nothing.
            if (Constant.IdentifyActivity.equals("FolderSecurityActivity2")) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                Intent intent1 = new Intent(AlbumDataActivity.this, NewAlbumActivity.class);
                intent1.putExtra("rename_album", albumname);
                intent1.putExtra("albumposition", albumposition);
                startActivityForResult(intent1, 2);
                Constant.IdentifyActivity = "";
            } else if (Constant.IdentifyActivity.equals("GalleryBucketActivity")) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // A new empty selection and a zero savecounttmp make the next saveTempFile run
                // start from the first selected file.
                SelectImagesActivity.imagesSelected = new ArrayList<String>();
                savecounttmp = 0;
                Intent intent2 = new Intent(AlbumDataActivity.this, GalleryBucketActivity.class);
                intent2.putExtra("albumposition", albumposition);
                intent2.putExtra("rename_album", albumname);
                intent2.putExtra("title", "Select media");
                intent2.putExtra("mode", 1);
                startActivity(intent2);
                Constant.IdentifyActivity = "";
            } else if (Constant.IdentifyActivity.equals("PreviewViewPagerActivity")) {
                Intent viewerIntent = new Intent(AlbumDataActivity.this, PreviewViewPagerActivity.class);
                viewerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                viewerIntent.putExtra("pos", position);
                startActivity(viewerIntent);
                Constant.IdentifyActivity = "";
            }
        }
    };
}
