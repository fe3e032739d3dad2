/*
 * Opens an editor whose fields are filled from the PassWordModel found by the "id" extra. Saving
 * writes the five fields to that record inside a Realm transaction, or creates a new record keyed
 * by the current time when none was found. Username and password must not be empty. Deleting goes
 * through a confirmation dialog that looks the record up again by id, removes it and finishes the
 * screen. The Realm is opened in onCreate and closed in onDestroy, and relmdata is a managed
 * object of it, so it is only usable between those two calls.
 */
package com.example.privatevault.vault_pass;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.privatevault.R;
import com.example.privatevault.vault_activity.BaseActivity;
import com.example.privatevault.vault_pass.pass_db.PassWordModel;
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Creates a password entry, or edits one when the "id" extra matches a stored entry.
 * countDownTimer is cancelled on every path that leaves this screen: save, delete and back.
 */
public class NewPasswordActivity extends BaseActivity {
    private static final String TAG = "NewPasswordActivity";
    private EditText et_name;
    private ImageView btnDelete;
    private EditText et_user_name;
    private EditText et_password;
    private EditText et_website;
    private EditText et_notes;
    /**
     * Opened in onCreate and closed in onDestroy; relmdata and every query in this class belong to
     * it.
     */
    private Realm realm;
    protected long id;
    /** Relm objects  */
    private PassWordModel relmdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password);

        realm = Realm.getDefaultInstance();

        // 0 when the extra is absent, which no stored entry has (ids are creation times).
        id = getIntent().getLongExtra("id", 0);

        init();
        AutomaticLockScreen();

        // This is null when the extra was absent or the entry no longer exists, and that decides
        // whether Done edits or creates.
        relmdata = realm.where(PassWordModel.class).equalTo("id", id).findFirst();
        if (relmdata != null) {
            et_name.setText(relmdata.getName());
            et_user_name.setText(relmdata.getUsername());
            et_password.setText(relmdata.getPassword());
            et_website.setText(relmdata.getWebsite());
            et_notes.setText(relmdata.getNotes());
            // The delete button only appears when an existing entry is being edited.
            btnDelete.setVisibility(View.VISIBLE);

        } else {
            btnDelete.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing invalidates relmdata and any other object read from this Realm.
        realm.close();
    }

    private void init() {

        btnDelete = findViewById(R.id.btnDelete);

        et_name = findViewById(R.id.et_name);
        et_user_name = findViewById(R.id.et_user_name);
        et_password = findViewById(R.id.et_password);
        et_website = findViewById(R.id.et_website);
        et_notes = findViewById(R.id.et_notes);

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                String strname = et_name.getText().toString();
                String strUserName = et_user_name.getText().toString();
                String strPassword = et_password.getText().toString();
                String strWebsite = et_website.getText().toString();
                String strNotes = et_notes.getText().toString();
                // Only username and password are required; name, website and notes may be saved as
                // empty strings. For example, username "a" with an empty password shows the
                // password toast and keeps the screen open.
                if (!strUserName.equals("") && !strPassword.equals("")) {
                    realm.beginTransaction();
                    // Editing changes the managed record in place, which needs the write
                    // transaction opened above.
                    if (relmdata != null) {
                        relmdata.setName(strname);
                        relmdata.setUsername(strUserName);
                        relmdata.setPassword(strPassword);
                        relmdata.setWebsite(strWebsite);
                        relmdata.setNotes(strNotes);
                    } else {
                        // The current time in milliseconds becomes the primary key, and
                        // createObject throws if a record with that key already exists; relmdata
                        // then points at the new record.
                        relmdata = realm.createObject(PassWordModel.class, System.currentTimeMillis());
                        relmdata.setName(strname);
                        relmdata.setUsername(strUserName);
                        relmdata.setPassword(strPassword);
                        relmdata.setWebsite(strWebsite);
                        relmdata.setNotes(strNotes);
                    }
                    realm.commitTransaction();
                    // The screen finishes only after the commit, so the list screen finds the
                    // saved record when it queries again on resume.
                    finish();

                } else {
                    // When both fields are empty the username message wins, because it is checked
                    // first.
                    if (strUserName.equals("")) {
                        Toast.makeText(NewPasswordActivity.this, "Please add User Name", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(NewPasswordActivity.this, "Please add Password", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete removes the entry this screen opened, whatever the fields hold now.
                if (relmdata != null) {
                    // Passes the id so the dialog can look the entry up again inside its own
                    // transaction.
                    deleteDialog(relmdata.getId());
                }
            }
        });
    }


    /**
     * Asks for confirmation before removing the entry with the given id.
     */
    public void deleteDialog(final long id) {
        /**************delete dialog****************/
        final Dialog dialog = new Dialog(NewPasswordActivity.this,
                R.style.DialogWithCorners);
        // Back closes the dialog; a tap outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setContentView(R.layout.delete_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        LinearLayout native_banner_ad_container = dialog.findViewById(R.id.native_banner_ad_container);

        Vault_Manage_Ads_Class.loadFbNative(NewPasswordActivity.this, native_banner_ad_container);

        TextView tv_dialog_dtl = dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_des = dialog.findViewById(R.id.tv_dialog_des);
        ImageView iv_approve = dialog.findViewById(R.id.iv_delete);
        ImageView iv_cancel = dialog.findViewById(R.id.iv_cancle);

        tv_dialog_dtl.setText("Delete Password");
        tv_dialog_des.setText("you want to delete this Password ?");

        iv_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                dialog.dismiss();
                // As with saving, each branch below ends this transaction with either commit or
                // cancel.
                realm.beginTransaction();
                PassWordModel modaldata = realm.where(PassWordModel.class).equalTo("id", id).findFirst();
                // log only the id, never the stored credentials
                Log.e("", "removeid: "+(modaldata != null ? modaldata.getId() : null));
                if (modaldata!=null)
                {
                    // id is the primary key, so at most one record matches.
                    RealmResults<PassWordModel> dataDelete = realm.where(PassWordModel.class).equalTo("id", modaldata.getId()).findAll();
                    Log.e("", "removeresult:"+dataDelete.size());

                    dataDelete.deleteAllFromRealm();
                    realm.commitTransaction();
                    realm.refresh();
                    // The screen closes only after a successful delete; if the entry is already
                    // gone, the dialog closes and the editor stays open.
                    finish();
                } else {
                    // Nothing was found, so the write transaction is abandoned with no changes.
                    realm.cancelTransaction();
                }
            }
        });

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        /**************delete dialog end****************/
    }

    /**
     * Also reached from the back icon, which calls this method.
     */
    @Override
    public void onBackPressed() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onBackPressed();
    }
}
