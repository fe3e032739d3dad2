package com.example.privatevault.vault_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.privatevault.vault_activity.GalleryBucketActivity;

import java.util.ArrayList;

/**
 * The device's image folders. imagesList holds the files of the folder last tapped, and
 * selectedList one flag for each.
 */
public class ImageFragment extends Fragment {
    public static ArrayList<String> imagesList = new ArrayList<>();
    public static ArrayList<Boolean> selectedList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return GalleryBucketActivity.folderList(this, ".jpg .jpeg .png .gif .bmp .webp ", "Images", imagesList, selectedList);
    }
}
