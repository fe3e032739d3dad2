/*
 * Robolectric tests for EvdanexConstant's static helpers: saving a video only once storage
 * permission is granted, creating a dot-prefixed hidden folder, the output sizes of the bitmap
 * scale, crop and overlay helpers, and the single shared loader dialog. Asynchronous saves are
 * awaited by draining AsyncTask's serial executor and then idling the main looper, in that order,
 * so that both background work and main-thread callbacks have run before anything is asserted.
 */
package com.evdanex.socialshare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EvdanexConstantTest {
    /**
     * Built through setup(), so the activity is already created, started and resumed, and dialogs
     * can be shown on it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void videoIsSavedToTheGalleryOnlyWithThePermission() throws Exception {
        // The file is 3000 bytes with a nonzero final byte, so a copy cut short or padded with
        // zeros fails the byte-for-byte compare below.
        File source = new File(activity.getCacheDir(), "clip.mp4");
        byte[] bytes = new byte[3000];
        bytes[2999] = 7;
        Files.write(source.toPath(), bytes);
        File saved = new File(activity.getCacheDir(), "saved.mp4");

        // No write permission is granted yet, so nothing may be written.
        EvdanexConstant.saveVideoFile(activity, source.getPath(), saved.getPath());
        assertFalse(saved.exists());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EvdanexConstant.saveVideoFile(activity, source.getPath(), saved.getPath());
        // SERIAL_EXECUTOR runs its tasks one at a time in submission order, so once this empty
        // task finishes, every task queued there before it has also finished.
        FutureTask<Void> done = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        done.get(10, TimeUnit.SECONDS);
        // Idling the main looper runs the callbacks that background work posts back, such as
        // closing the loader.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        // The first recorded insert is the gallery entry: it must target the external video
        // collection and carry the saved file's path as its DATA column.
        ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(saved.getPath(), insert.getContentValues().getAsString(MediaStore.Video.Media.DATA));

        // A copy that fails still closes the loader.
        EvdanexConstant.showLoader(activity, Color.BLUE, Color.WHITE, 12);
        // The source file was never created, so the copy fails; the loader shown just before must
        // still end up dismissed.
        EvdanexConstant.saveVideoFile(activity, new File(activity.getCacheDir(), "gone.mp4").getPath(), saved.getPath());
        done = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        done.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(EvdanexConstant.dialog.isShowing());
    }

    @Test
    public void hiddenFolderIsMadeWithADot() {
        // The returned folder must be the name with a dot in front, directly under external
        // storage, and it must already exist as a directory.
        File folder = EvdanexConstant.getAppHiddenFolderPath("Vault");
        assertEquals(new File(Environment.getExternalStorageDirectory(), ".Vault"), folder);
        assertTrue(folder.isDirectory());
    }

    @Test
    public void bitmapsAreScaledCroppedAndOverlaidToTheStatedSizes() {
        // Scaling 4000x3000 to a maximum of 1000 keeps the 4:3 ratio, so 1000 wide and 3000 * 1000
        // / 4000 = 750 high.
        Bitmap scaled = EvdanexConstant.scaleDown(Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888), 1000, true);
        assertEquals(1000, scaled.getWidth());
        assertEquals(750, scaled.getHeight());
        // A 200x100 source cropped to 100x100 must come out at exactly the requested size.
        Bitmap cropped = EvdanexConstant.scaleCenterCrop(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 100, 100);
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        // The overlay is sized to the first bitmap (300x200), even though the second is 500x50,
        // and it is ARGB_8888 although the base is RGB_565.
        Bitmap overlaid = EvdanexConstant.overlay(Bitmap.createBitmap(300, 200, Bitmap.Config.RGB_565),
                Bitmap.createBitmap(500, 50, Bitmap.Config.ARGB_8888), 128);
        assertEquals(300, overlaid.getWidth());
        assertEquals(200, overlaid.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, overlaid.getConfig());
    }

    @Test
    public void oneLoaderShowsAtATime() {
        // The second showLoader call must dismiss the first dialog and replace the shared static
        // field with a new one that is showing.
        EvdanexConstant.showLoader(activity, Color.BLUE, Color.WHITE, 12);
        Dialog first = EvdanexConstant.dialog;
        EvdanexConstant.showLoader(activity, Color.BLUE, Color.WHITE, 12);
        assertFalse(first.isShowing());
        assertTrue(EvdanexConstant.dialog.isShowing());
        EvdanexConstant.dismissLoader();
        assertFalse(EvdanexConstant.dialog.isShowing());
    }
}
