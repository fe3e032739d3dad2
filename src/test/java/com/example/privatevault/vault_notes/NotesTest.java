/*
 * Runs one note through add, edit and delete, checking each validation toast. A new note gets its
 * title from a dialog opened by Done, while an existing note shows an inline title field, so the
 * two paths are checked separately. The static NotesListActivity.Noteslist gives the count.
 */
package com.example.privatevault.vault_notes;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.privatevault.App;
import com.example.privatevault.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    @Before
    public void setUp() {
        App.resetStatics();
    }

    @Test
    public void noteIsAddedEditedAndDeleted() {
        App app = App.unlockedHome();
        app.click(R.id.ly_notes);
        app.click(R.id.iv_new_note);
        NewNoteActivity editor = app.front(NewNoteActivity.class);
        app.click(R.id.btnDone);
        // The dialog is kept so its title field can be filled after the first refusal.
        Dialog titleDialog = ShadowDialog.getLatestDialog();
        app.clickInDialog(R.id.iv_done);
        assertEquals("Please add Note Title", ShadowToast.getTextOfLatestToast());
        ((EditText) titleDialog.findViewById(R.id.et_add_title)).setText("Shopping");
        app.clickInDialog(R.id.iv_done);
        // With a title but an empty note the dialog also refuses, so the note body is checked
        // after the title.
        assertEquals("Please add Note Description", ShadowToast.getTextOfLatestToast());
        // Dismissing it lets the note text be typed. Done then opens a new dialog, which is
        // reached as the latest one.
        titleDialog.dismiss();

        app.type(R.id.et_note, "milk");
        app.click(R.id.btnDone);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_add_title)).setText("Shopping");
        app.clickInDialog(R.id.iv_done);
        app.front(NotesListActivity.class);
        assertEquals("Shopping", ((TextView) app.row(R.id.rv_notes, 0).findViewById(R.id.tv_note_title)).getText().toString());

        app.row(R.id.rv_notes, 0).findViewById(R.id.iv_note_edit).performClick();
        app.settle();
        editor = app.front(NewNoteActivity.class);
        // Editing an existing note shows the inline title field, and an empty value there is
        // refused as well.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.et_input_title).getVisibility());
        app.type(R.id.et_input_title, "");
        app.click(R.id.btnDone);
        assertEquals("Please add Note Title", ShadowToast.getTextOfLatestToast());
        app.type(R.id.et_input_title, "Groceries");
        app.type(R.id.et_note, "milk, eggs");
        app.click(R.id.btnDone);
        View row = app.row(R.id.rv_notes, 0);
        assertEquals("Groceries", ((TextView) row.findViewById(R.id.tv_note_title)).getText().toString());
        assertEquals("milk, eggs", ((TextView) row.findViewById(R.id.tv_note_des)).getText().toString());
        // The edit replaced the note: both texts changed and the list still holds one entry.
        assertEquals(1, NotesListActivity.Noteslist.size());

        // Two taps open two dialogs; the second confirmation finds the note gone.
        row.findViewById(R.id.iv_note_dlt).performClick();
        Dialog stale = ShadowDialog.getLatestDialog();
        row.findViewById(R.id.iv_note_dlt).performClick();
        app.clickInDialog(R.id.iv_delete);
        // Whichever order the confirmations run in, the list must end at zero and show its empty
        // view.
        stale.findViewById(R.id.iv_delete).performClick();
        app.settle();
        assertEquals(0, NotesListActivity.Noteslist.size());
        assertEquals(View.VISIBLE, app.front().findViewById(R.id.ly_notes_empty).getVisibility());

        // Adding a note after the list was emptied still works and brings the count back to 1.
        app.click(R.id.iv_new_note);
        app.type(R.id.et_note, "stamps");
        app.click(R.id.btnDone);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_add_title)).setText("Post");
        app.clickInDialog(R.id.iv_done);
        app.front(NotesListActivity.class);
        assertEquals(1, NotesListActivity.Noteslist.size());
    }
}
