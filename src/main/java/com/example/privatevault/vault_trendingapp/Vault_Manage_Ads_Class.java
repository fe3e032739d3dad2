/*
 * Shows ads from Facebook Audience Network and Unity Ads, and moves the app on after any
 * full-screen ad is skipped, fails or is closed. It moves the app on by sending a broadcast named
 * after the waiting screen (transActMethod). showFullscreenAd is the entry point: it advances a
 * shared counter through getRandomNumber, and only when that counter wraps to 0 does it ask
 * VaultAppConstants which network's ad to try; on other turns it calls transActMethod at once.
 * State is shared through statics: facebookFullscren holds the preloaded interstitial,
 * VaultAppConstants.adsCurrentAcitvity gives the Unity callbacks an activity,
 * VaultAppConstants.AdsPriority keeps the turn count, and Constant.IdentifyActivity picks the
 * broadcast. Native and native banner ads load asynchronously and are inflated into their layouts
 * from the listener's onAdLoaded.
 */
package com.example.privatevault.vault_trendingapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.privatevault.R;
import com.example.privatevault.vault_utils.Constant;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.evdanex.socialshare.EvdanexPrefUtils;

import java.util.ArrayList;
import java.util.List;

public class Vault_Manage_Ads_Class {
    public static Dialog dialog;
    public static final String TAG = "Vault_Manage_Ads_Class";
    /**
     * Interstitial created by loadFbFullScreenAds; showFullscreenAd shows it only when it is
     * non-null and reports isAdLoaded, and each new load replaces the reference.
     */
    public static InterstitialAd facebookFullscren;

    /**
     * True only when an active network exists and reports itself connected; the null check must
     * come first so the second getActiveNetworkInfo call is not dereferenced on a device with no
     * network.
     */
    public static boolean isConnected(Activity mActivity) {
        ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    // Native banner load
    public static void loadFbNativeBanner(final Activity activity) {
        // The view is looked up now, before loading, and captured by the listener, so the
        // activity's current layout must already contain native_banner_ad_container.
        final NativeAdLayout nativeAdLayout = activity.findViewById(R.id.native_banner_ad_container);
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, activity.getResources().getString(R.string.facebook_native_banner));
        // Registers the device id from resources as an Audience Network test device, so that
        // device receives test ads.
        AdSettings.addTestDevice(activity.getResources().getString(R.string.fb_test_id));

        NativeAdListener listener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "onMediaDownloaded: ");
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed banner load is only logged; unlike loadFbNative, the container's
                // visibility is left as it was.
                Log.e(TAG, "onError: " + adError.getErrorMessage());
                // Native ad failed to load
            }

            // Acts only when the callback's Ad is the exact instance created above, compared by
            // reference; any other Ad is ignored before inflating.
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                showFbNativeBanner(nativeBannerAd, nativeAdLayout, activity);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // load a new ad
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * Binds a loaded banner to a freshly inflated facebook_native_banner view. unregisterView runs
     * first so the ad is not still tied to an earlier view. Each call appends one more inflated
     * view to the container without removing earlier ones.
     */
    public static void showFbNativeBanner(NativeBannerAd nativeBannerAd, NativeAdLayout nativeAdLayout, final Activity activity) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(activity);
        // The container is passed as parent only so layout params resolve against it; attachToRoot
        // is false, so the view is attached by the explicit addView below.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_banner, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, nativeAdLayout);
        // Clearing first keeps exactly one options view in the choices container even if this
        // layout is reused.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE, so the button's space stays reserved when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    // Native Ads load for Fb
    public static void loadFbNative(final Activity activity, final LinearLayout fb_layout_dalog_container) {

        // Offline, the container is hidden and no ad is requested at all.
        if (Vault_Manage_Ads_Class.isConnected(activity)) {
            final NativeAd nativeAd = new NativeAd(activity, activity.getResources().getString(R.string.facebook_native_id));
            AdSettings.addTestDevice(activity.getResources().getString(R.string.fb_test_id));

            NativeAdListener listener = new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {
                    Log.e(TAG, "onMediaDownloaded: ");
                    // Native ad finished downloading all assets
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "onError: " + adError.getErrorMessage());
                    // Native ad failed to load
                    fb_layout_dalog_container.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e(TAG, "onAdLoaded: ");
                    // Native ad is loaded and ready to be displayed
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    } else {

                        // The container becomes visible only after the matching ad has loaded,
                        // just before the views are filled in.
                        fb_layout_dalog_container.setVisibility(View.VISIBLE);

                        // Inflate Native Ad into Container
                        inflateAdExitDialog(nativeAd, activity, fb_layout_dalog_container);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e(TAG, "onAdClicked: ");
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e(TAG, "onLoggingImpression: ");
                    // Native ad impression
                }
            };

            // load a new ad
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(listener).build());
        } else {
            fb_layout_dalog_container.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the facebook_native layout, which adds a body text and a MediaView to the banner's
     * fields. Connectivity is checked again here, and when offline nothing happens and the
     * container keeps the visibility set by the caller.
     */
    public static void inflateAdExitDialog(NativeAd nativeAd, Activity activity, LinearLayout fb_layout_dalog_container) {
        if (Vault_Manage_Ads_Class.isConnected(activity)) {
            // Unregister last ad
            nativeAd.unregisterView();

            LayoutInflater inflater = LayoutInflater.from(activity);
            LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.facebook_native, fb_layout_dalog_container, false);

            fb_layout_dalog_container.addView(adView);

            LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            // Unlike the banner path, the choices container is not cleared first, so a repeated
            // call adds another AdChoicesView at index 0.
            AdChoicesView adChoicesView = new AdChoicesView(activity, nativeAd, true);
            adChoicesContainer.addView(adChoicesView, 0);

            AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // The media and icon views are passed separately from the clickable list, which holds
            // only the title and CTA.
            nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        }
    }

    // For Fullscreen ads
    public static void showFullscreenAd(Activity adsCurrentAcitvity) {

        EvdanexPrefUtils evdanexPrefUtils = new EvdanexPrefUtils(adsCurrentAcitvity);

        // Stored globally because UnityAdsListener callbacks receive no activity. It must be set
        // before showUnityFullscreenAds runs so the finish or error callback broadcasts to this
        // screen.
        VaultAppConstants.adsCurrentAcitvity = adsCurrentAcitvity;
        boolean adShown = false;
        if (Vault_Manage_Ads_Class.isConnected(adsCurrentAcitvity)) {
            // The turn length comes from preferences under VaultAppConstants.Priority and defaults
            // to 3. With AdsPriority at 0, successive calls return 1, 2, 0, 1, 2, 0, so every
            // third call tries an ad. Any priority of 1 or less returns 0 every time.
            int turn = getRandomNumber(evdanexPrefUtils.getInt(VaultAppConstants.Priority, 3));
            Log.e(TAG, "Priority : " + turn);
            if (turn == 0) {
                // The network code is trimmed and lowercased, so " F " matches "f". "f" is
                // Facebook and "u" is Unity, and any other code shows nothing and moves on.
                String adType = VaultAppConstants.getNextAds(adsCurrentAcitvity);
                adType = adType.trim().toLowerCase();
                if (adType.equals("f")) {
                    // Shows only an interstitial that finished preloading; a missing or
                    // still-loading one is skipped without waiting.
                    if (facebookFullscren != null && facebookFullscren.isAdLoaded()) {
                        // Show the ad
                        facebookFullscren.show();
                        adShown = true;
                    } else {
                        transActMethod(adsCurrentAcitvity);
                    }
                } else if (adType.equals("u")) {
                    showUnityFullscreenAds(adsCurrentAcitvity);
                    // Counted as shown even when Unity is not ready, because
                    // showUnityFullscreenAds then calls transActMethod and preloadNextTurnAds
                    // itself, and a second preload is avoided.
                    adShown = true;
                } else {
                    transActMethod(adsCurrentAcitvity);
                }
                //preloading next turn ads
                if (!adShown) {
                    // When an ad was shown, its dismiss or finish callback preloads instead
                    // (onInterstitialDismissed, onUnityAdsFinish), so the preload here covers only
                    // the case where nothing was shown.
                    preloadNextTurnAds(adsCurrentAcitvity);
                }
            } else {
                // Non-zero turns move on immediately with no ad.
                transActMethod(adsCurrentAcitvity);
            }
        } else {
            transActMethod(adsCurrentAcitvity);
        }
    }

    /**
     * Asks VaultAppConstants for the network of the next load, which may differ from the one just
     * shown. Only "f" starts a load here; any other code loads nothing.
     */
    public static void preloadNextTurnAds(Activity adsCurrentActivity) {
        String adType = VaultAppConstants.getNextLoadAds(adsCurrentActivity);
        adType = adType.trim().toLowerCase();
        if (adType.equals("f"))
            loadFbFullScreenAds(adsCurrentActivity);
    }

    public static void loadFbFullScreenAds(final Activity activity) {
        // Audience Network is initialized on every call, before the interstitial is created.
        AudienceNetworkAds.initialize(activity);

        if (Vault_Manage_Ads_Class.isConnected(activity)) {
            // Replaces the previous interstitial reference, so showFullscreenAd will look at this
            // new, not-yet-loaded instance until onAdLoaded.
            facebookFullscren = new InterstitialAd(activity, activity.getResources().getString(R.string.facebook_fullscreen_id));
            AdSettings.addTestDevice(activity.getResources().getString(R.string.fb_test_id));

            // Create listeners for the Interstitial Ad
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e(TAG, "facebook Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e(TAG, "facebook Interstitial ad dismissed.");
                    // Closing the ad moves the waiting screen on first, then starts loading the
                    // next turn's ad.
                    transActMethod(activity);
                    preloadNextTurnAds(activity);
                }

                // Fires for any failed load of this instance, including a background preload, and
                // it sends the move-on broadcast at that moment.
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Interstitial ad failed to load
                    transActMethod(activity);
                    Log.e(TAG, "facebook Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d(TAG, "facebook Interstitial ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d(TAG, "facebook Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d(TAG, "facebook Interstitial ad impression logged!");
                }
            };

            facebookFullscren.loadAd(facebookFullscren.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        } else {
            // Offline, no interstitial is created and the screen is moved on straight away.
            transActMethod(activity);
        }
    }

    /**
     * Unity callbacks act on VaultAppConstants.adsCurrentAcitvity, the activity last passed to
     * showFullscreenAd, rather than on an activity of their own.
     */
    public static class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {
            Log.e(TAG, "onUnityAdsReady: " + placementId);
            Log.e(TAG, "onUnityAdsReady: " + UnityAds.isReady(placementId));
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            Log.e(TAG, "onUnityAdsStart: " + placementId);
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            Log.e(TAG, "onUnityAdsFinish: " + placementId);
            Log.e(TAG, "onUnityAdsFinish: " + finishState);
            // Runs for every finishState, whether skipped, completed or errored, so the screen
            // always moves on and the next ad is preloaded.
            transActMethod(VaultAppConstants.adsCurrentAcitvity);
            preloadNextTurnAds(VaultAppConstants.adsCurrentAcitvity);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
            Log.e(TAG, "onUnityAdsError: " + placementId);
            Log.e(TAG, "onUnityAdsError: " + unityAdsError.toString());
            // A Unity error moves the screen on but starts no preload.
            transActMethod(VaultAppConstants.adsCurrentAcitvity);
        }
    }

    public static void showUnityFullscreenAds(Activity adsCurrentAcitvity) {
        // The placement id is read from string resources each time.
        String PlacementId = adsCurrentAcitvity.getResources().getString(R.string.placementId);
        Log.e(TAG, "showUnityFullscreenAds: " + UnityAds.isReady(PlacementId));
        // An ad is shown only when the SDK reports the placement ready; otherwise the screen moves
        // on and the next ad is preloaded right away.
        if (UnityAds.isReady(PlacementId)) {
            UnityAds.show(adsCurrentAcitvity, PlacementId);
            UnityAdsImplementation.show(adsCurrentAcitvity, PlacementId);
        } else {
            Log.e(TAG, "onUnityAdsError: nooooo");
            transActMethod(adsCurrentAcitvity);
            preloadNextTurnAds(adsCurrentAcitvity);
        }
    }

    // For Priority: cycles 0..priority-1, an ad is shown when it wraps to 0
    public static int getRandomNumber(int priority) {
        // The counter is pre-incremented and then wrapped, so the returned value always lies in 0
        // to priority-1 when priority is at least 1. Being static, one count is shared by every
        // screen.
        ++VaultAppConstants.AdsPriority;
        // Using >= also resets a counter left above a lowered priority: with AdsPriority 4 and a
        // new priority of 2, the increment gives 5 and the counter resets to 0.
        if (VaultAppConstants.AdsPriority >= priority) {
            VaultAppConstants.AdsPriority = 0;
        }
        return VaultAppConstants.AdsPriority;
    }

    // For transaction
    public static void transActMethod(Activity activity) {

        // Constant.IdentifyActivity names the screen waiting on the ad, and the broadcast action
        // is the package name, a dot, then that name, for example "<package>.MainActivity". A null
        // IdentifyActivity makes the first equals call throw.
        if (Constant.IdentifyActivity.equals("MainActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".MainActivity"));
        } else if (Constant.IdentifyActivity.equals("MainSettingActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".MainSettingActivity"));
        } else if (Constant.IdentifyActivity.equals("AllWebBrowserActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".AllWebBrowserActivity"));
        } else if (Constant.IdentifyActivity.equals("NotesListActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".NotesListActivity"));
        } else if (Constant.IdentifyActivity.equals("AlbumActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".AlbumActivity"));
        } else if (Constant.IdentifyActivity.equals("ContactListActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".ContactListActivity"));
        } else if (Constant.IdentifyActivity.equals("PasswordListActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".PasswordListActivity"));
        } else if (Constant.IdentifyActivity.equals("BrowserSettingsActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".BrowserSettingsActivity"));
        } else if (Constant.IdentifyActivity.equals("VaultLockSettingsActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".VaultLockSettingsActivity"));
        } else if (Constant.IdentifyActivity.equals("SetVaultPasswordActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".SetVaultPasswordActivity"));
        } else if (Constant.IdentifyActivity.equals("ChangePassword")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".ChangePassword"));
        } else if (Constant.IdentifyActivity.equals("RequireVaultPasswordActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".RequireVaultPasswordActivity"));
        } else if (Constant.IdentifyActivity.equals("VaultAutolockActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".VaultAutolockActivity"));
        } else if (Constant.IdentifyActivity.equals("SelectLockActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".SelectLockActivity"));
        } else if (Constant.IdentifyActivity.equals("VaultPinLockActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".VaultPinLockActivity"));
        } else if (Constant.IdentifyActivity.equals("VaultPatternLockActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".VaultPatternLockActivity"));
        } else if (Constant.IdentifyActivity.equals("NewNoteActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".NewNoteActivity"));
        } else if (Constant.IdentifyActivity.equals("EditNoteActivity2")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".EditNoteActivity2"));
        } else if (Constant.IdentifyActivity.equals("NewPasswordActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".NewPasswordActivity"));
        } else if (Constant.IdentifyActivity.equals("EditPasswordActivity2")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".EditPasswordActivity2"));
        } else if (Constant.IdentifyActivity.equals("NewContactActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".NewContactActivity"));
        } else if (Constant.IdentifyActivity.equals("EditContactActivity2")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".EditContactActivity2"));
        } else if (Constant.IdentifyActivity.equals("NewAlbumActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".NewAlbumActivity"));
        } else if (Constant.IdentifyActivity.equals("AlbumDataActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".AlbumDataActivity"));
        } else if (Constant.IdentifyActivity.equals("AddSecurityActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".AddSecurityActivity"));
        } else if (Constant.IdentifyActivity.equals("SortingFolderActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".SortingFolderActivity"));
        } else if (Constant.IdentifyActivity.equals("GalleryBucketActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".GalleryBucketActivity"));
        } else if (Constant.IdentifyActivity.equals("PreviewViewPagerActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".PreviewViewPagerActivity"));
        } else if (Constant.IdentifyActivity.equals("SelectImagesActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".SelectImagesActivity"));
        } else if (Constant.IdentifyActivity.equals("SelectedDataActivity2")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".SelectedDataActivity2"));
        } else if (Constant.IdentifyActivity.equals("FolderSecurityActivity2")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".FolderSecurityActivity2"));
        } else if (Constant.IdentifyActivity.equals("Settings_Activity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".Settings_Activity"));
        } else if (Constant.IdentifyActivity.equals("Start_SettingsActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".Start_SettingsActivity"));
        } else if (Constant.IdentifyActivity.equals("Clear_SettingsActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".Clear_SettingsActivity"));
        } else if (Constant.IdentifyActivity.equals("UI_SettingsActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".UI_SettingsActivity"));
        } else if (Constant.IdentifyActivity.equals("Filter_SettingsActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".Filter_SettingsActivity"));
        } else if (Constant.IdentifyActivity.equals("Data_SettingsActivity")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".Data_SettingsActivity"));
        } else if (Constant.IdentifyActivity.equals("FolderSecurityQuestion")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".FolderSecurityQuestion"));
        } else if (Constant.IdentifyActivity.equals("SetPasswordActivity2")) {
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".SetPasswordActivity2"));
        }
    }
}
