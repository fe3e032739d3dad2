/*
 * Covers the vault pattern lock: first-run setup, unlocking, changing the pattern and replacing a
 * forgotten one. setVaultPattern writes the stored state directly, so a test can start at the
 * pattern lock screen. Cells are numbered from 0, and the stored code holds each cell number plus
 * one. For example, cells 0, 4, 8 are stored as "159", and 0, 1, 2, 5 as "1236".
 */
package com.example.privatevault.vault_lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.example.privatevault.App;
import com.example.privatevault.R;
import com.example.privatevault.vault_activity.MainActivity;
import com.example.privatevault.vault_lock.lock_model.LockUtils;
import com.example.privatevault.vault_utils.SPreferenc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {

    @Before
    public void setUp() {
        App.resetStatics();
    }

    static void setVaultPattern(String code) {
        // The instance is thrown away. It is built only for what its constructor does before the
        // static put calls run.
        new LockUtils(RuntimeEnvironment.getApplication());
        LockUtils.putBoolean("isVaultPatternlock", true);
        LockUtils.putString("currentVaultPattenPassword", code);
    }

    @Test
    public void firstRunSetsTheVaultPatternWhichThenUnlocks() {
        App app = App.launch();
        ((Spinner) app.front().findViewById(R.id.spinnerCustom)).setSelection(2);
        app.type(R.id.editAnswer, "Paris");
        app.type(R.id.editEmail, "me@example.org");
        app.click(R.id.tv_submit);
        app.click(R.id.rl_select_lock);
        app.click(R.id.rl_pattern_lock);
        app.front(VaultPatternLockActivity.class);
        app.draw(R.id.pattern_lock_view, 0, 4, 8);
        // A confirmation that differs from the first drawing is refused. The next drawing again
        // counts as the confirmation, so 0, 4, 8 completes setup.
        app.draw(R.id.pattern_lock_view, 0, 1, 2);
        assertEquals("No Match Pattern.", ShadowToast.getTextOfLatestToast());
        app.draw(R.id.pattern_lock_view, 0, 4, 8);
        app.front(MainActivity.class);
        assertEquals("159", LockUtils.getString("currentVaultPattenPassword"));

        app = App.launch();
        app.front(MainPatternLockActivity.class);
        // A wrong pattern leaves the lock screen in front and shows a toast.
        app.draw(R.id.pattern_lock_view, 2, 4, 6);
        assertEquals("No Match Pattern", ShadowToast.getTextOfLatestToast());
        app.front(MainPatternLockActivity.class);
        app.draw(R.id.pattern_lock_view, 0, 4, 8);
        app.front(MainActivity.class);
    }

    @Test
    public void patternIsChangedWithTheOldOne() {
        setVaultPattern("159");
        App app = App.launch();
        // The change screen is opened straight from an intent built on the front activity.
        app.open(new android.content.Intent(app.front(), NewPatternLockActivity.class));
        app.settle();
        // The old pattern is asked for first, and the new one may not be the same as the old.
        app.draw(R.id.pattern_lock_view, 2, 4, 6);
        assertEquals("No Match Pattern", ShadowToast.getTextOfLatestToast());
        app.draw(R.id.pattern_lock_view, 0, 4, 8);
        app.draw(R.id.pattern_lock_view, 0, 4, 8);
        assertEquals("Try Different Pattern", ShadowToast.getTextOfLatestToast());
        app.draw(R.id.pattern_lock_view, 0, 1, 2, 5);
        // A confirmation that differs is refused, and drawing the new pattern once more saves it.
        app.draw(R.id.pattern_lock_view, 0, 1, 2);
        assertEquals("Incorrect Confirm Pattern", ShadowToast.getTextOfLatestToast());
        app.draw(R.id.pattern_lock_view, 0, 1, 2, 5);
        app.front(MainPatternLockActivity.class);
        assertEquals("1236", LockUtils.getString("currentVaultPattenPassword"));
    }

    @Test
    public void forgottenPatternIsDrawnAnewAfterTheAnswer() {
        setVaultPattern("159");
        // The email typed on the forgot screen below matches the one stored here.
        new SPreferenc(RuntimeEnvironment.getApplication()).putString("email", "me@example.org");
        App app = App.launch();
        app.click(R.id.tv_forgot_pswrd_pattern);
        app.type(R.id.editEmail, "me@example.org");
        app.click(R.id.tv_forgot_submit);
        app.front(ForgetPatternLockActivity.class);
        // Drawing 6, 7, 8 and confirming it replaces the pattern. The old 0, 4, 8 is then refused
        // and 6, 7, 8 unlocks.
        app.draw(R.id.pattern_lock_view, 6, 7, 8);
        app.draw(R.id.pattern_lock_view, 6, 7, 8);
        app.front(MainPatternLockActivity.class);
        app.draw(R.id.pattern_lock_view, 0, 4, 8);
        app.front(MainPatternLockActivity.class);
        app.draw(R.id.pattern_lock_view, 6, 7, 8);
        app.front(MainActivity.class);
        assertTrue(LockUtils.getBoolean("isVaultPatternlock", false));
    }
}
