/*
 * Reads and writes strings, ints and booleans in a private preferences file named "sp", looking it
 * up again from the stored context on each call.
 */
package com.example.privatevault.vault_utils;

import android.content.Context;
import android.content.SharedPreferences;

public class VaultPreference {
    private Context context;

    public VaultPreference(Context context) {
        this.context = context;
    }

    public boolean put_string(String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("sp", Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        // commit saves synchronously and returns true only if the write succeeded; each put method
        // hands that result back to its caller.
        return edit.commit();
    }

    public String get_string(String key, String defValue) {
        return context.getSharedPreferences("sp", Context.MODE_PRIVATE).getString(key, defValue);
    }

    public boolean put_int(String key, int value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("sp", Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        return edit.commit();
    }

    public int get_int(String key, int defValue) {
        return context.getSharedPreferences("sp", Context.MODE_PRIVATE).getInt(key, defValue);
    }


    public boolean put_boolean(String key, boolean value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("sp", Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        return edit.commit();
    }

    public boolean get_boolean(String key, boolean value) {
        return context.getSharedPreferences("sp", Context.MODE_PRIVATE).getBoolean(key, value);
    }

}
