package com.example.privatevault.vault_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.privatevault.vault_activity.GalleryBucketActivity;

import java.util.ArrayList;

/**
 * The device's video folders. videosList holds the files of the folder last tapped, and
 * selectedList one flag for each.
 */
public class VideoFragment extends Fragment {
    public static ArrayList<String> videosList = new ArrayList<>();
    public static ArrayList<Boolean> selectedList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return GalleryBucketActivity.folderList(this, ".mp4 .3gp .mkv .mov ", "Videos", videosList, selectedList);
    }
}
