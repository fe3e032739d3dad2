/*
 * Keeps a set of static helpers over the app's default SharedPreferences for strings, booleans and
 * lists of strings. The constructor must run once with a Context before any static method is
 * called, because it fills the static field they all read. Lists are stored as a single string
 * joined with a fixed separator and split back apart on read.
 */
package com.example.privatevault.vault_lock.lock_model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class LockUtils {
    /**
     * Static, so every instance and every static call shares whichever preferences the most recent
     * constructor call loaded.
     */
    private static SharedPreferences preferences;

    public LockUtils(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static ArrayList<String> getListString(String key) {
        // A missing key reads as an empty string, which TextUtils.split turns into an empty list.
        // Any element that contains the separator comes back split into two.
        return new ArrayList<>(Arrays.asList(TextUtils.split(preferences.getString(key, ""), "‚‗‚")));
    }

    public static boolean getBoolean(String key, boolean value) {
        return preferences.getBoolean(key, value);
    }

    /**
     * apply() updates the in-memory value at once and writes to disk in the background.
     */
    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void putListString(String key, ArrayList<String> stringList) {
        String[] myStringList = stringList.toArray(new String[stringList.size()]);
        // Uses the same separator that getListString splits on, so a list written here reads back
        // element by element.
        preferences.edit().putString(key, TextUtils.join("‚‗‚", myStringList)).apply();
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
