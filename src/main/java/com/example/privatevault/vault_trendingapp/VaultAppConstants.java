package com.example.privatevault.vault_trendingapp;

import android.app.Activity;

import com.evdanex.socialshare.EvdanexPrefUtils;

import java.util.ArrayList;

/**
 * Shared ad state. The fetched ad data, the current activity and the turn counters are static, so
 * every screen sees the same values.
 */
public class VaultAppConstants {
    /**
     * The ad service's address, to which the package name is appended; a run may point it at a
     * service on this machine.
     */
    public static String adsServiceUrl = "https://apps.example/Ads/Services/app_services.php?app_id=";
    /** Base of the icon and image urls the ad data names. */
    public static String halfUrl = "https://apps.example/Ads/images/";

    public static ArrayList<Vault_Manage_App_Model> appManageModelArrayList = new ArrayList<>();
    public static boolean Unity_TestMode = false;
    /** Preference keys of the ad priority and the ad type. */
    public static final String Priority = "Priority";
    public static final String extraparameter = "extraparameter";
    public static Activity adsCurrentAcitvity;
    public static int AdsPriority = 0;
    public static int RateValue = 0;

    /**
     * The entry of the stored sequence at AdsPosition, which then moves on by one and wraps to 0
     * at AdsTotalPosition. Sequence "f,u" gives f, u, f, u ...
     */
    public static String getNextAds(Activity activity) {
        String ads = getNextLoadAds(activity);
        EvdanexPrefUtils evdanexPrefUtils = new EvdanexPrefUtils(activity);
        int position = evdanexPrefUtils.getInt("AdsPosition", 0) + 1;
        if (position >= evdanexPrefUtils.getInt("AdsTotalPosition", 1)) {
            position = 0;
        }
        evdanexPrefUtils.putInt("AdsPosition", position);
        return ads;
    }

    /**
     * The entry getNextAds gives next, without moving the position.
     */
    public static String getNextLoadAds(Activity activity) {
        EvdanexPrefUtils evdanexPrefUtils = new EvdanexPrefUtils(activity);
        String[] sequence = evdanexPrefUtils.getString("VaultTypeAds", "f").split(",");
        return sequence[evdanexPrefUtils.getInt("AdsPosition", 0)];
    }
}
