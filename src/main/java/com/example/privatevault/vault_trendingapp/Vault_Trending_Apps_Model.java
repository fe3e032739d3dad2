/*
 * Plain data holder for one app entry; each field stays null until its setter is called, and
 * Vault_PopupAds extends it to add an ad image and a redirect flag, so any field added here also
 * appears on each popup ad.
 */
package com.example.privatevault.vault_trendingapp;

/**
 * One app of the trending list; app_icon is relative to VaultAppConstants.halfUrl.
 */
public class Vault_Trending_Apps_Model {
    private String app_id;
    private String app_name;
    private String app_description;
    private String app_icon;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_description() {
        return app_description;
    }

    public void setApp_description(String app_description) {
        this.app_description = app_description;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }
}
