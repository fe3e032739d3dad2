/*
 * Wraps the app's default SharedPreferences to read and write values by key; writes use apply,
 * which updates memory at once and saves to disk asynchronously.
 */
package com.example.privatevault.vault_utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SPreferenc {
    private SharedPreferences preferences;

    public SPreferenc(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getInt(String key, int defValue) {
        return this.preferences.getInt(key, defValue);
    }

    public String getString(String key) {
        // A missing key reads as an empty string rather than null.
        return this.preferences.getString(key, "");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.preferences.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        this.preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        this.preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        this.preferences.edit().remove(key).apply();
    }

    public void clear() {
        this.preferences.edit().clear().apply();
    }
}
