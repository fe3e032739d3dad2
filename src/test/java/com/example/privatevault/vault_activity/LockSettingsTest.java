/*
 * Checks the vault's lock settings screens. lockSettings unlocks a fresh launch with a known PIN
 * and walks to VaultLockSettingsActivity. Each test then changes one setting and proves it held:
 * by relaunching, by reading the LockUtils flags, or by reading which drawable the option rows
 * show. shown returns the resource id an ImageView's drawable was created from, so selected and
 * unselected marks can be compared with R.drawable ids.
 */
package com.example.privatevault.vault_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.example.privatevault.App;
import com.example.privatevault.R;
import com.example.privatevault.vault_lock.MainPinLockActivity;
import com.example.privatevault.vault_lock.NewPinLockActivity;
import com.example.privatevault.vault_lock.VaultPatternLockActivity;
import com.example.privatevault.vault_lock.lock_model.LockUtils;
import com.example.privatevault.vault_pass.auto_required.RequireVaultPasswordActivity;
import com.example.privatevault.vault_pass.auto_required.VaultAutolockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockSettingsTest {

    @Before
    public void setUp() {
        App.resetStatics();
    }

    /** Starts the app, unlocks it and opens Settings -> Lock settings. */
    static App lockSettings(String vaultPin) {
        // The PIN is stored before launch, so the launch opens the PIN lock and app.pin can unlock
        // it.
        App.setVaultPin(vaultPin);
        App app = App.launch();
        app.pin(vaultPin);
        app.click(R.id.iv_setting);
        app.click(R.id.rl_lock_settings);
        app.front(VaultLockSettingsActivity.class);
        return app;
    }

    static int shown(App app, int imageViewId) {
        return shadowOf(((ImageView) app.front().findViewById(imageViewId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pinIsChangedWithTheOldOne() {
        App app = lockSettings("1234");
        app.click(R.id.rl_change_password);
        app.front(NewPinLockActivity.class);
        // The old PIN is asked for first. A wrong one is refused with a toast and the screen waits
        // for another try.
        app.pin("1111");
        assertEquals("Incorrect Password", ShadowToast.getTextOfLatestToast());
        app.pin("1234");
        // The new PIN may not equal the old one, so "1234" entered again is refused.
        app.pin("1234");
        assertEquals("Try Different Password", ShadowToast.getTextOfLatestToast());
        // 5678 is entered and then confirmed, which saves it and returns to the settings screen.
        app.pin("5678");
        app.pin("5678");
        app.front(VaultLockSettingsActivity.class);

        // A fresh launch must now ask for 5678 and accept it.
        app = App.launch();
        app.front(MainPinLockActivity.class);
        app.pin("5678");
        app.front(MainActivity.class);
    }

    @Test
    public void lockTypeSwitchesFromPinToPatternAndBack() {
        App app = lockSettings("1234");
        app.click(R.id.rl_lock_type);
        app.click(R.id.rl_select_lock);
        app.click(R.id.rl_pattern_lock);
        app.front(VaultPatternLockActivity.class);
        // The pattern through cells 0, 4 and 8 is drawn and then confirmed.
        app.draw(R.id.pattern_lock_view, 0, 4, 8);
        app.draw(R.id.pattern_lock_view, 0, 4, 8);
        app.front(VaultLockSettingsActivity.class);
        // The two lock flags switch together. Choosing pattern sets one and clears the other, and
        // choosing PIN below does the reverse.
        assertTrue(LockUtils.getBoolean("isVaultPatternlock", false));
        assertFalse(LockUtils.getBoolean("isVaultPinlock", false));

        app.click(R.id.rl_lock_type);
        app.click(R.id.rl_select_lock);
        app.click(R.id.rl_pin_lock);
        app.pin("4321");
        app.pin("4321");
        app.front(VaultLockSettingsActivity.class);
        assertTrue(LockUtils.getBoolean("isVaultPinlock", false));
        assertFalse(LockUtils.getBoolean("isVaultPatternlock", false));
    }

    @Test
    public void requirePasswordAndAutoLockKeepTheChoice() {
        App app = lockSettings("1234");
        app.click(R.id.rl_require_password);
        app.front(RequireVaultPasswordActivity.class);
        // Immediately carries the selected mark before any choice has been made.
        assertEquals(R.drawable.ic_select, shown(app, R.id.iv_immediately));
        app.click(R.id.rl_3min);
        app.back();
        app.click(R.id.rl_require_password);
        // Reopening shows the 3-minute choice kept and the default mark cleared.
        assertEquals(R.drawable.ic_select, shown(app, R.id.iv_3min));
        assertEquals(R.drawable.ic_unselect, shown(app, R.id.iv_immediately));
        app.back();

        app.click(R.id.rl_auto_lock);
        app.front(VaultAutolockActivity.class);
        app.click(R.id.rl_2min);
        app.back();
        // Back from auto-lock closes the settings screens too.
        app.front(MainActivity.class);
        app.click(R.id.iv_setting);
        app.click(R.id.rl_lock_settings);
        app.click(R.id.rl_auto_lock);
        // The auto-lock screen has its own 3-minute row, which stays unselected while 2 minutes is
        // marked.
        assertEquals(R.drawable.ic_select, shown(app, R.id.iv_2min));
        assertEquals(R.drawable.ic_unselect, shown(app, R.id.iv_3min));
    }
}
