/*
 * Turns the device's media folders into a tappable list for the image and video fragments.
 * folderList walks external storage through the recursive findFolders, which fills a path-sorted
 * map from each folder to its own sorted file paths. The tap handler then copies one folder's
 * paths into the caller's list, resets its flags, stores the folder name in the static title and
 * opens SelectImagesActivity. The other screens read this state from the static fields, not from
 * intent extras.
 */
package com.example.privatevault.vault_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.example.privatevault.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Shows the device's image folders and video folders (ImageFragment, VideoFragment) for the album
 * AlbumDataActivity named. A tap on a folder opens SelectImagesActivity over that folder's files.
 */
public class GalleryBucketActivity extends BaseActivity {
    public static GalleryBucketActivity galleryBucketActivity;
    public static int albumposition;
    public static String rename_album;
    /** The name of the folder last tapped. */
    public static String title;
    public static int selectionTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        galleryBucketActivity = this;
        // Defaults to 0 when the launching intent has no "albumposition" extra; rename_album is
        // null in that case.
        albumposition = getIntent().getIntExtra("albumposition", 0);
        rename_album = getIntent().getStringExtra("rename_album");
        setContentView(R.layout.activity_gallery_bucket);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        AutomaticLockScreen();
    }

    /**
     * A list of the folders under external storage (hidden ones left out) that hold files with one
     * of the extensions, with their counts. A tap puts the folder's files in paths, one false each
     * in selected, and opens SelectImagesActivity with "FROM" = from.
     */
    public static ListView folderList(final Fragment fragment, String extensions, final String from,
                                      final List<String> paths, final List<Boolean> selected) {
        // A TreeMap keeps folders in File path order, so keys and labels below share one order and
        // a list position indexes both.
        final TreeMap<File, List<String>> folders = new TreeMap<>();
        findFolders(Environment.getExternalStorageDirectory(), extensions, folders);
        final List<File> keys = new ArrayList<>(folders.keySet());
        List<String> labels = new ArrayList<>();
        for (Map.Entry<File, List<String>> folder : folders.entrySet()) {
            // A folder "Camera" holding 12 matching files is labelled "Camera (12)".
            labels.add(folder.getKey().getName() + " (" + folder.getValue().size() + ")");
        }
        ListView listView = new ListView(fragment.getContext());
        listView.setAdapter(new ArrayAdapter<>(fragment.getContext(), android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's lists are emptied and refilled rather than replaced, so the
                // fragment's static lists stay the same objects and selected stays one-to-one with
                // paths.
                paths.clear();
                paths.addAll(folders.get(keys.get(position)));
                selected.clear();
                for (int i = 0; i < paths.size(); i++) {
                    selected.add(false);
                }
                title = keys.get(position).getName();
                Intent intent = new Intent(fragment.getActivity(), SelectImagesActivity.class);
                intent.putExtra("FROM", from);
                fragment.startActivity(intent);
            }
        });
        return listView;
    }

    private static void findFolders(File dir, String extensions, Map<File, List<String>> folders) {
        // listFiles gives null for an unreadable folder or a non-folder, which ends this branch
        // with nothing added.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        List<String> media = new ArrayList<>();
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            // Hidden entries are skipped, and for a hidden folder so is everything beneath it.
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                findFolders(file, extensions, folders);
            } else if (name.contains(".") && extensions.contains(name.substring(name.lastIndexOf(".")) + " ")) {
                media.add(file.getPath());
            }
        }
        // Only files directly inside dir count, so a parent and its subfolder become separate
        // entries, and a folder with no matching files of its own is left out.
        if (!media.isEmpty()) {
            Collections.sort(media);
            folders.put(dir, media);
        }
    }
}
