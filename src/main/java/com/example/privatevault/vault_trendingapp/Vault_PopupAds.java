package com.example.privatevault.vault_trendingapp;

/**
 * One house ad of the popup list. is_redirect 1 hides the dialog's "No thanks".
 */
public class Vault_PopupAds {
    private String app_id;
    private String app_name;
    private String app_description;
    private String app_icon;
    private String ads_image;
    private int is_redirect;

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

    public String getAds_image() {
        return ads_image;
    }

    public void setAds_image(String ads_image) {
        this.ads_image = ads_image;
    }

    public int getIs_redirect() {
        return is_redirect;
    }

    public void setIs_redirect(int is_redirect) {
        this.is_redirect = is_redirect;
    }
}
