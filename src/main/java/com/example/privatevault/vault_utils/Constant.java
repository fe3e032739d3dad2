/*
 * Shared static state and key strings for the vault screens. It holds lists of bucket models,
 * names for intent extras and stored values covering lock type and passwords, a helper that
 * broadcasts a lock change, and a converter that turns a drawn pattern into a digit string. The
 * lists, bucket_name and dialog are static and mutable, so every screen works with the same
 * instances.
 */
package com.example.privatevault.vault_utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.example.privatevault.vault_lock.lock_model.PatternLockClass;
import com.example.privatevault.vault_model.BucketModel;

import java.util.ArrayList;

public class Constant {

    public static ArrayList<BucketModel> Bucketlist = new ArrayList<>();
    public static ArrayList<BucketModel> defaultArray = new ArrayList<>();
    public static ArrayList<BucketModel> saveGsonArray = new ArrayList<>();

    public static String IsShowrate ="MainActivity";

    public static String IdentifyActivity = "IdentifyActivity";

    public static String forget_change_pswrd = "forget_change_pswrd";
    public static String lock_type = "lock_type";
    public static String PIN_LOCK = "PIN_LOCK";
    public static String PATTEN_LOCK = "PATTEN_LOCK";

    //Finish
    public static String Vault_Splash_Finish = "Vault_Splash_Finish";
    public static String FINISH = "FINISH";


    public static String bucket_name = "";

    //lock change broadcast
    public static String LOCK_CHANGE_BROADCAST = "BRODCAST_LOCK_CHANGE";
    public static String UNLOCK_FINGERPRINT_BROADCAST = "BRODCAST_UNLOCK_FINGERPRINT";

    //dialog
    public static Dialog dialog;

    public static final String question="question";
    public static final String email="email";
    public static final String questionAnswer="questionanswer";

    public static final String isVaultPinlock="isVaultPinlock";
    public static final String isVaultPatternlock="isVaultPatternlock";
    public static final String currentVaultPinPassword="currentVaultPinPassword";
    public static final String currentVaultPattenPassword="currentVaultPattenPassword";

    public static void changeVaultLock(Activity activity) {
        // The action is the app's package name followed by ".USER_ACTION", and the extra keyed by
        // LOCK_CHANGE_BROADCAST is true; only receivers registered for that action get it.
        Intent intent = new Intent(activity.getPackageName() + ".USER_ACTION");
        intent.putExtra(Constant.LOCK_CHANGE_BROADCAST, true);
        activity.sendBroadcast(intent);
    }

    /**
     * Each stored index is shifted up by one, so indices 0, 4 and 8 give "159". A null password or
     * an empty list both give an empty string.
     */
    public static String getStringFromPattern(PatternLockClass plc, PatternLockClass.Password password) {
        if (password == null) {
            return "";
        }
        int size = password.list.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            sb.append(password.list.get(i).intValue() + 1);
        }
        return sb.toString();
    }
}
