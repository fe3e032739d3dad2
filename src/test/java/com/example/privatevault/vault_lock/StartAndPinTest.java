/*
 * Covers first-run setup with a PIN, a later PIN unlock, and replacing a forgotten PIN through the
 * security answer. App.setVaultPin and SPreferenc seed stored state, so a test can begin at the
 * lock screen instead of going through setup.
 */
package com.example.privatevault.vault_lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.robolectric.RuntimeEnvironment;

import com.example.privatevault.App;
import com.example.privatevault.R;
import com.example.privatevault.vault_activity.MainActivity;
import com.example.privatevault.vault_lock.lock_model.LockUtils;
import com.example.privatevault.vault_utils.SPreferenc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class StartAndPinTest {

    @Before
    public void setUp() {
        App.resetStatics();
    }

    @Test
    public void firstRunSetsTheVaultPinAndShowsHome() {
        App app = App.launch();
        SetSecurityQuetion question = app.front(SetSecurityQuetion.class);
        // Submit checks in order: a question must be picked, the answer must be long enough, and
        // the email must be valid. Four letters are refused and six pass; "me@example" is refused.
        app.click(R.id.tv_submit);
        assertEquals("Please select question.", ShadowToast.getTextOfLatestToast());
        ((Spinner) question.findViewById(R.id.spinnerCustom)).setSelection(1);
        app.type(R.id.editAnswer, "abcd");
        app.click(R.id.tv_submit);
        assertEquals("more character", ShadowToast.getTextOfLatestToast());
        app.type(R.id.editAnswer, "fluffy");
        app.type(R.id.editEmail, "me@example");
        app.click(R.id.tv_submit);
        assertEquals("Invalid Email Address", ShadowToast.getTextOfLatestToast());
        app.type(R.id.editEmail, "me@example.org");
        app.click(R.id.tv_submit);

        app.front(SetVaultPasswordActivity.class);
        app.click(R.id.rl_select_lock);
        app.click(R.id.rl_pin_lock);
        app.front(VaultPinLockActivity.class);
        app.pin("1234");
        // A mismatched confirmation is refused, and entering 1234 again completes it.
        app.pin("1235");
        assertEquals("No Match Password", ShadowToast.getTextOfLatestToast());
        app.pin("1234");

        app.front(MainActivity.class);
        assertTrue(LockUtils.getBoolean("isVaultPinlock", false));
        // The answer is stored under "questionanswer", the same key the forgotten-PIN test seeds.
        assertEquals("fluffy", new SPreferenc(app.front()).getString("questionanswer"));
    }

    @Test
    public void laterStartAsksForThePin() {
        App.setVaultPin("1234");
        App app = App.launch();
        app.front(MainPinLockActivity.class);
        // A wrong PIN keeps the lock screen in front.
        app.pin("1111");
        app.front(MainPinLockActivity.class);
        app.pin("1234");
        app.front(MainActivity.class);
        // After unlocking, only the home screen is on the stack, so the lock screen is not left
        // under it.
        assertEquals(1, app.stack.size());
    }

    @Test
    public void forgottenPinIsReplacedAfterTheAnswer() {
        App.setVaultPin("1234");
        new SPreferenc(RuntimeEnvironment.getApplication()).putString("questionanswer", "fluffy");
        App app = App.launch();
        app.click(R.id.tv_forgot_pswrd);
        // Only the stored answer opens the reset screen, so "rex" is refused.
        app.type(R.id.edit_security_answer, "rex");
        app.click(R.id.tv_forgot_submit);
        assertEquals("Invalid Answer.", ShadowToast.getTextOfLatestToast());
        app.type(R.id.edit_security_answer, "fluffy");
        app.click(R.id.tv_forgot_submit);
        app.front(ForgetPinLockActivity.class);
        app.pin("5678");
        app.pin("5678");

        app.front(MainPinLockActivity.class);
        // The old PIN no longer unlocks, the new one does, and the pattern flag stays off.
        app.pin("1234");
        app.front(MainPinLockActivity.class);
        app.pin("5678");
        app.front(MainActivity.class);
        assertFalse(LockUtils.getBoolean("isVaultPatternlock", false));
    }
}
