package com.example.privatevault.vault_trendingapp;

/**
 * The id and name of the app the ad data was fetched for.
 */
public class Vault_App_Information {
    private String app_id;
    private String app_name;

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }
}
