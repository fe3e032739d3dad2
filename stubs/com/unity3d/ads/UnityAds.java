/*
 * Stand-in for the Unity Ads SDK (com.unity3d.ads), which no registry here serves. No placement
 * ever becomes ready, so the app never shows a Unity ad.
 */
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, SHOW_ERROR
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
