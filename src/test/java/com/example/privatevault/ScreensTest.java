/*
 * Opens every activity declared in the manifest once with Robolectric's full setup, so that any
 * screen failing on its layout, resources or casts makes the test fail. Statics are filled first
 * with the values that some screens read while starting.
 */
package com.example.privatevault;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.example.privatevault.vault_activity.AlbumDataActivity;
import com.example.privatevault.vault_trendingapp.VaultAppConstants;
import com.example.privatevault.vault_trendingapp.Vault_Manage_App_Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Every screen of the manifest opens with its layout: no missing resource, view or cast. */
    @Test
    @SuppressWarnings("unchecked")
    public void everyScreenOpens() throws Exception {
        App.resetStatics();
        // An ad entry with an empty trending list is added so that screens reading the first entry
        // of appManageModelArrayList find one.
        Vault_Manage_App_Model adData = new Vault_Manage_App_Model();
        adData.setTrending_Apps(new ArrayList<>());
        VaultAppConstants.appManageModelArrayList.add(adData);
        // Some screens read this static list while starting, so it must not be null.
        AlbumDataActivity.savevideos = new ArrayList<>();
        ActivityInfo[] screens = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.example.privatevault", PackageManager.GET_ACTIVITIES).activities;
        // The count is pinned: adding or removing an activity in the manifest fails here until the
        // number is changed.
        assertEquals(37, screens.length);
        for (ActivityInfo screen : screens) {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(screen.name);
            // Every screen receives the same extra FROM=Images, for the screens that read it.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("FROM", "Images");
            Robolectric.buildActivity(type, intent).setup();
        }
    }
}
