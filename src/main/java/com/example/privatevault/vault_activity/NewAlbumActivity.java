/*
 * Creates a new album or renames an existing one in the vault. Albums are kept in three places: a
 * Gson-serialized list of BucketModel under "array_save" in the "mypref" preferences, a folder per
 * album under the app-named directory from getFileDirectory, and Realm records keyed by name
 * (LockModel by albumname, BucketSecurityModel by bucketname). In rename mode, onCreate lists the
 * old folder's files into savevideos. The add button then renames the list entry, copies those
 * files one by one through saveTempFile, and moves the Realm records to the new name in a single
 * transaction. The security and sorting rows set Constant.IdentifyActivity, and the receiver
 * registered in onResume opens the matching screen according to that flag.
 */
package com.example.privatevault.vault_activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.privatevault.R;
import com.example.privatevault.vault_lock.realm_db.LockModel;
import com.example.privatevault.vault_model.BucketModel;
import com.example.privatevault.vault_realm.BucketSecurityModel;
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;
import com.example.privatevault.vault_utils.Constant;
import com.example.privatevault.vault_utils.VaultPreference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

public class NewAlbumActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "NewAlbumActivity";
    protected SharedPreferences.Editor editord;
    protected SharedPreferences sharedpreferences;
    /**
     * PIN list taken from the LockModel being renamed. It is round-tripped through the "passpin"
     * JSON before being written back.
     */
    protected RealmList<String> currentPassword;
    protected String patternlock;
    protected BucketSecurityModel folderrelamData;
    protected LockModel relmdata;
    protected ImageView add_album;
    protected ImageView btnBack;
    protected RelativeLayout rl_security;
    protected RelativeLayout rl_sorting;
    /**
     * Name passed back in the "returnalbum" extra. When present, it fills the name field instead
     * of rename_album.
     */
    protected String returnalbum;
    /**
     * Old album name. A non-null value puts the add button into rename mode.
     */
    protected String rename_album;
    /**
     * Full paths of every entry in the old album folder, filled by getVideos. saveTempFile walks
     * this list using savecounttmp as the index.
     */
    public ArrayList<String> savevideos;
    /**
     * Registered in onResume for the "<package>.AddSecurityActivity" and
     * "<package>.SortingFolderActivity" actions. It chooses the screen from
     * Constant.IdentifyActivity, not from the intent action. It clears the flag afterwards, so a
     * later broadcast with no new click opens nothing.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Constant.IdentifyActivity.equals("AddSecurityActivity")) {
                Intent i = new Intent(NewAlbumActivity.this, AddSecurityActivity.class);
                // albumkey is only assigned by the security click, so this carries the name
                // typed at that moment.
                i.putExtra("albumkey", albumkey);
                // The old name is forwarded only in rename mode.
                if (rename_album != null)
                    i.putExtra("rename_album", rename_album);
                i.putExtra("albumposition", albumposition);
                startActivity(i);
                Constant.IdentifyActivity = "";
            } else if (Constant.IdentifyActivity.equals("SortingFolderActivity")) {
                Intent i = new Intent(NewAlbumActivity.this, SortingFolderActivity.class);
                startActivity(i);
                Constant.IdentifyActivity = "";
            }
        }
    };
    private String albumkey;
    /**
     * Index of the album being renamed in the stored "array_save" list. It is 0 when the extra is
     * missing.
     */
    private int albumposition;
    private EditText et_album_name;
    private ImageView iv_security_lock;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Index of the next path in savevideos to copy. It starts at 0 and is advanced in
     * saveTempFile's finally block, so a failed copy still moves on.
     */
    private int savecounttmp = 0;
    /** Set when a rename copy fails, so the old album folder is kept. */
    private boolean copyfailed;
    /**
     * Opened in onCreate and closed in onDestroy. Every query and transaction in this class goes
     * through it.
     */
    private Realm realm;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        // After this call, managed objects held in relmdata and folderrelamData can no longer be
        // read.
        realm.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_album);

        Vault_Manage_Ads_Class.loadFbNative(NewAlbumActivity.this, findViewById(R.id.native_banner_ad_container));

        // init must run before the extras below are applied, because setText needs et_album_name.
        init();
        prefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        editor = prefs.edit();

        sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editord = sharedpreferences.edit();
        // The Realm must be open before onResume queries BucketSecurityModel.
        realm = Realm.getDefaultInstance();
        AutomaticLockScreen();

        returnalbum = getIntent().getStringExtra("returnalbum");
        albumposition = getIntent().getIntExtra("albumposition", 0);
        rename_album = getIntent().getStringExtra("rename_album");
        // Example: returnalbum "Trip" with rename_album "Old" shows "Trip" in the field but lists
        // files from the "Old" folder. This keeps the copy source tied to the original name.
        if (returnalbum != null) {
            et_album_name.setText(returnalbum);
            if (rename_album != null) {
                getVideos(rename_album);
            }
        } else if (rename_album != null) {
            et_album_name.setText(rename_album);
            getVideos(rename_album);
        }
    }

    private void init() {
        btnBack = findViewById(R.id.btnBack);
        et_album_name = findViewById(R.id.et_album_name);
        rl_security = findViewById(R.id.rl_security);
        rl_sorting = findViewById(R.id.rl_sorting);
        add_album = findViewById(R.id.add_album);
        iv_security_lock = findViewById(R.id.iv_security_lock);

        btnBack.setOnClickListener(this);
        rl_security.setOnClickListener(this);
        rl_sorting.setOnClickListener(this);
        add_album.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.rl_security:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                new VaultPreference(getApplicationContext()).put_boolean("mainpassclicked", false);
                // Stored here because the receiver reads albumkey later, when it builds the
                // AddSecurityActivity intent.
                albumkey = et_album_name.getText().toString();
                // Only an exactly empty string is rejected. A name of spaces passes.
                if (albumkey.equals("")) {
                    Toast.makeText(this, "Please Enter Album Name", Toast.LENGTH_SHORT).show();
                } else {
                    Constant.IdentifyActivity = "AddSecurityActivity";
                    Vault_Manage_Ads_Class.showFullscreenAd(NewAlbumActivity.this);
                }
                break;
            case R.id.rl_sorting:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (et_album_name.getText().toString().equals("")) {
                    Toast.makeText(this, "Please Enter Album Name", Toast.LENGTH_SHORT).show();
                } else {
                    Constant.IdentifyActivity = "SortingFolderActivity";
                    Vault_Manage_Ads_Class.showFullscreenAd(NewAlbumActivity.this);
                }
                break;
            case R.id.add_album:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                String ed_name = et_album_name.getText().toString();
                if (rename_album != null) {
                    if (ed_name.equals("")) {
                        Toast.makeText(this, "Please Enter Album Name", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Reloads the list from preferences so the edit applies to the stored copy. If
                    // nothing is stored, the branch does nothing and the activity stays open.
                    Constant.defaultArray = getArrayList("array_save");
                    if (Constant.defaultArray != null) {
                        // The stored entry keeps its image path and creation date; only the name
                        // changes.
                        BucketModel bm = Constant.defaultArray.get(albumposition);
                        bm.setBucketname(ed_name);
                        Constant.defaultArray.set(albumposition, bm);
                        Gson gson = new Gson();
                        String json = gson.toJson(Constant.defaultArray);
                        editor.putString("array_save", json);
                        editor.apply();

                        // Files are copied only when the name actually changed. Keeping the same
                        // name leaves the folder alone.
                        if (!ed_name.equals(rename_album)) {
                            if (savevideos != null && savevideos.size() > 0) {
                                String extension = savevideos.get(savecounttmp).
                                        substring(savevideos.get(savecounttmp).lastIndexOf("."));
                                // The whole copy chain runs here, before the Realm updates. The
                                // old folder is deleted at the end of the chain only if every copy
                                // worked.
                                saveTempFile(savevideos.get(savecounttmp), ed_name, extension);
                            }
                        }
                        // One transaction covers both the LockModel and the BucketSecurityModel
                        // changes. It is committed after the security record is renamed.
                        realm.beginTransaction();
                        // A lock already stored under the new name is looked up first. If one is
                        // found, that record is rewritten keeping its own lock. Only when none
                        // exists is the old name's record moved. When ed_name equals rename_album,
                        // both lookups find the same record.
                        relmdata = realm.where(LockModel.class).equalTo("albumname", ed_name).findFirst();
                        if (relmdata != null) {
                            // Pattern locks keep their pattern, and the PIN is cleared.
                            if (relmdata.getIspatternlock()) {
                                patternlock = relmdata.getPatternlock();
                                if (relmdata != null) {
                                    relmdata.setAlbumname(ed_name);
                                    relmdata.setPatternlock(patternlock);
                                    relmdata.setPinlock(null);
                                    relmdata.setIspatternlock(true);
                                    relmdata.setCheckpasswordshow(true);
                                } else {
                                    relmdata = realm.createObject(LockModel.class, System.currentTimeMillis());
                                    relmdata.setAlbumname(ed_name);
                                    relmdata.setPatternlock(patternlock);
                                    relmdata.setPinlock(null);
                                    relmdata.setIspatternlock(true);
                                    relmdata.setCheckpasswordshow(true);
                                }
                            } else {
                                // The PIN list is serialized to "passpin" and parsed back by
                                // getArrayListpass, which yields a new list built by Gson.
                                // Example: ["1","2","3","4"] becomes the JSON ["1","2","3","4"],
                                // then a fresh RealmList with the same four entries.
                                currentPassword = relmdata.getPinlock();
                                Gson gson1 = new Gson();
                                String json1 = gson1.toJson(currentPassword);
                                editor.putString("passpin", json1);
                                editor.apply();
                                RealmList<String> mMapArray = getArrayListpass("passpin");
                                if (relmdata != null) {
                                    relmdata.setAlbumname(ed_name);
                                    relmdata.setPatternlock(null);
                                    relmdata.setPinlock(mMapArray);
                                    relmdata.setIspatternlock(false);
                                    relmdata.setCheckpasswordshow(true);
                                } else {
                                    relmdata = realm.createObject(LockModel.class, System.currentTimeMillis());
                                    relmdata.setAlbumname(ed_name);
                                    relmdata.setPatternlock(null);
                                    relmdata.setPinlock(mMapArray);
                                    relmdata.setIspatternlock(false);
                                    relmdata.setCheckpasswordshow(true);
                                }
                            }
                        } else {
                            // With no lock stored under the new name, the old name's lock is moved
                            // over. If neither name has a lock, no LockModel changes.
                            relmdata = realm.where(LockModel.class).equalTo("albumname", rename_album).findFirst();
                            if (relmdata != null) {
                                if (relmdata.getIspatternlock()) {
                                    patternlock = relmdata.getPatternlock();
                                    if (relmdata != null) {
                                        relmdata.setAlbumname(ed_name);
                                        relmdata.setPatternlock(patternlock);
                                        relmdata.setPinlock(null);
                                        relmdata.setIspatternlock(true);
                                        relmdata.setCheckpasswordshow(true);
                                    } else {
                                        relmdata = realm.createObject(LockModel.class, System.currentTimeMillis());
                                        relmdata.setAlbumname(ed_name);
                                        relmdata.setPatternlock(patternlock);
                                        relmdata.setPinlock(null);
                                        relmdata.setIspatternlock(true);
                                        relmdata.setCheckpasswordshow(true);
                                    }
                                } else {
                                    currentPassword = relmdata.getPinlock();
                                    Gson gson1 = new Gson();
                                    String json1 = gson1.toJson(currentPassword);
                                    editor.putString("passpin", json1);
                                    editor.apply();
                                    RealmList<String> mMapArray = getArrayListpass("passpin");
                                    if (relmdata != null) {
                                        relmdata.setAlbumname(ed_name);
                                        relmdata.setPatternlock(null);
                                        relmdata.setPinlock(mMapArray);
                                        relmdata.setIspatternlock(false);
                                        relmdata.setCheckpasswordshow(true);
                                    } else {
                                        relmdata = realm.createObject(LockModel.class, System.currentTimeMillis());
                                        relmdata.setAlbumname(ed_name);
                                        relmdata.setPatternlock(null);
                                        relmdata.setPinlock(mMapArray);
                                        relmdata.setIspatternlock(false);
                                        relmdata.setCheckpasswordshow(true);
                                    }
                                }
                            }
                        }
                        // The album's lock state follows the new name too.
                        folderrelamData = realm.where(BucketSecurityModel.class).equalTo("bucketname", rename_album).findFirst();
                        if (folderrelamData != null) {
                            folderrelamData.setBucketname(ed_name);
                        }
                        realm.commitTransaction();

                        // The list screen and the data screen, reached through their static
                        // references, are closed. A fresh AlbumActivity then shows the renamed
                        // album.
                        if (AlbumActivity.albumActivity != null)
                            AlbumActivity.albumActivity.finish();
                        if (AlbumDataActivity.albumDataActivity != null)
                            AlbumDataActivity.albumDataActivity.finish();
                        startActivity(new Intent(this, AlbumActivity.class));
                        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
                        finish();
                    }
                } else {
                    if (ed_name.equals("")) {
                        Toast.makeText(this, "Please Enter Album Name", Toast.LENGTH_SHORT).show();
                    } else {
                        // A new album starts with an empty image path and the current time as its
                        // date. No folder is created here.
                        BucketModel bm = new BucketModel();
                        bm.setBucketname(ed_name);
                        bm.setBucketimagepath("");
                        Log.e(TAG, "datentime: " + Calendar.getInstance().getTime());
                        bm.setDate(Calendar.getInstance().getTime());
                        // Names are not compared with existing entries, so entering an existing
                        // name appends a second entry with that name.
                        Constant.defaultArray = getArrayList("array_save");
                        if (Constant.defaultArray != null) {
                            Constant.defaultArray.add(bm);
                            Gson gson2 = new Gson();
                            String json2 = gson2.toJson(Constant.defaultArray);
                            editor.putString("array_save", json2);
                            editor.apply();
                        } else {
                            // When no list is stored yet, the new entry is appended to the shared
                            // Constant.Bucketlist. That whole list, including anything it already
                            // held, becomes "array_save".
                            Constant.Bucketlist.add(bm);
                            Gson gson2 = new Gson();
                            String json2 = gson2.toJson(Constant.Bucketlist);
                            editor.putString("array_save", json2);
                            editor.apply();
                        }
                        if (AlbumActivity.albumActivity != null)
                            AlbumActivity.albumActivity.finish();
                        startActivity(new Intent(this, AlbumActivity.class));
                        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Builds <files dir>/<app_name>/<albumname>/ and stores the full path of each entry,
     * subfolders included, in File.list order. A missing folder makes list() return null, which
     * leaves savevideos empty.
     */
    public void getVideos(String albumname) {
        savevideos = new ArrayList<String>();
        File folder = new File(getFileDirectory(getApplicationContext()).getPath() + File.separator +
                getResources().
                        getString(R.string.app_name) + "/" + albumname + "/");
        String path = folder.getPath() + "/";
        String[] files = folder.list();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                String filePath = path + files[i];
                savevideos.add(filePath);
            }
        }
    }

    /**
     * Copies the file at sourcePath into the ed_name folder under its own file name, then calls
     * itself for the next path in savevideos. After the last path, the old rename_album folder is removed
     * when the names differ and every copy worked.
     */
    public void saveTempFile(String sourcePath, String ed_name, String ext) {
        // The chain recurses once per file. Example: for savevideos [a, b, c], the call for a
        // raises savecounttmp to 1, then calls for b (2), then c (3). At 3 == size it reaches the
        // delete check, so the recursion is as deep as the file count.
        File source = new File(sourcePath);
        File folder = new File(getFileDirectory(getApplicationContext()).getPath() + File.separator +
                getResources().
                        getString(R.string.app_name) + "/" + ed_name + "/");
        // The result of mkdirs is not read. A folder that could not be made surfaces as an
        // IOException from FileOutputStream, which sets copyfailed.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The file keeps its own name. With append set to false, an existing file of that name in
        // the target folder is overwritten.
        String savefile = folder.getPath() + "/" + source.getName();
        Log.e(TAG, "savefile: " + savefile);
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(new FileInputStream(sourcePath));
            out = new BufferedOutputStream(new FileOutputStream(savefile, false));
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Written after each completed copy, so it ends up holding the new album name.
            new VaultPreference(getApplicationContext()).put_string("bucketname", ed_name);
        } catch (IOException e) {
            copyfailed = true;
            e.printStackTrace();
            Log.e(TAG, "savefile1:2 ");
        } finally {
            // The next path is taken whether this copy worked or not.
            savecounttmp++;
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                copyfailed = true;
                e.printStackTrace();
                Log.e(TAG, "savefile1:3 ");
            }
        }
        if (savecounttmp < savevideos.size()) {
            Log.e(TAG, "savefile" + savecounttmp);
            String extension = savevideos.get(savecounttmp).
                    substring(savevideos.get(savecounttmp).lastIndexOf("."));
            saveTempFile(savevideos.get(savecounttmp), ed_name, extension);
        } else {
            // copyfailed is never reset in this activity. One failed copy or close anywhere in the
            // chain keeps the old folder and its files.
            if (!ed_name.equals(rename_album) && !copyfailed) {
                DeleteBucket(rename_album);
            }
        }
    }

    /**
     * Deletes each direct child, then the folder itself. File.delete returns false for a non-empty
     * directory, so a subfolder with contents survives, and so does the album folder holding it.
     */
    public void DeleteBucket(String deletedir) {
        File folder = new File(getFileDirectory(getApplicationContext()).getPath() + File.separator +
                getResources().
                        getString(R.string.app_name) + "/" + deletedir + "/");
        // Delete folder which contain images
        if (folder.isDirectory()) {
            String[] children = folder.list();
            for (int j = 0; j < children.length; j++) {
                new File(folder, children[j]).delete();
            }
            //Delete folder
            folder.delete();
        }
    }

    /**
     * Uses the app-specific external files directory when external storage is mounted, and
     * internal files otherwise. getVideos, saveTempFile and DeleteBucket each call this
     * separately, so they agree only while the storage state stays the same.
     */
    public static File getFileDirectory(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return context.getExternalFilesDir(null);
        }
        return context.getFilesDir();
    }

    /**
     * Returns null when the key was never written, because Gson maps a null JSON string to null.
     * The add-button code branches on that null.
     */
    public ArrayList<BucketModel> getArrayList(String key) {
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<BucketModel>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public RealmList<String> getArrayListpass(String key) {
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<RealmList<String>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    @Override
    protected void onResume() {
        // The same receiver is registered under both actions. Which screen opens is decided by the
        // Constant.IdentifyActivity flag, not by the filter.
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".AddSecurityActivity"));
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".SortingFolderActivity"));

        // The icon reflects the security record for the name currently in the field. It is
        // recomputed on every resume, so it updates on return from AddSecurityActivity. With no
        // record, the icon falls back to ic_right.
        folderrelamData = realm.where(BucketSecurityModel.class).equalTo("bucketname", et_album_name.getText().toString()).findFirst();
        if (folderrelamData != null) {
            if (folderrelamData.getBucketsecurity()) {
                iv_security_lock.setImageResource(R.drawable.nic_check);
            } else {
                iv_security_lock.setImageResource(R.drawable.ic_right);
            }
        } else {
            iv_security_lock.setImageResource(R.drawable.ic_right);
        }

        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The inherited timer is cancelled before leaving, as in each click branch above.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onBackPressed();
    }
}
