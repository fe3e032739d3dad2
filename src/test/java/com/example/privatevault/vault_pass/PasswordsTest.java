/*
 * Runs password entries through add, sort, edit and delete, with extra checks that two entries
 * with the same username stay apart. userName reads a row's username text. Passlist is read from
 * the front PasswordListActivity to know which password each row holds.
 */
package com.example.privatevault.vault_pass;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.example.privatevault.App;
import com.example.privatevault.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PasswordsTest {

    @Before
    public void setUp() {
        App.resetStatics();
    }


    private static String userName(App app, int position) {
        return ((TextView) app.row(R.id.rv_passwords, position).findViewById(R.id.tv_user_name)).getText().toString();
    }

    @Test
    public void passwordsAreAddedSortedEditedAndDeleted() {
        App app = App.unlockedHome();
        app.click(R.id.ly_passwords);
        app.click(R.id.iv_new_password);
        app.front(NewPasswordActivity.class);
        // User name is checked before password, and each empty field stops the save with its own
        // toast.
        app.click(R.id.btnDone);
        assertEquals("Please add User Name", ShadowToast.getTextOfLatestToast());
        app.type(R.id.et_user_name, "zoe");
        app.click(R.id.btnDone);
        assertEquals("Please add Password", ShadowToast.getTextOfLatestToast());
        app.type(R.id.et_password, "secret1");
        app.click(R.id.btnDone);
        app.idleFor(Duration.ofMillis(5));
        app.click(R.id.iv_add_password);
        app.type(R.id.et_user_name, "adam");
        app.type(R.id.et_password, "secret2");
        app.click(R.id.btnDone);
        app.front(PasswordListActivity.class);
        // Saved as zoe then adam, the rows are sorted: adam at 0, zoe at 1.
        assertEquals("adam", userName(app, 0));
        assertEquals("zoe", userName(app, 1));

        app.row(R.id.rv_passwords, 1).findViewById(R.id.rl_user_name).performClick();
        app.settle();
        assertEquals("secret1", ((TextView) app.front(NewPasswordActivity.class).findViewById(R.id.et_password)).getText().toString());
        // Renaming zoe's entry to adam leaves two rows called adam, told apart only by their
        // passwords.
        app.type(R.id.et_user_name, "adam");
        app.click(R.id.btnDone);
        assertEquals("adam", userName(app, 1));

        // Entries sharing a username stay apart: each row opens its own entry.
        for (int row = 0; row < 2; row++) {
            // The expected password for each row comes from the list itself, so the test does not
            // depend on which adam sorts first.
            String password = ((PasswordListActivity) app.front()).Passlist.get(row).getPassword();
            app.row(R.id.rv_passwords, row).findViewById(R.id.rl_user_name).performClick();
            app.settle();
            assertEquals(password, ((TextView) app.front(NewPasswordActivity.class).findViewById(R.id.et_password)).getText().toString());
            app.back();
        }

        // Delete removes the entry opened, whatever the username field holds.
        String kept = ((PasswordListActivity) app.front()).Passlist.get(0).getPassword();
        app.row(R.id.rv_passwords, 1).findViewById(R.id.rl_user_name).performClick();
        app.settle();
        // The username is changed but not saved before Delete, so the entry must be found by the
        // row that was opened, not by its name.
        app.type(R.id.et_user_name, "nobody");
        app.click(R.id.btnDelete);
        app.clickInDialog(R.id.iv_delete);
        app.front(PasswordListActivity.class);
        assertEquals(1, ((PasswordListActivity) app.front()).Passlist.size());
        // Only the entry that was at position 0 survives.
        assertEquals(kept, ((PasswordListActivity) app.front()).Passlist.get(0).getPassword());
    }
}
