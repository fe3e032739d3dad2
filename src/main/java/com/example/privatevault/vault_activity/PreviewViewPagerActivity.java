/*
 * Shows a full-screen pager over the media paths in the static AlbumDataActivity.savevideos list,
 * opening at the "pos" extra. Delete removes the file from disk, then the list entry, and rebuilds
 * the adapter. Share sends the current file through the "<package>.provider" FileProvider, as a
 * video or an image depending on its extension. The VideoView vv is handed to PreviewPagerAdapter
 * and hidden on page scroll-state changes and on back. Because the list is static, deletions here
 * also change what AlbumDataActivity holds.
 */
package com.example.privatevault.vault_activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.example.privatevault.R;
import com.example.privatevault.vault_adapter.PreviewPagerAdapter;

import java.io.File;

public class PreviewViewPagerActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PreviewViewPagerActi";
    /**
     * Starting page index from the "pos" extra, 0 when it is absent.
     */
    protected int pos;
    protected ImageView btnBack;
    protected ImageView iv_delete_img;
    protected ImageView iv_share_img;
    private ViewPager viewPager;
    private PreviewPagerAdapter previewPagerAdapter;
    private VideoView vv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_viewpager_item);

        pos = getIntent().getIntExtra("pos", 0);

        init();
        AutomaticLockScreen();
        // Must follow init, because setViewPager needs viewPager and vv.
        setViewPager(pos);

    }

    private void init() {
        btnBack = findViewById(R.id.btnBack);
        iv_delete_img = findViewById(R.id.iv_delete_img);
        iv_share_img = findViewById(R.id.iv_share_img);
        vv = findViewById(R.id.vv);
        viewPager = findViewById(R.id.viewPager);

        btnBack.setOnClickListener(this);
        iv_delete_img.setOnClickListener(this);
        iv_share_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.iv_delete_img:
                // The size check keeps an empty list from being indexed. The pager's current item
                // is used directly as the index into savevideos.
                if (AlbumDataActivity.savevideos.size() > 0) {
                    File fdelete = new File(AlbumDataActivity.savevideos.get(viewPager.getCurrentItem()));
                    // The list entry is removed only when the file was really deleted from disk.
                    if (fdelete.delete()) {
                        deleteCurrentItem();
                    } else {
                        Toast.makeText(this, "Deletion failed", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iv_share_img:
                if (AlbumDataActivity.savevideos.size() > 0) {
                    String extension_thumb = AlbumDataActivity.savevideos.get(viewPager.getCurrentItem()).
                            substring(AlbumDataActivity.savevideos.get(viewPager.getCurrentItem()).lastIndexOf("."));
                    Log.e(TAG, "onCreateviewpager: " + extension_thumb);
                    // The match is exact and case-sensitive: ".mp4" and ".MP4" count as video, but
                    // ".Mp4" falls into the image branch. Every matched type is sent as
                    // "video/mp4".
                    if (extension_thumb.equals(".mp4") || extension_thumb.equals(".MP4") || extension_thumb.equals(".3GP")
                            || extension_thumb.equals(".3gp") || extension_thumb.equals(".MKV") || extension_thumb.equals(".mkv")
                            || extension_thumb.equals(".mov") || extension_thumb.equals(".MOV")) {
                        Intent intentvideo = new Intent(Intent.ACTION_SEND);
                        intentvideo.setType("video/mp4");
                        // Videos, like images, go through the FileProvider authority
                        // "<package>.provider", so the receiving app may read them.
                        intentvideo.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider",
                                new File(AlbumDataActivity.savevideos.get(viewPager.getCurrentItem()))));

                        try {
                            Intent chooser = Intent.createChooser(intentvideo, "Share via");
                            // The chooser is started as a new task.
                            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(chooser);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            File shareFile = new File(AlbumDataActivity.savevideos.get(viewPager.getCurrentItem()));
                            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", shareFile);
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            // Image shares ask for a new document instead of a new task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(intent, "Share Image Using"));
                        } catch (Exception exception) {
                            Log.e("tag", "shareImage: " + exception);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The adapter is detached before the entry is removed, so the pager never lays out against the
     * changed list with the old adapter. Replacing the adapter resets the pager to the first page,
     * not to the neighbour of the deleted item.
     */
    private void deleteCurrentItem() {
        int currentItem = viewPager.getCurrentItem();
        viewPager.setAdapter(null);
        AlbumDataActivity.savevideos.remove(currentItem);
        previewPagerAdapter.notifyDataSetChanged();
        previewPagerAdapter = new PreviewPagerAdapter
                (this, AlbumDataActivity.savevideos,vv);
        viewPager.setAdapter(previewPagerAdapter);
    }

    /**
     * ViewPager clamps Checkpos to the adapter's range, so a stale position opens the nearest
     * valid page.
     */
    public void setViewPager(final int Checkpos) {
        previewPagerAdapter = new PreviewPagerAdapter(this,
                AlbumDataActivity.savevideos,vv);
        viewPager.setAdapter(previewPagerAdapter);
        viewPager.setCurrentItem(Checkpos);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
            }
            @Override
            public void onPageScrollStateChanged(int i) {
                // Every scroll-state change hides vv, including settling back to idle, so a
                // playing video is hidden as soon as the user swipes.
                vv.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Hides vv before leaving the screen.
        if (vv.getVisibility() == View.VISIBLE) {
            vv.setVisibility(View.GONE);
        }
        super.onBackPressed();
    }
}
