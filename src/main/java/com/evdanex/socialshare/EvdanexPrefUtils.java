package com.evdanex.socialshare;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the private preferences file "evdanex_pref"; its keys are not shared with
 * SPreferenc or VaultPreference.
 */
public class EvdanexPrefUtils {
    private SharedPreferences preferences;

    public EvdanexPrefUtils(Context context) {
        this.preferences = context.getSharedPreferences("evdanex_pref", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }
}
