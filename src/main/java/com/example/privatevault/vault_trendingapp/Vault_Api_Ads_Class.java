/*
 * Fetches ad and promotion settings for this app from a remote service, publishes them to the rest
 * of the app, and shows two modal dialogs. getVaultAppManageData initializes the ad SDKs, writes a
 * default ad sequence through evdanexPrefUtils, then starts getPrivateVaultAdsDialog. That task
 * downloads JSON, stores the priority, type and sequence values in the same preferences, and
 * rebuilds the static VaultAppConstants.appManageModelArrayList. When every section has parsed, a
 * broadcast with action packageName + ".USER_ACTION" signals that the list is filled.
 * giveRateDialog also writes through evdanexPrefUtils, so it and the fetch both depend on onCreate
 * having run first.
 */
package com.example.privatevault.vault_trendingapp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.example.privatevault.R;
import com.facebook.ads.AudienceNetworkAds;
import com.loopj.android.http.HttpGet;
import com.unity3d.ads.UnityAds;
import com.evdanex.socialshare.EvdanexConstant;
import com.evdanex.socialshare.EvdanexPrefUtils;

import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.BasicResponseHandler;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets no content view of its own; onCreate only prepares evdanexPrefUtils, which the fetch and
 * giveRateDialog write through.
 */
public class Vault_Api_Ads_Class extends AppCompatActivity {

    /**
     * Null until onCreate runs, and every preference write in this class goes through it.
     */
    public EvdanexPrefUtils evdanexPrefUtils;
    private static final String TAG = "Vault_Api_Ads_Class";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        evdanexPrefUtils = new EvdanexPrefUtils(this);

    }

    /**
     * Call only after onCreate, because setByDefaultAds and the background task write through
     * evdanexPrefUtils.
     */
    public void getVaultAppManageData() {
        // Initializes the Audience Network and Unity SDKs and preloads ads on the calling thread;
        // none of these steps wait for the remote settings.
        AudienceNetworkAds.initialize(this);
        Vault_Manage_Ads_Class.preloadNextTurnAds(this);
        Vault_Manage_Ads_Class.UnityAdsListener unityAdsListener = new Vault_Manage_Ads_Class.UnityAdsListener();
        UnityAds.initialize(this, getResources().getString(R.string.unityGameID), unityAdsListener, VaultAppConstants.Unity_TestMode);
        // Defaults are written before the task starts. If the request fails or the response has no
        // Flags, VaultTypeAds, AdsPosition and AdsTotalPosition still hold a valid one-entry
        // sequence.
        setByDefaultAds();
        // Runs the download and parse off the main thread; results arrive through the static list
        // and the broadcast, not through a return value.
        new getPrivateVaultAdsDialog().execute();
    }

    /**
     * Resets the ad sequence to the single entry "f", at position 0 of a total of 1, so
     * AdsTotalPosition matches the one item in VaultTypeAds. Used before the fetch and again
     * whenever the server's sequence is missing or empty.
     */
    public void setByDefaultAds() {
        evdanexPrefUtils.putString("VaultTypeAds", "f");
        evdanexPrefUtils.putInt("AdsPosition", 0);
        evdanexPrefUtils.putInt("AdsTotalPosition", 1);
    }

    public class getPrivateVaultAdsDialog extends AsyncTask<String, Void, Void> {

        String Content;
        /**
         * A new client is built for each task instance; Content keeps the raw response body.
         */
        HttpClient Client = new DefaultHttpClient();

        public getPrivateVaultAdsDialog() {
        }

        @Override
        public Void doInBackground(String... strings) {
            try {
                // The request URL is adsServiceUrl followed directly by this app's package name.
                // BasicResponseHandler returns the body as a string. For status codes of 300 or
                // above it throws HttpResponseException, a ClientProtocolException subtype, which
                // lands in the outer catch.
                HttpGet request = new HttpGet(VaultAppConstants.adsServiceUrl + getPackageName());
                BasicResponseHandler responseHandler = new BasicResponseHandler();
                Content = Client.execute(request, responseHandler);
                // The static list is replaced only after the body arrives. A network failure
                // leaves the previous list in place, while a JSON error after this point leaves it
                // empty.
                VaultAppConstants.appManageModelArrayList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(Content);
                    Vault_Manage_App_Model vaultAppManageModel = new Vault_Manage_App_Model();
                    // App_Details is optional, but once present its app_id and app_name are
                    // required. A missing key throws JSONException, which abandons the rest of the
                    // parse and skips the broadcast.
                    JSONObject App_Details = jsonObject.optJSONObject("App_Details");
                    if (App_Details != null) {
                        Vault_App_Information vaultAppInformation = new Vault_App_Information();
                        vaultAppInformation.setApp_id(App_Details.getString("app_id"));
                        vaultAppInformation.setApp_name(App_Details.getString("app_name"));
                        vaultAppManageModel.setApp_Info(vaultAppInformation);
                    }
                    JSONObject Flags = jsonObject.optJSONObject("Flags");
                    Vault_Model_Flags vaultModelFlags = new Vault_Model_Flags();
                    if (Flags != null) {
                        JSONObject ad_priority = Flags.optJSONObject("ads_priority");
                        if (ad_priority != null) {
                            Vault_PriorityAds vaultPriorityAds = new Vault_PriorityAds();
                            vaultPriorityAds.setSummary(ad_priority.getString("Summary"));
                            vaultPriorityAds.setValue(ad_priority.getInt("value"));
                            vaultModelFlags.setAds_priority(vaultPriorityAds);
                            // Priority and ads_type values are written to preferences as soon as
                            // each is parsed, so they persist even if a later field fails to
                            // parse.
                            evdanexPrefUtils.putInt(VaultAppConstants.Priority, vaultPriorityAds.getValue());
                        }
                        JSONObject ads_type = Flags.optJSONObject("ads_type");
                        if (ads_type != null) {
                            VaultTypeAds vaultTypeAds = new VaultTypeAds();
                            vaultTypeAds.setSummary(ads_type.getString("Summary"));
                            vaultTypeAds.setValue(ads_type.getInt("value"));
                            vaultModelFlags.setAds_type(vaultTypeAds);
                            evdanexPrefUtils.putInt(VaultAppConstants.extraparameter, vaultTypeAds.getValue());
                        }
                        JSONObject show_rate = Flags.optJSONObject("show_rate");
                        if (show_rate != null) {
                            Vault_ShowRate vaultShowRate = new Vault_ShowRate();
                            vaultShowRate.setSummary(show_rate.getString("Summary"));
                            vaultShowRate.setValue(show_rate.getInt("value"));
                            vaultModelFlags.setShow_rate(vaultShowRate);
                        }
                        JSONObject ads_sequence = Flags.optJSONObject("ads_sequence");
                        if (ads_sequence != null) {
                            Vault_Sequence_Ads vaultSequenceAds = new Vault_Sequence_Ads();
                            vaultSequenceAds.setSummary(ads_sequence.getString("Summary"));
                            vaultSequenceAds.setValue(ads_sequence.getString("value"));
                            vaultModelFlags.setAds_sequence(vaultSequenceAds);
                            // A null or empty sequence string falls back to the defaults.
                            if (vaultSequenceAds.getValue() == null || vaultSequenceAds.getValue().equals("")) {
                                setByDefaultAds();
                            } else {
                                // Example: "f,u,f" splits into 3 entries and is stored with
                                // AdsPosition 0 and AdsTotalPosition 3. split never returns null,
                                // and a string of only commas such as "," yields length 0, which
                                // takes the default branch.
                                String Ads_sequence[] = vaultSequenceAds.getValue().split(",");
                                if (Ads_sequence != null && Ads_sequence.length > 0) {
                                    evdanexPrefUtils.putString("VaultTypeAds", vaultSequenceAds.getValue());
                                    evdanexPrefUtils.putInt("AdsPosition", 0);
                                    evdanexPrefUtils.putInt("AdsTotalPosition", Ads_sequence.length);
                                } else {
                                    setByDefaultAds();
                                }
                            }
                        } else {
                            // Flags without ads_sequence also resets to defaults. When Flags
                            // itself is absent, nothing here touches the sequence, and the values
                            // written in getVaultAppManageData remain.
                            setByDefaultAds();
                        }
                        vaultAppManageModel.setFlags(vaultModelFlags);
                    }
                    // getJSONArray throws when the key is missing, so Popup_Ads and Trending_Apps
                    // are required. Each element must carry every key read below, and is_redirect
                    // must convert to an int.
                    JSONArray Popup_Ads = jsonObject.getJSONArray("Popup_Ads");
                    if (Popup_Ads != null) {
                        ArrayList<Vault_PopupAds> popUpAdsArrayList = new ArrayList<>();
                        for (int i = 0; i < Popup_Ads.length(); i++) {
                            JSONObject jsonObject1 = Popup_Ads.getJSONObject(i);
                            Vault_PopupAds popUpAds = new Vault_PopupAds();
                            popUpAds.setApp_id(jsonObject1.getString("app_id"));
                            popUpAds.setApp_name(jsonObject1.getString("app_name"));
                            popUpAds.setApp_description(jsonObject1.getString("app_description"));
                            popUpAds.setApp_icon(jsonObject1.getString("app_icon"));
                            popUpAds.setAds_image(jsonObject1.getString("ads_image"));
                            popUpAds.setIs_redirect(jsonObject1.getInt("is_redirect"));
                            popUpAdsArrayList.add(popUpAds);
                        }
                        vaultAppManageModel.setPopup_Ads(popUpAdsArrayList);
                    }
                    JSONArray Trending_Apps = jsonObject.getJSONArray("Trending_Apps");
                    if (Trending_Apps != null) {
                        ArrayList<Vault_Trending_Apps_Model> vaultTrendingAppsList = new ArrayList<>();
                        for (int i = 0; i < Trending_Apps.length(); i++) {
                            JSONObject jsonObject1 = Trending_Apps.getJSONObject(i);
                            Vault_Trending_Apps_Model vaultTrendingAppsModel = new Vault_Trending_Apps_Model();
                            vaultTrendingAppsModel.setApp_id(jsonObject1.getString("app_id"));
                            vaultTrendingAppsModel.setApp_name(jsonObject1.getString("app_name"));
                            vaultTrendingAppsModel.setApp_description(jsonObject1.getString("app_description"));
                            vaultTrendingAppsModel.setApp_icon(jsonObject1.getString("app_icon"));
                            vaultTrendingAppsList.add(vaultTrendingAppsModel);
                        }
                        vaultAppManageModel.setTrending_Apps(vaultTrendingAppsList);
                    }
                    // Only one model is ever added, so readers find the whole response at index 0.
                    VaultAppConstants.appManageModelArrayList.add(vaultAppManageModel);
                    Log.e(TAG, "doInBackground:Complate Ads Responce ");

                    // Notify listeners that the ads data is ready
                    Intent intent = new Intent(getPackageName() + ".USER_ACTION");
                    // Reached only after every section parsed without an exception, so receiving
                    // this broadcast means index 0 holds a complete model.
                    sendBroadcast(intent);

                } catch (JSONException e) {
                    // Errors are only printed; the task still returns null and nothing further
                    // happens on the main thread.
                    e.printStackTrace();
                }

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Both callbacks only defer to the superclass, so no UI-thread work follows the fetch.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Shows one popup promotion. adData must be non-null, because the title and description lines
     * read it even when the image checks skip a null.
     */
    public void VaultAdsDialog(final Vault_PopupAds adData) {
        Log.e(TAG, "adsDialog: ");
        final Dialog dialog = new Dialog(this, R.style.DialogWithCorners);
        dialog.setCancelable(false);
        // Dialog requires window features to be requested before content is set, so this call
        // precedes setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.vault_ads_dialog);
        // Stretches the dialog to the screen width while its height follows the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Button btnFree = dialog.findViewById(R.id.btnFree);
        ImageView imgLogo = dialog.findViewById(R.id.imgLogo);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView txtDescription = dialog.findViewById(R.id.txtDescription);
        TextView btnNoThanks = dialog.findViewById(R.id.btnNoThanks);
        LinearLayout mainView = dialog.findViewById(R.id.mainView);
        String url = "";
        // The app icon wins over ads_image, and either one is a path appended to halfUrl. With
        // neither set, Glide receives an empty string and no image is loaded into imgLogo.
        if (adData != null && adData.getApp_icon() != null && !adData.getApp_icon().equals("")) {
            url = VaultAppConstants.halfUrl + adData.getApp_icon();
        } else if (adData != null && adData.getAds_image() != null && !adData.getAds_image().equals("")) {
            url = VaultAppConstants.halfUrl + adData.getAds_image();
        }
        Glide.with(this).load(url).into(imgLogo);
        txtTitle.setText(adData.getApp_name());
        txtDescription.setText(adData.getApp_description());
        // With is_redirect equal to 1 the No Thanks button is hidden. Because the dialog is not
        // cancelable, the only way to close it is then tapping btnFree or mainView, each of which
        // calls rateApp with the ad's app_id.
        if (adData.getIs_redirect() == 1) {
            btnNoThanks.setVisibility(View.GONE);
        } else {
            btnNoThanks.setVisibility(View.VISIBLE);
        }
        btnFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvdanexConstant.rateApp(Vault_Api_Ads_Class.this, adData.getApp_id());
                dialog.dismiss();
            }
        });
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvdanexConstant.rateApp(Vault_Api_Ads_Class.this, adData.getApp_id());
                dialog.dismiss();
            }
        });
        btnNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void giveRateDialog() {
        // Same non-cancelable, full-width setup as VaultAdsDialog, but rateApp here receives this
        // app's own package name.
        final Dialog dialog = new Dialog(this, R.style.DialogWithCorners);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.give_rate_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView iv_submit = dialog.findViewById(R.id.iv_submit);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        iv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvdanexConstant.rateApp(Vault_Api_Ads_Class.this, getPackageName());
                // Only the submit path records isRated as 1; closing with iv_close leaves the flag
                // untouched.
                evdanexPrefUtils.putInt("isRated", 1);
                dialog.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
