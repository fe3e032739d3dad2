/*
 * Checks that the home tiles open their screens and how each opening moves the ad position kept in
 * preferences. setUp resets the app's statics and starts on an unlocked home screen. opens clicks
 * a tile, expects that screen in front, goes back and expects home again, so an ad still in front
 * after back would fail it. The second test writes the sequence, its length and the position
 * straight into preferences and reads AdsPosition after each opening.
 */
package com.example.privatevault.vault_trendingapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.evdanex.socialshare.EvdanexPrefUtils;
import com.example.privatevault.App;
import com.example.privatevault.R;
import com.example.privatevault.vault_activity.AlbumActivity;
import com.example.privatevault.vault_activity.MainActivity;
import com.example.privatevault.vault_activity.MainSettingActivity;
import com.example.privatevault.vault_browser.browser_activity.AllWebBrowserActivity;
import com.example.privatevault.vault_contact.ContactListActivity;
import com.example.privatevault.vault_notes.NotesListActivity;
import com.example.privatevault.vault_pass.PasswordListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdStepTest {
    private App app;

    @Before
    public void setUp() {
        App.resetStatics();
        app = App.unlockedHome();
    }

    private void opens(int tile, Class<? extends Activity> screen) {
        app.click(tile);
        app.front(screen);
        app.back();
        app.front(MainActivity.class);
    }

    @Test
    public void everyHomeTileOpensItsScreenOnEveryTurn() {
        opens(R.id.ly_notes, NotesListActivity.class);
        opens(R.id.ly_albums, AlbumActivity.class);
        opens(R.id.ly_contacts, ContactListActivity.class);
        opens(R.id.ly_passwords, PasswordListActivity.class);
        opens(R.id.ly_browser, AllWebBrowserActivity.class);
        opens(R.id.iv_setting, MainSettingActivity.class);
    }

    @Test
    public void onlyTheAdTurnTakesTheNextSequenceEntry() {
        EvdanexPrefUtils prefs = new EvdanexPrefUtils(app.front());
        prefs.putString("VaultTypeAds", "u,x");
        prefs.putInt("AdsTotalPosition", 2);
        // Position 0 points at "u"; AdsTotalPosition 2 is the length of "u,x", the bound at which
        // the position wraps.
        prefs.putInt("AdsPosition", 0);
        // Priority 3: turns 1 and 2 show no ad, turn 3 tries the next entry ("u": Unity is never ready).
        opens(R.id.ly_notes, NotesListActivity.class);
        opens(R.id.ly_notes, NotesListActivity.class);
        assertEquals(0, prefs.getInt("AdsPosition", -1));
        opens(R.id.ly_notes, NotesListActivity.class);
        // Only the third turn moves the position, from 0 to 1.
        assertEquals(1, prefs.getInt("AdsPosition", -1));
        // Priority 1: every turn tries one; "x" names no network, and the sequence wraps.
        prefs.putInt(VaultAppConstants.Priority, 1);
        opens(R.id.ly_contacts, ContactListActivity.class);
        // The position was 1; one step reaches 2, which equals AdsTotalPosition, so it wraps to 0.
        assertEquals(0, prefs.getInt("AdsPosition", -1));
        opens(R.id.ly_contacts, ContactListActivity.class);
        // From 0 one step gives 1 again.
        assertEquals(1, prefs.getInt("AdsPosition", -1));
        // With the position at 1, the next entry to load is the second one, "x".
        assertEquals("x", VaultAppConstants.getNextLoadAds(app.front()));
    }
}
