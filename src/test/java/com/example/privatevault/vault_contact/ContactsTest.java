/*
 * Walks one contact list through its whole life: validation on save, sorting by name, reopening
 * for edit, dialing, a single delete and a delete-all. name reads a row's name text. The static
 * ContactListActivity.Contactlist is checked to prove that an edit replaces an entry rather than
 * adding one.
 */
package com.example.privatevault.vault_contact;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.example.privatevault.App;
import com.example.privatevault.R;
import com.example.privatevault.vault_activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Before
    public void setUp() {
        App.resetStatics();
    }


    private static String name(App app, int position) {
        return ((TextView) app.row(R.id.rv_contacts, position).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void contactsAreAddedSortedEditedDialedAndDeleted() {
        App app = App.unlockedHome();
        app.click(R.id.ly_contacts);
        app.click(R.id.iv_new_contact);
        app.front(NewContactActivity.class);
        // Done checks fields in order: first name, then last name, then a phone number. Each
        // missing field stops the save with its own toast.
        app.click(R.id.btnDone);
        assertEquals("Please add First Name", ShadowToast.getTextOfLatestToast());
        app.type(R.id.et_first_name, "Zoe");
        app.click(R.id.btnDone);
        assertEquals("Please add Last Name", ShadowToast.getTextOfLatestToast());
        app.type(R.id.et_last_name, "Stone");
        app.click(R.id.btnDone);
        assertEquals("Please add Phone Number", ShadowToast.getTextOfLatestToast());
        // A work number alone counts as the phone number.
        app.type(R.id.et_work, "555-0101");
        app.click(R.id.btnDone);
        // idleFor lets 5 ms pass before the next contact is started.
        app.idleFor(Duration.ofMillis(5));
        app.click(R.id.iv_add_contact);
        app.type(R.id.et_first_name, "Adam");
        app.type(R.id.et_last_name, "Bell");
        app.type(R.id.et_mobile_no, "555-0102");
        app.click(R.id.btnDone);
        app.idleFor(Duration.ofMillis(5));
        // A second contact without a mobile number is a contact of its own.
        app.click(R.id.iv_add_contact);
        app.type(R.id.et_first_name, "Carl");
        app.type(R.id.et_last_name, "Dunn");
        app.type(R.id.et_home, "555-0103");
        app.click(R.id.btnDone);
        app.front(ContactListActivity.class);
        // Saved in the order Zoe, Adam, Carl, the rows come back sorted by name: Adam Bell, Carl
        // Dunn, Zoe Stone.
        assertEquals("Adam Bell", name(app, 0));
        assertEquals("Carl Dunn", name(app, 1));
        assertEquals("Zoe Stone", name(app, 2));
        // Zoe has only a work number, and that number fills the row's mobile field.
        assertEquals("555-0101", ((TextView) app.row(R.id.rv_contacts, 2).findViewById(R.id.tv_mobile_no)).getText().toString());

        app.row(R.id.rv_contacts, 2).findViewById(R.id.rl_contact).performClick();
        app.settle();
        assertEquals("Zoe", ((TextView) app.front(NewContactActivity.class).findViewById(R.id.et_first_name)).getText().toString());
        app.back();

        app.row(R.id.rv_contacts, 0).findViewById(R.id.rl_contact).performClick();
        app.settle();
        app.front(NewContactActivity.class);
        app.click(R.id.btnCall);
        // The dial intent leaves the app, so it is read as the last intent app.outside recorded.
        // It carries the mobile number as a tel: URI.
        Intent dial = app.outside.get(app.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0102", dial.getData().toString());
        app.type(R.id.et_last_name, "Brook");
        app.type(R.id.et_mobile_no, "555-0199");
        app.click(R.id.btnDone);
        // The edit keeps the contact at position 0 and the list size at 3, so it replaced the
        // entry instead of adding one.
        assertEquals("Adam Brook", name(app, 0));
        assertEquals("555-0199", ((TextView) app.row(R.id.rv_contacts, 0).findViewById(R.id.tv_mobile_no)).getText().toString());
        assertEquals(3, ContactListActivity.Contactlist.size());

        // Deleting row 1 (Carl) asks for confirmation in a dialog. Afterwards Zoe moves up to
        // position 1.
        app.row(R.id.rv_contacts, 1).findViewById(R.id.iv_delete).performClick();
        app.clickInDialog(R.id.iv_delete);
        assertEquals(2, ContactListActivity.Contactlist.size());
        assertEquals("Zoe Stone", name(app, 1));

        // Delete-all also asks for confirmation, then returns home. Reopening the list shows it
        // empty.
        app.click(R.id.btnAllDelete);
        app.clickInDialog(R.id.iv_delete);
        app.front(MainActivity.class);
        app.click(R.id.ly_contacts);
        assertEquals(0, ContactListActivity.Contactlist.size());
    }
}
