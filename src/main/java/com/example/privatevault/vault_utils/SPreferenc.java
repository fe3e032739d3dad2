package com.example.privatevault.vault_utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Wraps the default SharedPreferences; writes use apply(), so they persist asynchronously and
 * report no success or failure.
 */
public class SPreferenc {
    private SharedPreferences preferences;

    public SPreferenc(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getInt(String str, int i) {
        return this.preferences.getInt(str, i);
    }

    public String getString(String str) {
        // A missing key reads as "", so an absent value and a stored empty string look the same.
        return this.preferences.getString(str, "");
    }

    public boolean getBoolean(String str, boolean z) {
        return this.preferences.getBoolean(str, z);
    }

    public void putString(String str, String str2) {
        this.preferences.edit().putString(str, str2).apply();
    }

    public void putBoolean(String str, boolean z) {
        this.preferences.edit().putBoolean(str, z).apply();
    }

    public void remove(String str) {
        this.preferences.edit().remove(str).apply();
    }

    public void clear() {
        this.preferences.edit().clear().apply();
    }
}
