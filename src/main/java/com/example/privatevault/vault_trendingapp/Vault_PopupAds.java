package com.example.privatevault.vault_trendingapp;

/**
 * One house ad of the popup list: an app as in the trending list, with its ad image. is_redirect 1
 * hides the dialog's "No thanks".
 */
public class Vault_PopupAds extends Vault_Trending_Apps_Model {
    private String ads_image;
    private int is_redirect;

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
