/*
 * Pairs a text summary with an int value for the ad priority flag; the value is 0 until it is set.
 */
package com.example.privatevault.vault_trendingapp;

public class Vault_PriorityAds {
    private String Summary;
    private int value;

    public String getSummary() {
        return Summary;
    }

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
