/*
 * Pairs a text summary with a String value for the ad sequence flag; both are null until set.
 */
package com.example.privatevault.vault_trendingapp;

public class Vault_Sequence_Ads{
    private String Summary;
    private String value;

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
