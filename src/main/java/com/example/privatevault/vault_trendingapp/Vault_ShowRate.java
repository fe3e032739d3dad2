/*
 * Mutable holder that pairs a summary text with an integer value, reachable only through its
 * getters and setters.
 */
package com.example.privatevault.vault_trendingapp;

public class Vault_ShowRate {
    private String Summary;
    private int value;

    public String getSummary() {
        return this.Summary;
    }

    public void setSummary(String summary) {
        this.Summary = summary;
    }

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
