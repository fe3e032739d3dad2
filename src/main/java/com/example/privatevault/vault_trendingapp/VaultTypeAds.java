package com.example.privatevault.vault_trendingapp;

/**
 * The ad type flag with a summary text; value is 0 until set.
 */
public class VaultTypeAds {
    private String Summary;
    private int value;

    public void setSummary(String summary) {
        Summary = summary;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
