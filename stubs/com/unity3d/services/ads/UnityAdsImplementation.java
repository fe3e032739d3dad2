/*
 * Stand-in for the Unity Ads SDK's implementation class (see com/unity3d/ads/UnityAds.java).
 */
package com.unity3d.services.ads;

import android.app.Activity;

import com.unity3d.ads.UnityAds;

public class UnityAdsImplementation {

    public static void show(Activity activity, String placementId) {
        UnityAds.show(activity, placementId);
    }
}
