/*
 * Drives the album import flow under Robolectric. setUp seeds external storage with media and a
 * hidden folder, creates the album "Trip" and opens it. Each test then picks a folder on the
 * camera screen, selects tiles and presses Done. pickFolder must run before tick, because it
 * leaves SelectImagesActivity in front. Results are checked in three places: the static
 * AlbumDataActivity.savevideos list, the album's folder on disk through AlbumsTest.albumFolder,
 * and the count shown on the album row.
 */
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private App app;

    @Before
    public void setUp() throws Exception {
        App.resetStatics();
        File storage = Environment.getExternalStorageDirectory();
        // Camera gets two images, one with an upper-case extension, plus a text file. pickFolder
        // later expects the label "Camera (2)", so the text file must not count and the .PNG must.
        makeFiles(new File(storage, "DCIM/Camera"), "p1.jpg", "p2.PNG", "notes.txt");
        makeFiles(new File(storage, "Movies"), "m1.mp4");
        // .thumbnails holds a jpg too, yet the image list is asserted to hold exactly one folder,
        // so this hidden folder must stay out of it.
        makeFiles(new File(storage, ".thumbnails"), "t1.jpg");
        app = App.unlockedHome();
        app.click(R.id.ly_albums);
        app.click(R.id.iv_new_album);
        app.type(R.id.et_album_name, "Trip");
        app.click(R.id.add_album);
        // Tapping the first album's image opens the new album, which is the screen the tests later
        // wait for after Done.
        app.row(R.id.rv_albums, 0).findViewById(R.id.img_al).performClick();
        app.settle();
    }

    /** Opens the camera screen and taps the only folder of the image or video list. */
    private void pickFolder(int fragmentId, String label) {
        app.click(R.id.iv_camera);
        GalleryBucketActivity gallery = app.front(GalleryBucketActivity.class);
        ListView folders = (ListView) gallery.getSupportFragmentManager().findFragmentById(fragmentId).getView();
        // Exactly one folder must be listed. With the files from setUp that is Camera for images
        // and Movies for videos, and the bracketed number counts only matching files.
        assertEquals(1, folders.getAdapter().getCount());
        assertEquals(label, folders.getAdapter().getItem(0));
        folders.performItemClick(null, 0, 0);
        app.settle();
        app.front(SelectImagesActivity.class);
    }

    /**
     * Sends the tap as touch events to the RecyclerView rather than as a click on the tile view,
     * so it goes through the grid's own touch handling.
     */
    private void tick(int position) {
        View tile = app.row(R.id.recycler_view, position);
        RecyclerView grid = app.front().findViewById(R.id.recycler_view);
        // Worked example: a tile at left 0 with width 200 gives x = 0 + 200 / 2 = 100. The float
        // divide keeps the half pixel for odd sizes.
        float x = tile.getLeft() + tile.getWidth() / 2f;
        float y = tile.getTop() + tile.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event reuses the same point 10 ms later, so the pair reads as a tap, not a drag.
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void picturesAndVideosAreCopiedIntoTheAlbum() throws Exception {
        pickFolder(R.id.image_fragment, "Camera (2)");
        // Done with nothing ticked only shows a toast. After two ticks the title carries the count
        // "2".
        app.click(R.id.iv_done);
        assertEquals("First Select Images", ShadowToast.getTextOfLatestToast());
        tick(0);
        tick(1);
        assertEquals("2", app.front().getTitle().toString());
        app.click(R.id.iv_done);
        app.awaitFront(AlbumDataActivity.class);
        // Both ticked images end up in the static list and as two files in the album folder.
        assertEquals(2, AlbumDataActivity.savevideos.size());
        assertEquals(2, albumFolder("Trip").list().length);

        // A second import adds to the first: one video brings the list to 3 and the album row's
        // size label to "3".
        pickFolder(R.id.video_fragment, "Movies (1)");
        tick(0);
        app.click(R.id.iv_done);
        app.awaitFront(AlbumDataActivity.class);
        assertEquals(3, AlbumDataActivity.savevideos.size());
        app.back();
        app.front(AlbumActivity.class);
        assertEquals("3", ((TextView) app.row(R.id.rv_albums, 0).findViewById(R.id.tv_album_size)).getText().toString());
    }

    @Test
    public void copyingRunsOffTheMainThread() throws Exception {
        // A source that gives its data only when the test writes it, as slow storage does.
        File pipe = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slow.mp4");
        // mkfifo makes a named pipe, and opening it for reading blocks until a writer opens it.
        // waitFor makes sure the pipe exists before the test uses it.
        new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor();
        CountDownLatch shown = new CountDownLatch(1);
        // The writer holds the data back until the latch drops. The 3-second timeout keeps it from
        // waiting forever if the test stops early.
        Thread writer = new Thread(() -> {
            try {
                shown.await(3, TimeUnit.SECONDS);
                Files.write(pipe.toPath(), "clip".getBytes());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        writer.start();
        pickFolder(R.id.video_fragment, "Movies (1)");
        // Instead of ticking a tile, the pipe's path goes straight into the static selection, so
        // Done copies from the pipe.
        SelectImagesActivity.imagesSelected.add(pipe.getPath());
        app.click(R.id.iv_done);
        // SelectImagesActivity is still in front after the click has returned, although the copy
        // cannot have finished, since nothing has been written to the pipe yet.
        app.front(SelectImagesActivity.class);
        // Only now does the writer send "clip". That lets the copy finish and the album screen
        // come up, with the pipe's content stored as slow.mp4.
        shown.countDown();
        app.awaitFront(AlbumDataActivity.class);
        assertEquals("clip", new String(Files.readAllBytes(new File(albumFolder("Trip"), "slow.mp4").toPath())));
    }

    @Test
    public void aFailedCopyIsDroppedAndShown() throws Exception {
        // Opens, but every read fails.
        Files.createSymbolicLink(new File(Environment.getExternalStorageDirectory(), "Movies/broken.mp4").toPath(), new File("/proc/self/mem").toPath());
        // The symlink raises the label to "Movies (2)". Both tiles are ticked, so one good copy
        // and one failing copy run in the same import.
        pickFolder(R.id.video_fragment, "Movies (2)");
        tick(0);
        tick(1);
        app.click(R.id.iv_done);
        app.awaitFront(AlbumDataActivity.class);
        // The failure is reported by file name and the broken file is left out of the album,
        // leaving only m1.mp4.
        assertEquals("Could not copy broken.mp4", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("m1.mp4"), Arrays.asList(albumFolder("Trip").list()));
    }
}
