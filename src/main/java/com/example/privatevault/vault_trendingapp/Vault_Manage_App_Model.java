/*
 * Holds one parsed configuration in four parts: app information, a list of popup ads, a list of
 * trending apps, and the ad flags. Each part stays null until its setter runs, so any getter can
 * return null.
 */
package com.example.privatevault.vault_trendingapp;

import java.util.ArrayList;

public class Vault_Manage_App_Model {
    private Vault_App_Information App_Info = null;
    /**
     * Setters store the given list by reference with no copy, so later changes by the caller show
     * through the getter.
     */
    private ArrayList<Vault_PopupAds> Popup_Ads = null;
    private ArrayList<Vault_Trending_Apps_Model> Trending_Apps = null;
    private Vault_Model_Flags Flags = null;

    public Vault_App_Information getApp_Info() {
        return App_Info;
    }

    public void setApp_Info(Vault_App_Information app_Info) {
        App_Info = app_Info;
    }

    public ArrayList<Vault_PopupAds> getPopup_Ads() {
        return Popup_Ads;
    }

    public void setPopup_Ads(ArrayList<Vault_PopupAds> popup_Ads) {
        Popup_Ads = popup_Ads;
    }

    public ArrayList<Vault_Trending_Apps_Model> getTrending_Apps() {
        return Trending_Apps;
    }

    public void setTrending_Apps(ArrayList<Vault_Trending_Apps_Model> trending_Apps) {
        Trending_Apps = trending_Apps;
    }

    public Vault_Model_Flags getFlags() {
        return Flags;
    }

    public void setFlags(Vault_Model_Flags flags) {
        Flags = flags;
    }
}
