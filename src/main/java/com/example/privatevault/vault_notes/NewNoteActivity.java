/*
 * Opens one note for editing or creates a new one, storing notes as NotesListModel records in
 * Realm. onCreate looks up an existing note by the "noteName" extra, and whether it finds one
 * decides the screen's mode. In edit mode the title is typed inline. In new mode the title is
 * asked for in a dialog after Done is pressed. Both paths need a non-empty title and description,
 * save inside a Realm transaction and then finish. The Realm instance opened in onCreate is shared
 * by every handler and is closed in onDestroy.
 */
package com.example.privatevault.vault_notes;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.privatevault.R;
import com.example.privatevault.vault_activity.BaseActivity;
import com.example.privatevault.vault_notes.note_db.NotesListModel;
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;

import io.realm.Realm;

public class NewNoteActivity extends BaseActivity {
    private static final String TAG = "NewNoteActivity";
    protected TextView tv_input_title;
    protected EditText et_input_title;
    protected String titlename_re, description;
    private Realm realm;
    private NotesListModel relmdata;
    private EditText et_note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_note);
        realm = Realm.getDefaultInstance();
        titlename_re = getIntent().getStringExtra("noteName");
        description = getIntent().getStringExtra("description");

        // When no note has this name, relmdata stays null and the screen acts as a new note. If
        // several notes share the name, only the first match is edited.
        relmdata = realm.where(NotesListModel.class).equalTo("noteName", titlename_re).findFirst();
        init();
        AutomaticLockScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in onCreate. After this, relmdata, a managed object, can no
        // longer be read.
        realm.close();
    }

    private void init() {
        tv_input_title = findViewById(R.id.tv_input_title);
        et_input_title = findViewById(R.id.et_input_title);
        et_note = findViewById(R.id.et_note);

        if (relmdata != null) {
            tv_input_title.setVisibility(View.GONE);
            et_input_title.setVisibility(View.VISIBLE);

            et_input_title.setText(relmdata.getNoteName());
            et_note.setText(relmdata.getNoteDesc());
            // Puts the cursor after the last character of the loaded title.
            et_input_title.setSelection(et_input_title.getText().toString().length());
        } else {
            tv_input_title.setVisibility(View.VISIBLE);
            et_input_title.setVisibility(View.GONE);

            // Only a label. In this mode the real title is entered in the dialog opened by
            // addNewNote.
            tv_input_title.setText("Input title");
            et_note.setText("");
        }

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewNoteActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The inherited timer is cancelled before saving, as it is on back press.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                String str_title = et_input_title.getText().toString();
                Log.e(TAG, "notess: " + str_title);

                String str_description = et_note.getText().toString();
                Log.e(TAG, "notess: " + str_description);
                // The title field is visible only when a note was found in init, so this branch
                // edits inline and the else branch asks for a title first.
                if (et_input_title.getVisibility() == View.VISIBLE) {
                    // Only the exact empty string is rejected. A title of spaces passes.
                    if (str_title.equals("")) {
                        Toast.makeText(NewNoteActivity.this, "Please add Note Title", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!str_description.equals("")) {
                            // Realm allows changes to managed objects only inside a write
                            // transaction. This covers both updating the loaded note and creating
                            // a new one.
                            realm.beginTransaction();
                            if (relmdata != null) {
                                relmdata.setNoteName(str_title);
                                relmdata.setNoteDesc(str_description);
                            } else {
                                // The current time in milliseconds becomes the new note's primary
                                // key.
                                relmdata = realm.createObject(NotesListModel.class, System.currentTimeMillis());
                                relmdata.setNoteName(str_title);
                                relmdata.setNoteDesc(str_description);
                            }
                            // Committed before finish(), so NotesListActivity sees the saved note
                            // when addData reloads in its onResume.
                            realm.commitTransaction();
                            finish();
                        } else {
                            Toast.makeText(NewNoteActivity.this, "Please add Note Description", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // New-note mode: the typed description is handed to the dialog, which collects
                    // the title and then saves.
                    addNewNote(str_description);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onBackPressed();
    }

    private void addNewNote(String note) {
        final Dialog dialog = new Dialog(this, R.style.DialogWithCorners);
        // Back dismisses the dialog, but a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.add_note_dialog);
        // Widens the dialog to the screen width after its content is set. The height follows the
        // content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout banner_ad_container = dialog.findViewById(R.id.native_banner_ad_container);
        // Loads a native ad into the dialog's banner container.
        Vault_Manage_Ads_Class.loadFbNative(NewNoteActivity.this, banner_ad_container);

        final EditText et_add_title = dialog.findViewById(R.id.et_add_title);

        ImageView iv_done = dialog.findViewById(R.id.iv_done);
        ImageView iv_cancle = dialog.findViewById(R.id.iv_cancle);
        iv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                String str_title = et_add_title.getText().toString();
                if (str_title.equals("")) {
                    Toast.makeText(NewNoteActivity.this, "Please add Note Title", Toast.LENGTH_SHORT).show();
                } else {
                    // The description is checked only after a title is entered. If it is empty, a
                    // toast is shown and the dialog stays open, even though the description can't
                    // be edited from here.
                    if (!note.equals("")) {
                        realm.beginTransaction();
                        if (relmdata != null) {
                            relmdata.setNoteName(str_title);
                            relmdata.setNoteDesc(note);
                        } else {
                            relmdata = realm.createObject(NotesListModel.class, System.currentTimeMillis());
                            relmdata.setNoteName(str_title);
                            relmdata.setNoteDesc(note);
                        }
                        realm.commitTransaction();
                        // The dialog is dismissed before the activity finishes, so its window is
                        // not left attached to a finished activity.
                        dialog.dismiss();
                        finish();

                    } else {
                        Toast.makeText(NewNoteActivity.this, "Please add Note Description", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog without saving. The note text stays in the editor.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
