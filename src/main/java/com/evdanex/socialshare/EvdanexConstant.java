/*
 * Static helpers shared across screens: a single progress-dialog loader kept in a static field,
 * folders under external storage, share and rate intents for a store listing, date strings, bitmap
 * scaling, cropping, rotation and overlay, image and video saving into the media store, and ad IDs
 * chosen by build type. The saveVideoFile method starts a background copy only when
 * EvdanexShare.isPermissionGranted returns true. That copy task ends by calling dismissLoader on
 * both success and failure, so a loader shown earlier with showLoader is closed when the copy
 * finishes. Most methods take an Activity to reach its content resolver, system services or UI
 * thread.
 */
package com.evdanex.socialshare;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class EvdanexConstant {

    /**
     * Holds at most one loader at a time: showLoader replaces it and dismissLoader closes it, so a
     * second showLoader call closes the first dialog before showing its own.
     */
    public static Dialog dialog;

    //=====================Show Loader for progress dialog =============
    public static void showLoader(final Activity mContext, int loaderColor, int loaderBgColor, int loaderBorderRadius) {

        //check if dialog is shown
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // A new dialog is built on each call, so the color, background and radius passed in take
        // effect every time.
        dialog = new Dialog(mContext);

        // The window's own background is cleared so that only the rounded GradientDrawable set
        // below shows behind the spinner.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        RelativeLayout view = new RelativeLayout(mContext);

        ProgressBar progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        // MULTIPLY mode tints the spinner's indeterminate drawable with loaderColor.
        progressBar.getIndeterminateDrawable().setColorFilter(loaderColor, PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);

        // The spinner is 100 by 100 raw pixels, not dp, and centered; the 10 pixel margins leave a
        // ring of the rounded background visible around it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(100, 100);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.setMargins(10, 10, 10, 10);
        view.addView(progressBar, lp);

        GradientDrawable gradientDrawable = new GradientDrawable();
        // The corner radius is in pixels and the fill is loaderBgColor; this drawable becomes the
        // visible box of the loader.
        gradientDrawable.setCornerRadius(loaderBorderRadius);
        gradientDrawable.setColor(loaderBgColor);
        view.setBackground(gradientDrawable);

        dialog.setContentView(view);

        // Back presses and outside taps do not close it, so the loader stays until dismissLoader
        // or the next showLoader call.
        dialog.setCancelable(false);

        //Show Dialog
        dialog.show();
    }

    //=========================Remove loader=======================
    public static void dismissLoader() {
        // The null check covers calls made before any showLoader; the field is not cleared
        // afterwards, so later calls dismiss the same dialog again.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    //========================Generate random number=============
    public static int getRandomNumber(int limit) {
        // Returns a value from 0 to limit minus one, so limit 5 gives one of 0 to 4;
        // Random.nextInt throws IllegalArgumentException when limit is zero or negative.
        Random random = new Random();
        return random.nextInt(limit);
    }

    // =========================Hidden Folder path=============
    public static File getAppHiddenFolderPath(String folderName) {
        File file = null;

        // The leading dot hides the folder from default Unix-style listings, so folderName "cache"
        // yields a path ending in "/.cache"; mkdirs also creates missing parents, and the File is
        // returned whether or not it succeeded.
        String folderPath = Environment.getExternalStorageDirectory().getPath() + "/."
                + folderName;

        file = new File(folderPath);
        if (!file.exists())
            file.mkdirs();

        return file;
    }

    public static File getAppFolderPath(String folderName) {

        File file = null;

        // Same as the hidden variant but without the dot, so the folder is a plain visible one at
        // the storage root.
        String folderPath = Environment.getExternalStorageDirectory().getPath() + "/" + folderName;

        file = new File(folderPath);
        if (!file.exists()) file.mkdirs();

        return file;
    }

    // =========================Check Internet connection is available or not =============
    public static boolean isConnected(Activity mContext) {

        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no active network getActiveNetworkInfo returns null and the result is false;
        // otherwise the result is whether that network reports itself connected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    //========================Share application ============
    public static void shareApp(Activity mContext, String packageId, String AppName) {

        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // The shared text is the app name followed directly by the store listing link for
            // packageId and a newline; the empty strings add nothing.
            share.putExtra(Intent.EXTRA_TEXT, AppName + "" + "https://play.google.com/store/apps/details?id=" + packageId + "" + "\n");
            // The chooser lets the user pick the sharing app; any exception here is caught, so the
            // method always returns normally.
            mContext.startActivity(Intent.createChooser(share, "choose one"));
        } catch (Exception e) {
            e.toString();
        }

    }

    //=================Rate application =============
    public static void rateApp(Activity MContext, String packageId) {
        //Open Rate
        Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageId));
        // Limiting the VIEW intent to the Play Store package means startActivity throws
        // ActivityNotFoundException when that app is absent, and nothing here catches it.
        rate.setPackage("com.android.vending");
        // NO_HISTORY keeps the store screen off the back stack once the user leaves it; NEW_TASK
        // with MULTIPLE_TASK opens it in a task of its own.
        rate.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        MContext.startActivity(rate);
    }

    public static String getCurrentDate() {
        String date = "";
        Date c = Calendar.getInstance().getTime();
        // The pattern gives a two-digit day and month and a four-digit year, using the default
        // time zone and locale.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        date = df.format(c);

        return date;
    }

    public static String getTommorowDate() {
        String date = "";
        Calendar c = Calendar.getInstance();
        // Adding one to DAY_OF_YEAR rolls over month and year ends, so the last day of a year
        // yields the first day of the next.
        c.add(Calendar.DAY_OF_YEAR, 1);
        Date cm = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        date = df.format(cm);

        return date;
    }

    //=======================Image Save ==================
    public static void saveImage(String path, Bitmap finalBitmap, Activity mContext) {

        File newDir = new File(path);
        // If the folder cannot be created, opening the stream below throws, which leads to the
        // "Not saved." toast.
        newDir.mkdirs();
        // Names are IMG_ plus the current time in milliseconds plus .jpg, so saves made at
        // different times get different file names.
        String imageFileName = "IMG_" + System.currentTimeMillis() + ".jpg";

        File file = new File(newDir, imageFileName);


        // The stream is closed whether or not the save works.
        try (FileOutputStream out = new FileOutputStream(file)) {

            // JPEG at quality 90 on the 0 to 100 scale.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            // Registers the written file with the media store under imageFileName so gallery apps
            // list it; the success toast shows only if this call does not throw.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getPath(), imageFileName, "description");
            Toast.makeText(mContext, "Saved.", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Not saved.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fits the bitmap inside a square of side maxImageSize while keeping its aspect ratio by
     * taking the smaller ratio. A 2000x1000 image with maxImageSize 500 gives ratio 0.25 and a
     * 500x250 result. A ratio above 1 enlarges smaller images.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, filter);
        return newBitmap;
    }

    /**
     * Draws bmp2 over bmp1 at the top-left corner, fully opaque, into a new bitmap with bmp1's
     * size and config; any part of bmp2 past bmp1's bounds is cut off.
     */
    private static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, new Matrix(), null);
        return bmOverlay;
    }

    /**
     * Reads the EXIF orientation of the file at photoPath and returns the already decoded bitmap
     * turned upright. If EXIF cannot be read, the input bitmap is returned unchanged. Only the 90,
     * 180 and 270 cases rotate; mirrored, undefined and normal orientations return the input as
     * is.
     */
    static Bitmap rotatedExifBitmap(String photoPath, Bitmap bitmap) {
        ExifInterface ei = null;
        Log.d("ImageUtils", "Load EXIF");

        try {
            ei = new ExifInterface(photoPath);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("ImageUtils", "Failed to load EXIF");
            return bitmap;
        }

        // A missing orientation tag reads as ORIENTATION_UNDEFINED and so lands in the default
        // branch.
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED);

        Bitmap rotatedBitmap = null;
        switch (orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                rotatedBitmap = rotateBitmap(bitmap, 90);
                Log.d("ImageUtils", "Rotated 90 degrees");
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                rotatedBitmap = rotateBitmap(bitmap, 180);
                Log.d("ImageUtils", "Rotated 180 degrees");
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                rotatedBitmap = rotateBitmap(bitmap, 270);
                Log.d("ImageUtils", "Rotated 270 degrees");
                break;

            case ExifInterface.ORIENTATION_NORMAL:
            // Normal falls through to default and returns the same bitmap object, not a copy.
            default:
                rotatedBitmap = bitmap;
                Log.d("ImageUtils", "Rotated 0 degrees");
        }

        return rotatedBitmap;
    }

    /**
     * Builds a new bitmap of the whole source rotated clockwise by angle degrees, with filtering
     * on; for 90 or 270 the sides swap, so 400x300 becomes 300x400.
     */
    static Bitmap rotateBitmap(Bitmap bitmap, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap scaleCenterCrop(Bitmap source, int newWidth, int newHeight) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Already the requested size
        if (sourceWidth == newWidth && sourceHeight == newHeight) {
            // The same object is returned, not a copy, so the caller gets back the bitmap it
            // passed in.
            return source;
        }

        // Compute the scaling factors to fit the new height and width, respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        // Example: a 400x200 source into 100x100 gives xScale 0.25 and yScale 0.5, so scale is
        // 0.5, the scaled image is 200x100, left is -50 and top is 0, cropping 50 pixels from each
        // side.
        float scale = Math.max(xScale, yScale);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        // Let's find out the upper left coordinates if the scaled bitmap
        // should be centered in the new size give by the parameters
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;

        // The target rectangle for the new, scaled version of the source bitmap will now
        // be
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        // Finally, we create a new bitmap of the specified size and draw our new,
        // scaled bitmap onto it.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
        Canvas canvas = new Canvas(dest);
        // A null source rectangle draws the whole source into targetRect; the parts of targetRect
        // outside dest, at negative left or top, are clipped by the canvas.
        canvas.drawBitmap(source, null, targetRect, null);

        return dest;
    }

    /**
     * The alpha value, 0 to 255, applies only to bp2, so 128 draws bp2 at about half opacity over
     * a fully opaque bp1. The output is always ARGB_8888 and sized to bp1, so bp2 is clipped to
     * bp1's bounds.
     */
    public static Bitmap overlay(Bitmap bp1, Bitmap bp2, int alpha) {
        // Create the output bitmap
        Bitmap output = Bitmap.createBitmap(bp1.getWidth(), bp1.getHeight(),
                Bitmap.Config.ARGB_8888);
        // Paint
        Paint paint = new Paint();
        paint.setAlpha(alpha);

        // Create a canvas
        Canvas canvasOverlay = new Canvas(output);

        // Draw the two bitmaps on the canvas with the overlay paint
        canvasOverlay.drawBitmap(bp1, 0, 0, null);
        canvasOverlay.drawBitmap(bp2, 0, 0, paint);

        return output;
    }

    /**
     * Copies v_Path to v_Saved off the main thread, adds it to the gallery, then closes the loader
     * and shows a toast. A failed copy closes the loader too and reports false.
     */
    public static class saveVideoFile extends AsyncTask<String, Void, Boolean> {
        /**
         * Source path, destination path and the activity used for the gallery insert and the
         * toast; the constructor sets each of them once.
         */
        String v_Path;
        String v_Saved;
        Activity mContext;

        public saveVideoFile(Activity mContext, String videoPath, String savedPath) {
            this.v_Path = videoPath;
            this.v_Saved = savedPath;
            this.mContext = mContext;
        }

        @Override
        protected Boolean doInBackground(String... videoData) {
            // The varargs passed to execute are not read; both paths come from the fields.
            try {

                // createNewFile makes an empty file if none exists and returns false otherwise;
                // the output stream below truncates any existing content either way.
                new File(v_Saved).createNewFile();
                // Both streams are closed whether or not the copy works.
                try (InputStream in = new FileInputStream(v_Path);
                     OutputStream out = new FileOutputStream(v_Saved)) {
                    // Transfer bytes from in to out
                    byte[] buffer = new byte[1024];
                    int len;
                    // read returns -1 at the end of the stream, which ends the loop; each pass
                    // writes only the len bytes actually read from the 1024-byte buffer.
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                }

                // This runs after the try-with-resources block has closed both streams, so the
                // media store row points at a fully written file.
                saveVideoToGallery(mContext, new File(v_Saved));

                dismissLoader();

                // Toasts must be shown on the UI thread, so the message is posted there from this
                // worker thread.
                mContext.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(mContext, "File Saved", Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                // The loader is also closed when the copy or the gallery insert throws; no toast
                // is shown on this path.
                dismissLoader();
                return false;
            }
            return true;
        }
    }

    /**
     * The copy starts only when EvdanexShare.isPermissionGranted returns true; otherwise nothing
     * runs and dismissLoader is never reached, so a caller that showed the loader must close it
     * itself.
     */
    public static void saveVideoFile(final Activity mContext, final String videoPath, final String savedPath) {
        if (EvdanexShare.isPermissionGranted(mContext)) {
            new saveVideoFile(mContext, videoPath, savedPath).execute("");
        }
    }

    /**
     * Inserts a row into the external video table with an MP4 MIME type and the current time as
     * the date taken; no file bytes are copied by this call. The bucket ID is the hash of the
     * whole lowercased file path, so each distinct path gets its own ID.
     */
    public static void saveVideoToGallery(Activity mContext, File videoFile) {
        ContentValues video = new ContentValues();
        video.put(MediaStore.Video.Media.TITLE, videoFile.getName());
        video.put(MediaStore.Video.Media.DESCRIPTION, "video");
        video.put(MediaStore.Video.Media.DATA, videoFile.getPath());
        video.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        video.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        video.put(MediaStore.Video.VideoColumns.BUCKET_ID, videoFile.getPath().toLowerCase(Locale.US).hashCode());
        video.put(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, videoFile.getName().toLowerCase(Locale.US));
        // DATA names the same "_data" column, so this writes the same value to that key again.
        video.put("_data", videoFile.getPath());
        ContentResolver cr = mContext.getContentResolver();
        cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);
    }

    //=================Facebook Adds Blocks =================
    public static String getFacebookFullscreenID(String adId) {
        // Debug builds get a fixed placement string whatever is passed in, and release builds
        // return the argument unchanged; the four Facebook getters below follow the same rule.
        if (BuildConfig.DEBUG) {
            return "YOUR_PLACEMENT_ID";
        } else {
            return adId;
        }
    }

    public static String getFacebookBannerID(String bannerId) {
        if (BuildConfig.DEBUG) {
            return "YOUR_PLACEMENT_ID";
        } else {
            return bannerId;
        }
    }

    public static String getFacebookNativeBannerID(String bannerId) {
        if (BuildConfig.DEBUG) {
            return "YOUR_PLACEMENT_ID";
        } else {
            return bannerId;
        }
    }

    public static String getFacebookNativeID(String bannerId) {
        if (BuildConfig.DEBUG) {
            return "YOUR_PLACEMENT_ID";
        } else {
            return bannerId;
        }
    }

    public static String getFacebookVideoID(String adId) {
        if (BuildConfig.DEBUG) {
            return "YOUR_PLACEMENT_ID";
        } else {
            return adId;
        }
    }

    //================Google Ad Mob Ads Blocks==============
    public static String getGoogleFullscreenID(String fullscreen_id) {
        // Like the Facebook getters, debug builds return a fixed ID for each ad format and release
        // builds return the argument unchanged; the banner, native, video and app ID getters below
        // follow the same rule.
        if (BuildConfig.DEBUG) {
            return "ca-app-pub-3940256099942544/1033173712";
        } else {
            return fullscreen_id;
        }
    }

    public static String getGoogleBannerID(String banner_id) {
        if (BuildConfig.DEBUG) {
            return "ca-app-pub-3940256099942544/6300978111";
        } else {
            return banner_id;
        }
    }

    public static String getGoogleNativeID(String native_id) {
        if (BuildConfig.DEBUG) {
            return "ca-app-pub-3940256099942544/2247696110";
        } else {
            return native_id;
        }
    }

    public static String getGoogleVideoID(String video_id) {
        if (BuildConfig.DEBUG) {
            return "ca-app-pub-3940256099942544/5224354917";
        } else {
            return video_id;
        }
    }

    public static String getGoogleAppID(String app_id) {
        if (BuildConfig.DEBUG) {
            return "ca-app-pub-3940256099942544~3347511713";
        } else {
            return app_id;
        }
    }

}
