package com.example.privatevault;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.example.privatevault.vault_activity.VaultSplashActivity;
import com.example.privatevault.vault_lock.lock_model.LockUtils;
import com.example.privatevault.vault_lock.lock_model.PatternLockClass;
import com.example.privatevault.vault_trendingapp.VaultAppConstants;
import com.example.privatevault.vault_utils.Constant;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the app as its host does: each activity it starts is created on top of a back stack and
 * each one that finishes is closed, with the lifecycle calls in Android's order.
 */
public class App {
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents for other apps: dialer, share sheet, store page, ... */
    public final List<Intent> outside = new ArrayList<>();

    /** Process-wide state of the app's statics, as a fresh process has it. */
    public static void resetStatics() {
        Constant.IdentifyActivity = "IdentifyActivity";
        Constant.bucket_name = "";
        Constant.Bucketlist.clear();
        VaultAppConstants.AdsPriority = 0;
        VaultAppConstants.RateValue = 0;
        VaultAppConstants.appManageModelArrayList = new ArrayList<>();
        // Nothing listens there: the ad service request fails at once, as offline.
        VaultAppConstants.adsServiceUrl = "http://127.0.0.1:9/";
        VaultAppConstants.halfUrl = "http://127.0.0.1:9/";
    }

    public static App launch() {
        App app = new App();
        app.open(new Intent(RuntimeEnvironment.getApplication(), VaultSplashActivity.class));
        app.settle();
        return app;
    }

    /** Starts the app with the vault PIN 1234 set and unlocks it: the home screen. */
    public static App unlockedHome() {
        setVaultPin("1234");
        App app = launch();
        app.pin("1234");
        return app;
    }

    public Activity front() {
        return stack.get(stack.size() - 1).get();
    }

    public <T extends Activity> T front(Class<T> type) {
        assertEquals(type, front().getClass());
        return type.cast(front());
    }

    /** Clicks the view of the front screen, then lets the app act on it. */
    public void click(int id) {
        front().findViewById(id).performClick();
        settle();
    }

    public void type(int editTextId, String text) {
        ((EditText) front().findViewById(editTextId)).setText(text);
    }

    /** Presses the digits on the front screen's PIN pad. */
    public void pin(String digits) {
        for (char digit : digits.toCharArray()) {
            click(front().getResources().getIdentifier("btnNumber" + digit, "id", "com.example.privatevault"));
        }
    }

    /** Stores a vault PIN, as the first-run setup does. */
    public static void setVaultPin(String digits) {
        new LockUtils(RuntimeEnvironment.getApplication());
        LockUtils.putBoolean("isVaultPinlock", true);
        LockUtils.putListString("currentVaultPinPassword", new ArrayList<>(Arrays.asList(digits.split(""))));
    }

    /** The row view at the position of a list on the front screen, laid out. */
    public View row(int recyclerViewId, int position) {
        RecyclerView list = front().findViewById(recyclerViewId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a view of the latest dialog, then lets the app act on it. */
    public void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle();
    }

    public void back() {
        front().onBackPressed();
        settle();
    }

    public void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        settle();
    }

    /** Draws through the nodes (0-8, row by row) of the front screen's pattern pad. */
    public void draw(int viewId, int... nodes) {
        PatternLockClass view = front().findViewById(viewId);
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= nodes.length; i++) {
            int node = nodes[Math.min(i, nodes.length - 1)];
            float x = (view.getWidth() - 3 * cell) / 2 + (node % 3 + 0.5f) * cell;
            float y = (view.getHeight() - 3 * cell) / 2 + (node / 3 + 0.5f) * cell;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == nodes.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, x, y, 0));
        }
        settle();
    }

    /** Lets work the app runs off the main thread end, until the front screen is of that type. */
    public <T extends Activity> T awaitFront(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 500 && front().getClass() != type; i++) {
            Thread.sleep(10);
            settle();
        }
        return front(type);
    }

    /** Runs what is queued, opens the screens started and closes the ones finished, until calm. */
    public void settle() {
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric hands out the most recent start first.
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(0, next);
            }
            for (Intent next : started) {
                open(next);
            }
            changed = !started.isEmpty();
            for (int i = stack.size() - 2; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    stack.remove(i).destroy();
                    changed = true;
                }
            }
            if (!stack.isEmpty() && front().isFinishing()) {
                ActivityController<? extends Activity> closing = stack.remove(stack.size() - 1);
                closing.pause();
                if (!stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
                closing.stop().destroy();
                changed = true;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void open(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals("com.example.privatevault")) {
            outside.add(intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            for (ActivityController<? extends Activity> existing : stack) {
                if (existing.get().getClass() == type && !existing.get().isFinishing()) {
                    if (existing != below) {
                        below.pause();
                        stack.remove(existing);
                        stack.add(existing);
                        existing.newIntent(intent).restart().resume();
                        below.stop();
                    }
                    return;
                }
            }
        }
        if (below != null) {
            below.pause();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        if (below != null) {
            below.stop();
        }
    }
}
