package com.example.privatevault.vault_activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.privatevault.VaultApplication;
import com.example.privatevault.vault_lock.SetSecurityQuetion;
import com.example.privatevault.vault_utils.Constant;
import com.example.privatevault.vault_utils.VaultPreference;

/**
 * The launcher. It opens the home screen and, on top of it, the vault's lock screen, or on the
 * first run (no vault lock yet) the security question that starts setting one. Then it closes.
 */
public class VaultSplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VaultPreference vaultPreference = new VaultPreference(getApplicationContext());
        // Lets BaseActivity's auto-lock timer lock the vault.
        vaultPreference.put_boolean("mainlockenable", true);
        startActivity(new Intent(this, MainActivity.class));
        // With Vault_Splash_Finish a match only closes the lock screen, showing home.
        Class<?> lockScreen = VaultApplication.vaultLockScreen(getApplicationContext());
        if (lockScreen != null) {
            startActivity(new Intent(this, lockScreen).putExtra(Constant.Vault_Splash_Finish, true));
        } else {
            // The PIN or pattern chosen at the end of the setup becomes the vault's lock.
            vaultPreference.put_boolean("mainpassclicked", true);
            startActivity(new Intent(this, SetSecurityQuetion.class));
        }
        finish();
    }
}
