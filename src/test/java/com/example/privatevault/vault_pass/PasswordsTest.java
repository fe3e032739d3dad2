package com.example.privatevault.vault_pass;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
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

    private static void type(App app, int id, String text) {
        ((EditText) app.front().findViewById(id)).setText(text);
    }

    private static String userName(App app, int position) {
        return ((TextView) app.row(R.id.rv_passwords, position).findViewById(R.id.tv_user_name)).getText().toString();
    }

    @Test
    public void passwordsAreAddedSortedEditedAndDeleted() {
        App.setVaultPin("1234");
        App app = App.launch();
        app.pin("1234");
        app.click(R.id.ly_passwords);
        app.click(R.id.iv_new_password);
        app.front(NewPasswordActivity.class);
        app.click(R.id.btnDone);
        assertEquals("Please add User Name", ShadowToast.getTextOfLatestToast());
        type(app, R.id.et_user_name, "zoe");
        app.click(R.id.btnDone);
        assertEquals("Please add Password", ShadowToast.getTextOfLatestToast());
        type(app, R.id.et_password, "secret1");
        app.click(R.id.btnDone);
        app.idleFor(Duration.ofMillis(5));
        app.click(R.id.iv_add_password);
        type(app, R.id.et_user_name, "adam");
        type(app, R.id.et_password, "secret2");
        app.click(R.id.btnDone);
        app.front(PasswordListActivity.class);
        assertEquals("adam", userName(app, 0));
        assertEquals("zoe", userName(app, 1));

        app.row(R.id.rv_passwords, 1).findViewById(R.id.rl_user_name).performClick();
        app.settle();
        assertEquals("secret1", ((TextView) app.front(NewPasswordActivity.class).findViewById(R.id.et_password)).getText().toString());
        type(app, R.id.et_user_name, "bob");
        app.click(R.id.btnDone);
        assertEquals("bob", userName(app, 1));

        app.row(R.id.rv_passwords, 0).findViewById(R.id.rl_user_name).performClick();
        app.settle();
        app.click(R.id.btnDelete);
        app.clickInDialog(R.id.iv_delete);
        app.front(PasswordListActivity.class);
        assertEquals("bob", userName(app, 0));
        assertEquals(1, ((PasswordListActivity) app.front()).Passlist.size());
    }
}
