/*
 * Lets the user pick images or videos from a list handed over by the image or video fragment, then
 * copies each picked file into an album folder under the app's storage directory and reopens the
 * album screen. The choice lives in two static lists: selected holds one flag per grid position,
 * and imagesSelected holds the chosen paths, which stay after the screen closes and prefill the
 * flags on the next visit. Taps on the grid go through RecyclerViewTouch to a ClickListener that
 * flips a flag and edits the path list together. Done starts a worker thread running saveTempFile,
 * which copies item by item, advancing savecounttmp, and ends on the main thread.
 */
package com.example.privatevault.vault_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.privatevault.R;
import com.example.privatevault.vault_adapter.SelectDataAdapter;
import com.example.privatevault.vault_fragment.ImageFragment;
import com.example.privatevault.vault_fragment.VideoFragment;
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;
import com.example.privatevault.vault_utils.Constant;
import com.example.privatevault.vault_utils.VaultPreference;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SelectImagesActivity extends BaseActivity {

    private static final String TAG = "SelectImagesActivity";
    private RecyclerView recyclerView;
    private SelectDataAdapter mAdapter;
    protected TextView toolbarTitle;

    /**
     * Set from the "FROM" extra; "Images" picks the image fragment's lists and any other value
     * picks the video fragment's lists.
     */
    public static String parent;
    /**
     * One flag per entry of mediaList, at the same index; filled from the fragment's list and then
     * rewritten by setAdapter.
     */
    public static List<Boolean> selected = new ArrayList<>();
    /**
     * Paths chosen by the user, in tap order; being static and not cleared in init, earlier picks
     * remain and show as ticked when the screen opens again.
     */
    public static ArrayList<String> imagesSelected = new ArrayList<>();
    /**
     * Paths shown in the grid, refilled from the fragment's list on each init.
     */
    private List<String> mediaList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_images);

        Vault_Manage_Ads_Class.loadFbNativeBanner(SelectImagesActivity.this);

        init();
        AutomaticLockScreen();
    }

    private void init() {
        toolbarTitle = findViewById(R.id.toolbarTitle);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        setTitle(GalleryBucketActivity.title);

        // The title shows the number of picks kept from before, otherwise the gallery title set
        // just above.
        if (imagesSelected.size() > 0) {
            setTitle(String.valueOf(imagesSelected.size()));
        }

        // The intent must carry extras with "FROM"; no default is used, so a missing extra makes
        // parent null and the equals call below throws.
        parent = getIntent().getExtras().getString("FROM");

        // Both lists are cleared before refilling so a new init does not append duplicates;
        // selected must not be longer than mediaList, since setAdapter reads mediaList at every
        // index of selected.
        mediaList.clear();
        selected.clear();

        if (parent.equals("Images")) {
            toolbarTitle.setText("Select Images");
            mediaList.addAll(ImageFragment.imagesList);
            selected.addAll(ImageFragment.selectedList);

        } else {
            toolbarTitle.setText("Select Videos");
            mediaList.addAll(VideoFragment.videosList);
            selected.addAll(VideoFragment.selectedList);
        }

        setAdapter();

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.iv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (imagesSelected.size() > 0) {
                    // ext is the suffix from the last dot, e.g. ".jpg" for "/a/b.jpg"; a path with
                    // no dot gives lastIndexOf -1 and substring throws. savecounttmp starts at 0
                    // for a fresh activity and is only ever increased.
                    String ext = imagesSelected.get(savecounttmp).substring(imagesSelected.get(savecounttmp).lastIndexOf("."));
                    Log.e(TAG, "onActivityResultPATHH: "+ext);
                    // The files are copied off the main thread, so the screen stays responsive;
                    // Done is off meanwhile, so only one copy chain runs.
                    v.setEnabled(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The album name comes from Constant.bucket_name for this item and
                            // every later one in the chain.
                            saveTempFile(imagesSelected.get(savecounttmp), Constant.bucket_name, ext);
                        }
                    }).start();
                } else if (parent.equals("Images")) {
                    Toast.makeText(SelectImagesActivity.this, "First Select Images", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SelectImagesActivity.this, "First Select Videos", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Index into imagesSelected of the next file to copy; it is read by the click handler and
     * advanced by the worker thread.
     */
    private int savecounttmp = 0;

    /**
     * Copies one selected file, then calls itself for the next one, so the call depth equals the
     * number of selected items. It runs off the main thread; after the last file it opens the
     * album on the main thread.
     */
    public void saveTempFile(String pathofpic, String bucket_name, String ext) {
        File file = new File(pathofpic);
        File fileDirectory = getFileDirectory(getApplicationContext());
        // Target folder is storage dir, then app name, then bucket name; mkdirs also creates any
        // missing parent folders.
        File file1 = new File(fileDirectory.getPath() + File.separator + getResources().getString(R.string.app_name) + "/" + bucket_name + "/");
        if (!file1.exists()) {
            file1.mkdirs();
        }
        // The copy keeps the source file name, so two picks with the same name from different
        // folders map to one target.
        File savefile = new File(file1.getPath() + "/" + file.getName());
        Log.e(TAG, "savefile: " + pathofpic);
        Log.e(TAG, "savefilecc: " + savefile.getPath());
        // An existing target is not overwritten; the else branch only advances the chain.
        // Importing the same photo twice therefore copies it once.
        if (!savefile.exists()) {
            BufferedInputStream bufferedInputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            try {
                bufferedInputStream = new BufferedInputStream(new FileInputStream(pathofpic));
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(savefile, false));

                // Copies in 1 KB chunks until read returns -1 at end of stream; writing only
                // readCount bytes means a short last chunk, e.g. 300 bytes, adds just those bytes.
                byte[] buffer = new byte[1024];
                int readCount = bufferedInputStream.read(buffer);
                while (readCount != -1) {
                    bufferedOutputStream.write(buffer, 0, readCount);
                    readCount = bufferedInputStream.read(buffer);
                }
            } catch (IOException e) {
                // A failed copy is not kept and the user is told; the chain still moves on to
                // the next item and to the album.
                e.printStackTrace();
                Log.e(TAG, "savefile1:2 ");
                dropFailedCopy(savefile);
            } finally {

                // Closing in finally releases both files on success and failure; closing the
                // output also flushes its buffer, so a failure here is treated as a failed copy
                // too.
                try {
                    if (bufferedInputStream != null) {
                        bufferedInputStream.close();
                    }
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "savefile1:3 ");
                    dropFailedCopy(savefile);
                }
            }

            // The counter advances whether the copy worked or not, so one bad file does not stop
            // the rest.
            savecounttmp = savecounttmp + 1;
            VaultPreference vaultPreference = new VaultPreference(getApplicationContext());
            // The bucket name is stored under "bucketname" through VaultPreference after each
            // item.
            vaultPreference.put_string("bucketname", bucket_name);
            // With three picks, calls for index 0, 1 and 2 nest inside each other; after the
            // third, savecounttmp is 3 and the else branch opens the album.
            if (savecounttmp < imagesSelected.size()) {
                Log.e(TAG, "savefile" + savecounttmp);
                String ext1 = imagesSelected.get(savecounttmp).substring(imagesSelected.get(savecounttmp).lastIndexOf("."));
                saveTempFile(imagesSelected.get(savecounttmp), Constant.bucket_name, ext1);
            } else {
                // Activity changes must run on the main thread; finishing the gallery and album
                // screens held in their static fields leaves a single new album screen, opened
                // with the album position and rename value from GalleryBucketActivity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (GalleryBucketActivity.galleryBucketActivity != null) {
                            GalleryBucketActivity.galleryBucketActivity.finish();
                        }
                        if (AlbumDataActivity.albumDataActivity != null) {
                            AlbumDataActivity.albumDataActivity.finish();
                        }
                        Intent intent = new Intent(SelectImagesActivity.this, AlbumDataActivity.class);
                        intent.putExtra("albumposition", GalleryBucketActivity.albumposition);
                        intent.putExtra("rename_album", GalleryBucketActivity.rename_album);

                        startActivity(intent);
                        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
                        finish();
                    }
                });
            }

        } else {

            // Same advance-and-continue steps as after a copy, for a target that already exists.
            savecounttmp = savecounttmp + 1;
            VaultPreference vaultPreference = new VaultPreference(getApplicationContext());
            vaultPreference.put_string("bucketname", bucket_name);
            if (savecounttmp < imagesSelected.size()) {
                Log.e(TAG, "savefile" + savecounttmp);
                String ext1 = imagesSelected.get(savecounttmp).substring(imagesSelected.get(savecounttmp).lastIndexOf("."));
                saveTempFile(imagesSelected.get(savecounttmp), Constant.bucket_name, ext1);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (GalleryBucketActivity.galleryBucketActivity != null) {
                            GalleryBucketActivity.galleryBucketActivity.finish();
                        }
                        if (AlbumDataActivity.albumDataActivity != null) {
                            AlbumDataActivity.albumDataActivity.finish();
                        }
                        Intent intent = new Intent(SelectImagesActivity.this, AlbumDataActivity.class);
                        intent.putExtra("albumposition", GalleryBucketActivity.albumposition);
                        intent.putExtra("rename_album", GalleryBucketActivity.rename_album);

                        startActivity(intent);
                        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Removes the part of a failed copy, so a later import does not skip it as done, and tells
     * the user.
     */
    private void dropFailedCopy(final File savefile) {
        // The toast only shows when the partial file was removed; if delete returns false, nothing
        // is shown.
        if (savefile.delete()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SelectImagesActivity.this, "Could not copy " + savefile.getName(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Uses the app's external files directory when external storage is mounted, otherwise the
     * internal files directory.
     */
    public static File getFileDirectory(Context ctx) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return ctx.getExternalFilesDir(null);
        }

        return ctx.getFilesDir();
    }

    private void setAdapter() {
        // Each flag is re-derived from whether its path is in imagesSelected, so picks kept from a
        // previous visit appear ticked.
        for (int i = 0; i < selected.size(); i++) {
            if (imagesSelected.contains(mediaList.get(i))) {
                selected.set(i, true);
            } else {
                selected.set(i, false);
            }
        }
        mAdapter = new SelectDataAdapter(mediaList, selected, getApplicationContext());
        // A three-column vertical grid; a zero change duration makes a toggled cell redraw at once
        // instead of fading.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerViewTouch(SelectImagesActivity.this, recyclerView, new SelectImagesActivity.ClickListener() {
            @Override
            public void onClick(View view, final int position) {


                // A tap on an unticked cell appends its path to imagesSelected; a tap on a ticked
                // cell removes the first copy of its path. Flag and path change together so both
                // lists stay in step.
                if (!selected.get(position).equals(true)) {
                    imagesSelected.add(mediaList.get(position));
                    selected.set(position, !selected.get(position));
                    mAdapter.notifyItemChanged(position);
                } else {
                    if (selected.get(position).equals(true)) {
                        // A ticked flag whose path is not in imagesSelected is left ticked and
                        // nothing is removed.
                        if (imagesSelected.indexOf(mediaList.get(position)) != -1) {
                            imagesSelected.remove(imagesSelected.indexOf(mediaList.get(position)));
                            selected.set(position, !selected.get(position));
                            mAdapter.notifyItemChanged(position);
                        }
                    }
                }


                // The count is published to GalleryBucketActivity.selectionTitle; the title shows
                // the count, or the gallery title when it drops to zero.
                GalleryBucketActivity.selectionTitle = imagesSelected.size();
                if (imagesSelected.size() != 0) {
                    setTitle(String.valueOf(imagesSelected.size()));
                } else {
                    setTitle(GalleryBucketActivity.title);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onBackPressed() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onBackPressed();
    }


    /**
     * Turns touches on the list into clicks: a tap that the detector reports through onSingleTapUp
     * calls onClick for the cell under the finger, and a long press calls onLongClick.
     */
    public static class RecyclerViewTouch implements RecyclerView.OnItemTouchListener {

        public RecyclerViewTouch(Context context, final RecyclerView recyclerView, final SelectImagesActivity.ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent return true for the tap-up
                    // event, which onInterceptTouchEvent uses as its click signal.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    // child is null when the press lands outside any cell, e.g. in the grid's
                    // spacing.
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        private GestureDetector gestureDetector;

        private SelectImagesActivity.ClickListener clickListener;

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false never claims the gesture, so the RecyclerView still scrolls and its
            // cells still get every event.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Callback used by RecyclerViewTouch with the touched cell's view and its position.
     */
    public interface ClickListener {

        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
