/*
 * Checks when the vault locks again, using the App harness with PIN 1234 stored before each test.
 * The automatic lock after idle time (autolockpass), the lock after time spent away
 * (Requiredpass), rotation, relaunching from the launcher and timers left behind other screens are
 * each driven by advancing Robolectric's main-looper clock. The lock is detected by
 * MainPinLockActivity being the front screen, and unlocking it must return to a single
 * MainActivity.
 */
package com.example.privatevault;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.example.privatevault.vault_activity.MainActivity;
import com.example.privatevault.vault_activity.VaultSplashActivity;
import com.example.privatevault.vault_lock.MainPinLockActivity;
import com.example.privatevault.vault_notes.NotesListActivity;
import com.example.privatevault.vault_utils.VaultPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RelockTest {

    /**
     * Statics are reset before the PIN is stored, so each test starts like a fresh process with
     * the vault PIN already set.
     */
    @Before
    public void setUp() {
        App.resetStatics();
        App.setVaultPin("1234");
    }

    /** Unlocks a fresh start; MainActivity's timer starts again on each creation. */
    private App unlockedHome() {
        App app = App.launch();
        app.pin("1234");
        app.front(MainActivity.class);
        return app;
    }

    @Test
    public void autoLockLocksAnUntouchedScreen() {
        // The assertions treat 30 as seconds: the screen is still open after 29 s and locked after
        // 31 s in total.
        new VaultPreference(RuntimeEnvironment.getApplication()).put_int("autolockpass", 30);
        App app = unlockedHome();
        app.idleFor(Duration.ofSeconds(29));
        app.front(MainActivity.class);
        app.idleFor(Duration.ofSeconds(2));
        app.front(MainPinLockActivity.class);
        app.pin("1234");
        app.front(MainActivity.class);
    }

    @Test
    public void autoLockNeverLeavesTheScreenOpen() {
        // With no autolockpass value stored, five idle minutes must not lock the screen.
        App app = unlockedHome();
        app.idleFor(Duration.ofMinutes(5));
        app.front(MainActivity.class);
    }

    /** Sends the app to the background for the given time and brings it back. */
    private void awayFor(App app, Duration away) {
        // The front controller is paused and stopped directly, outside the stack bookkeeping, and
        // is then restarted, as happens when the app is sent to the background and brought back.
        ActivityController<?> home = app.stack.get(app.stack.size() - 1);
        home.pause().stop();
        app.idleFor(away);
        home.restart().resume();
        app.settle();
    }

    @Test
    public void requiredPasswordLocksAfterThePeriodAway() {
        // 3 stands for 3 minutes.
        new VaultPreference(RuntimeEnvironment.getApplication()).put_int("Requiredpass", 3);
        App app = unlockedHome();
        // The boundary is exactly 3 * 60 = 180 s: 179 s away keeps the screen open, and 180 s away
        // locks it.
        awayFor(app, Duration.ofSeconds(179));
        app.front(MainActivity.class);
        awayFor(app, Duration.ofSeconds(180));
        app.front(MainPinLockActivity.class);
        app.pin("1234");
        app.front(MainActivity.class);
        // Once unlocked, the lock screen must finish itself and leave only MainActivity on the
        // stack.
        assertEquals(1, app.stack.size());
    }

    @Test
    public void rotationDoesNotLock() {
        App app = unlockedHome();
        // recreate() destroys and rebuilds the activity, as a configuration change does, and must
        // not count as leaving the app.
        app.stack.get(0).recreate();
        app.settle();
        app.front(MainActivity.class);
        assertEquals(1, app.stack.size());
    }

    @Test
    public void launcherAgainOpensOneLockScreen() {
        App app = unlockedHome();
        // Back finishes MainActivity, and settle() removes it, so the launcher intent below starts
        // the app from an empty stack.
        app.back();
        app.open(new Intent(RuntimeEnvironment.getApplication(), VaultSplashActivity.class));
        app.settle();
        app.pin("1234");
        app.front(MainActivity.class);
        assertEquals(1, app.stack.size());
    }

    @Test
    public void autoLockStartsAgainWhenTheScreenIsBack() {
        new VaultPreference(RuntimeEnvironment.getApplication()).put_int("autolockpass", 30);
        App app = unlockedHome();
        // Opening notes and coming back must start the idle timer again, so 31 s after returning
        // the app locks.
        app.click(R.id.ly_notes);
        app.front(NotesListActivity.class);
        app.back();
        app.idleFor(Duration.ofSeconds(31));
        app.front(MainPinLockActivity.class);
    }

    @Test
    public void autoLockDoesNotRunBehindOtherScreens() {
        new VaultPreference(RuntimeEnvironment.getApplication()).put_int("autolockpass", 30);
        // Without entering the PIN, the lock screen stays in front for 31 s; the idle timer only
        // applies once MainActivity has been reached.
        App app = App.launch();
        app.idleFor(Duration.ofSeconds(31));
        app.pin("1234");
        app.front(MainActivity.class);
        assertEquals(1, app.stack.size());
        app.back();
        // After back empties the stack, a timer left running must not open a lock screen, so the
        // stack must still be empty 35 s later.
        app.idleFor(Duration.ofSeconds(35));
        assertEquals(0, app.stack.size());
    }
}
