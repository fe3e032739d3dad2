package com.example.privatevault.vault_activity;

import static com.example.privatevault.vault_activity.AlbumsTest.albumFolder;
import static com.example.privatevault.vault_activity.AlbumsTest.makeFiles;
import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.privatevault.App;
import com.example.privatevault.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private App app;

    @Before
    public void setUp() throws Exception {
        App.resetStatics();
        File storage = Environment.getExternalStorageDirectory();
        makeFiles(new File(storage, "DCIM/Camera"), "p1.jpg", "p2.PNG", "notes.txt");
        makeFiles(new File(storage, "Movies"), "m1.mp4");
        makeFiles(new File(storage, ".thumbnails"), "t1.jpg");
        app = App.unlockedHome();
        app.click(R.id.ly_albums);
        app.click(R.id.iv_new_album);
        app.type(R.id.et_album_name, "Trip");
        app.click(R.id.add_album);
        app.row(R.id.rv_albums, 0).findViewById(R.id.img_al).performClick();
        app.settle();
    }

    /** Opens the camera screen and taps the only folder of the image or video list. */
    private void pickFolder(int fragmentId, String label) {
        app.click(R.id.iv_camera);
        GalleryBucketActivity gallery = app.front(GalleryBucketActivity.class);
        ListView folders = (ListView) gallery.getSupportFragmentManager().findFragmentById(fragmentId).getView();
        assertEquals(1, folders.getAdapter().getCount());
        assertEquals(label, folders.getAdapter().getItem(0));
        folders.performItemClick(null, 0, 0);
        app.settle();
        app.front(SelectImagesActivity.class);
    }

    private void tick(int position) {
        View tile = app.row(R.id.recycler_view, position);
        RecyclerView grid = app.front().findViewById(R.id.recycler_view);
        float x = tile.getLeft() + tile.getWidth() / 2f;
        float y = tile.getTop() + tile.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void picturesAndVideosAreCopiedIntoTheAlbum() {
        pickFolder(R.id.image_fragment, "Camera (2)");
        app.click(R.id.iv_done);
        assertEquals("First Select Images", ShadowToast.getTextOfLatestToast());
        tick(0);
        tick(1);
        assertEquals("2", app.front().getTitle().toString());
        app.click(R.id.iv_done);
        app.front(AlbumDataActivity.class);
        assertEquals(2, AlbumDataActivity.savevideos.size());
        assertEquals(2, albumFolder("Trip").list().length);

        pickFolder(R.id.video_fragment, "Movies (1)");
        tick(0);
        app.click(R.id.iv_done);
        app.front(AlbumDataActivity.class);
        assertEquals(3, AlbumDataActivity.savevideos.size());
        app.back();
        app.front(AlbumActivity.class);
        assertEquals("3", ((TextView) app.row(R.id.rv_albums, 0).findViewById(R.id.tv_album_size)).getText().toString());
    }
}
