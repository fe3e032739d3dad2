/*
 * Drives the album screens from an unlocked home screen: creating and renaming albums, per-album
 * PIN locks and their recovery, the full-screen preview, and sort orders. Files are written
 * straight into album folders under NewAlbumActivity.getFileDirectory, and rows are read from the
 * laid-out RecyclerView through App.row. Before each test, setUp resets statics, unlocks with 1234
 * and opens AlbumActivity. The helpers depend on which screen is in front: albumSettings needs
 * AlbumDataActivity, and lockWithPin needs NewAlbumActivity.
 */
package com.example.privatevault.vault_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.privatevault.App;
import com.example.privatevault.R;
import com.example.privatevault.vault_adapter.BucketAdapter;
import com.example.privatevault.vault_lock.FolderPasswordForget;
import com.example.privatevault.vault_lock.FolderSecurityQuestion;
import com.example.privatevault.vault_lock.ForgetPinLockActivity;
import com.example.privatevault.vault_lock.MainPinLockActivity;
import com.example.privatevault.vault_lock.VaultPinLockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {
    private App app;

    /**
     * Statics are reset before unlocking, so lists such as Bucketlist do not carry albums over
     * from an earlier test.
     */
    @Before
    public void setUp() {
        App.resetStatics();
        app = App.unlockedHome();
        app.click(R.id.ly_albums);
        app.front(AlbumActivity.class);
    }

    /**
     * The folder the tests expect for an album: "Private Vault/<name>" under the app's file
     * directory.
     */
    static File albumFolder(String album) {
        return new File(NewAlbumActivity.getFileDirectory(RuntimeEnvironment.getApplication()), "Private Vault/" + album);
    }

    /**
     * Each file holds its own name as content, so every file is non-empty and different from the
     * others; parent folders are created first.
     */
    static void makeFiles(File folder, String... names) throws Exception {
        folder.mkdirs();
        for (String name : names) {
            Files.write(new File(folder, name).toPath(), name.getBytes());
        }
    }

    /**
     * Creates an album from the list screen and checks that the app returns to that list.
     */
    private void newAlbum(String name) {
        app.click(R.id.iv_new_album);
        app.type(R.id.et_album_name, name);
        app.click(R.id.add_album);
        app.front(AlbumActivity.class);
    }


    /**
     * Reads a text view from the row at that position; App.row lays out the list at 480x800 first,
     * so the row exists.
     */
    private String albumText(int position, int id) {
        return ((TextView) app.row(R.id.rv_albums, position).findViewById(id)).getText().toString();
    }

    /**
     * An album counts as locked when its row's lock icon is visible.
     */
    private boolean shownLocked(int position) {
        return app.row(R.id.rv_albums, position).findViewById(R.id.lock).getVisibility() == View.VISIBLE;
    }

    /**
     * Opening an album means clicking its thumbnail; the album contents screen must then be in
     * front.
     */
    private void openAlbum(int position) {
        app.row(R.id.rv_albums, position).findViewById(R.id.img_al).performClick();
        app.settle();
        app.front(AlbumDataActivity.class);
    }

    /** From an album: its settings (NewAlbumActivity in rename mode). */
    private void albumSettings() {
        app.click(R.id.iv_setting);
        app.front(NewAlbumActivity.class);
    }

    @Test
    public void albumIsCreatedAndRenamedWithItsFiles() throws Exception {
        // The album is created through iv_add_album here, while newAlbum uses iv_new_album; both
        // lead to the same name screen.
        app.click(R.id.iv_add_album);
        app.click(R.id.add_album);
        assertEquals("Please Enter Album Name", ShadowToast.getTextOfLatestToast());
        app.type(R.id.et_album_name, "Trip");
        app.click(R.id.add_album);
        app.front(AlbumActivity.class);
        assertEquals("Trip", albumText(0, R.id.tv_album_name));
        // A new album has no files, so its row shows a size of 0.
        assertEquals("0", albumText(0, R.id.tv_album_size));

        // Files are written after the album exists, to show that the count is read from the
        // folder; the renamed row below shows 2.
        makeFiles(albumFolder("Trip"), "a.jpg", "b.jpg");
        openAlbum(0);
        albumSettings();
        assertEquals("Trip", ((EditText) app.front().findViewById(R.id.et_album_name)).getText().toString());
        // An empty name on rename shows the same toast, keeps the settings screen open and leaves
        // the old folder untouched.
        app.type(R.id.et_album_name, "");
        app.click(R.id.add_album);
        assertEquals("Please Enter Album Name", ShadowToast.getTextOfLatestToast());
        app.front(NewAlbumActivity.class);
        assertTrue(new File(albumFolder("Trip"), "b.jpg").exists());
        app.type(R.id.et_album_name, "Holiday");
        app.click(R.id.add_album);
        app.front(AlbumActivity.class);
        assertEquals("Holiday", albumText(0, R.id.tv_album_name));
        assertEquals("2", albumText(0, R.id.tv_album_size));
        // The rename moves the files: the old folder is gone and its files are in the new one.
        assertFalse(albumFolder("Trip").exists());
        assertTrue(new File(albumFolder("Holiday"), "b.jpg").exists());
    }

    @Test
    public void renameKeepsTheOldFolderWhenACopyFails() throws Exception {
        newAlbum("Trip");
        makeFiles(albumFolder("Trip"), "a.jpg");
        makeFiles(new File(albumFolder("Trip"), "sub.d"), "x.jpg");
        openAlbum(0);
        albumSettings();
        app.type(R.id.et_album_name, "Holiday");
        app.click(R.id.add_album);
        app.front(AlbumActivity.class);
        assertEquals("Holiday", albumText(0, R.id.tv_album_name));
        assertTrue(new File(albumFolder("Holiday"), "a.jpg").exists());
        assertTrue(new File(albumFolder("Trip"), "a.jpg").exists());
        assertTrue(new File(albumFolder("Trip"), "sub.d/x.jpg").exists());
    }

    @Test
    public void aRecycledRowDropsTheImageOfItsLastAlbum() throws Exception {
        newAlbum("Trip");
        newAlbum("Empty");
        albumFolder("Trip").mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(albumFolder("Trip"), "a.png"));
        RecyclerView albums = app.front().findViewById(R.id.rv_albums);
        // The image was written after the list was bound, so the adapter is told to rebind.
        albums.getAdapter().notifyDataSetChanged();
        // The tests do not fix the row order of the two albums, so Trip's position is looked up.
        int trip = albumText(0, R.id.tv_album_name).equals("Trip") ? 0 : 1;
        ImageView thumbnail = app.row(R.id.rv_albums, trip).findViewById(R.id.img_al);
        // The thumbnail appears later, after background work, so the test polls up to 300 times at
        // 10 ms, about 3 s.
        for (int i = 0; i < 300 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(10);
            app.settle();
        }
        assertNotNull(thumbnail.getDrawable());
        ((BucketAdapter) albums.getAdapter()).onBindViewHolder((BucketAdapter.MyViewHolder) albums.findViewHolderForAdapterPosition(trip), 1 - trip);
        assertNull(thumbnail.getDrawable());
    }

    /** Locks the album being edited on NewAlbumActivity with a PIN. */
    private void lockWithPin(String pin) {
        app.click(R.id.rl_security);
        app.click(R.id.rl_pass_lock_off);
        FolderSecurityQuestion question = app.front(FolderSecurityQuestion.class);
        ((Spinner) question.findViewById(R.id.spinnerCustom)).setSelection(3);
        app.type(R.id.editAnswer, "Casablanca");
        app.type(R.id.editEmail, "me@example.org");
        app.click(R.id.tv_submit);
        app.click(R.id.rl_select_lock);
        app.click(R.id.rl_pin_lock);
        app.front(VaultPinLockActivity.class);
        app.pin(pin);
        app.pin(pin);
        app.front(NewAlbumActivity.class);
    }

    @Test
    public void lockedAlbumAsksForItsPinAndKeepsItsLockWhenRenamed() {
        app.click(R.id.iv_new_album);
        app.type(R.id.et_album_name, "Secret");
        lockWithPin("2468");
        app.click(R.id.add_album);
        assertTrue(shownLocked(0));

        app.row(R.id.rv_albums, 0).findViewById(R.id.lock).performClick();
        app.settle();
        app.front(MainPinLockActivity.class);
        app.pin("1234");
        app.front(MainPinLockActivity.class);
        app.pin("2468");
        app.front(AlbumDataActivity.class);

        albumSettings();
        app.type(R.id.et_album_name, "Hidden");
        app.click(R.id.add_album);
        // The renamed album must keep its lock.
        assertEquals("Hidden", albumText(0, R.id.tv_album_name));
        assertTrue(shownLocked(0));

        // Lock on: the album opens without its PIN again.
        app.row(R.id.rv_albums, 0).findViewById(R.id.lock).performClick();
        app.settle();
        app.pin("2468");
        albumSettings();
        app.click(R.id.rl_security);
        // After lock is switched on, three backs lead from the security settings to the album
        // list, where the row shows no lock icon.
        app.click(R.id.rl_pass_lock_on);
        app.back();
        app.back();
        app.back();
        app.front(AlbumActivity.class);
        assertFalse(shownLocked(0));
    }

    @Test
    public void forgottenAlbumPinIsReplacedAfterTheAnswer() {
        app.click(R.id.iv_new_album);
        app.type(R.id.et_album_name, "Secret");
        lockWithPin("2468");
        app.click(R.id.add_album);
        app.row(R.id.rv_albums, 0).findViewById(R.id.lock).performClick();
        app.settle();
        // The recovery screen shows the question chosen as spinner entry 3 and accepts the answer
        // given when the lock was set.
        app.click(R.id.tv_forgot_pswrd);
        app.front(FolderPasswordForget.class);
        assertEquals("What is your favorite movie?", ((EditText) app.front().findViewById(R.id.edit_security_question)).getText().toString());
        app.type(R.id.edit_security_answer, "Casablanca");
        app.click(R.id.tv_forgot_submit);
        app.front(ForgetPinLockActivity.class);
        // The new PIN is entered twice; on the lock screen that follows, the old 2468 is refused
        // and 1357 opens the album.
        app.pin("1357");
        app.pin("1357");
        app.front(MainPinLockActivity.class);
        app.pin("2468");
        app.front(MainPinLockActivity.class);
        app.pin("1357");
        app.front(AlbumDataActivity.class);
    }

    @Test
    public void previewDeletesSharesAndPlays() throws Exception {
        newAlbum("Trip");
        makeFiles(albumFolder("Trip"), "a.jpg", "b.mp4");
        openAlbum(0);
        // The image's position is taken from the static file list, because the test does not fix
        // the file order.
        int image = AlbumDataActivity.savevideos.indexOf(new File(albumFolder("Trip"), "a.jpg").getPath());
        app.row(R.id.rv_photos, image).findViewById(R.id.image).performClick();
        app.settle();
        PreviewViewPagerActivity preview = app.front(PreviewViewPagerActivity.class);
        ViewPager pager = preview.findViewById(R.id.viewPager);
        // The preview must open at the page of the clicked thumbnail.
        assertEquals(image, pager.getCurrentItem());

        app.click(R.id.iv_share_img);
        // Sharing goes out as a chooser wrapping the send intent, and its stream is a content URI
        // from the app's provider authority, not a file path.
        Intent chooser = app.outside.get(app.outside.size() - 1);
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals("com.example.privatevault.provider", shared.getAuthority());

        app.click(R.id.iv_delete_img);
        // After the image is deleted, one page is left: the mp4, whose play button is shown.
        assertFalse(new File(albumFolder("Trip"), "a.jpg").exists());
        assertEquals(1, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.play).getVisibility());

        // The video that remains must be shared through the same provider.
        app.click(R.id.iv_share_img);
        chooser = app.outside.get(app.outside.size() - 1);
        shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals("com.example.privatevault.provider", shared.getAuthority());
    }

    /**
     * File names in the order of the static savevideos list, which the album screen fills in
     * display order.
     */
    private List<String> albumOrder() {
        List<String> names = new java.util.ArrayList<>();
        for (String path : AlbumDataActivity.savevideos) {
            names.add(new File(path).getName());
        }
        return names;
    }

    @Test
    public void sortChoicesOrderTheAlbum() throws Exception {
        newAlbum("Trip");
        makeFiles(albumFolder("Trip"), "a.jpg", "B.jpg", "c.jpg");
        openAlbum(0);
        albumSettings();
        app.click(R.id.rl_sorting);
        // The expected c, a, B matches a descending comparison by character code, where 'B' (66)
        // sorts below 'a' (97); a case-insensitive sort would give c, B, a.
        app.click(R.id.rl_descending);
        app.back();
        app.back();
        app.front(AlbumDataActivity.class);
        assertEquals(Arrays.asList("c.jpg", "a.jpg", "B.jpg"), albumOrder());
        albumSettings();
        app.click(R.id.rl_sorting);
        // Imported date expects a, B, c, the order in which makeFiles wrote the files.
        app.click(R.id.rl_impoted_date);
        app.back();
        app.back();
        assertEquals(Arrays.asList("a.jpg", "B.jpg", "c.jpg"), albumOrder());

        // Last-modified times are set to now, 3 days ago and 2 days ago, so taken date sorts
        // oldest first: B, c, a.
        long day = 24 * 60 * 60 * 1000L;
        long now = System.currentTimeMillis();
        new File(albumFolder("Trip"), "a.jpg").setLastModified(now);
        new File(albumFolder("Trip"), "B.jpg").setLastModified(now - 3 * day);
        new File(albumFolder("Trip"), "c.jpg").setLastModified(now - 2 * day);
        albumSettings();
        app.click(R.id.rl_sorting);
        app.click(R.id.rl_taken_date);
        app.back();
        app.back();
        assertEquals(Arrays.asList("B.jpg", "c.jpg", "a.jpg"), albumOrder());
    }
}
