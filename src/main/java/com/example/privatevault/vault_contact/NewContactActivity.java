/*
 * Edits one contact's fields, or creates a new contact, in Realm. onCreate opens a Realm, binds
 * the form, and looks up the contact by the id extra; if it is found, it fills the fields and
 * shows a dial button. Done checks that the first and last names are set and that at least one of
 * the mobile, home and work numbers is. It then writes all nine fields in one transaction and
 * finishes, and ContactListActivity reloads its list when it resumes. The Realm is closed in
 * onDestroy.
 */
package com.example.privatevault.vault_contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.privatevault.R;
import com.example.privatevault.vault_activity.BaseActivity;
import com.example.privatevault.vault_contact.contacts_db.ContactsListModel;

import io.realm.Realm;

/**
 * Adds or edits a contact. ContactListActivity opens it with the contact's "id" to edit. Without
 * the extra, id is 0, which no saved contact has (ids are creation times), so the lookup finds
 * nothing and the form opens blank.
 */
public class NewContactActivity extends BaseActivity {

    private EditText et_first_name, et_last_name, et_company, et_mobile_no, et_home, et_work, et_email, et_website, et_notes;
    private ImageView btnCall;

    private static final String TAG = "NewContactActivity";
    private Realm realm;
    protected long id;
    /**
     * Managed object from the Realm opened here; once onDestroy closes that Realm, it can no
     * longer be read.
     */
    private ContactsListModel relmdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_contact);

        realm = Realm.getDefaultInstance();
        id = getIntent().getLongExtra("id", 0);
        // init must run before the lookup below, which writes into the EditTexts it binds.
        init();
        AutomaticLockScreen();
        relmdata = realm.where(ContactsListModel.class).equalTo("id", id).findFirst();

        if (relmdata != null) {
            et_first_name.setText(relmdata.getFirstname());
            et_last_name.setText(relmdata.getLastname());
            et_company.setText(relmdata.getCompany());
            et_mobile_no.setText(relmdata.getMobilenum());
            et_home.setText(relmdata.getHomenum());
            et_work.setText(relmdata.getWorknum());
            et_email.setText(relmdata.getEmail());
            et_website.setText(relmdata.getWebsite());
            et_notes.setText(relmdata.getNotes());

            btnCall.setVisibility(View.VISIBLE);

            // Dials whatever is in the mobile field now, not the saved number. ACTION_DIAL opens
            // the dialer with the number filled in but does not place the call.
            btnCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", et_mobile_no.getText().toString(), null));
                    startActivity(callIntent);
                }
            });
        } else {
            btnCall.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    private void init() {
        btnCall = findViewById(R.id.btnCall);

        et_first_name = findViewById(R.id.et_first_name);
        et_last_name = findViewById(R.id.et_last_name);
        et_company = findViewById(R.id.et_company);
        et_mobile_no = findViewById(R.id.et_mobile_no);
        et_home = findViewById(R.id.et_home);
        et_work = findViewById(R.id.et_work);
        et_email = findViewById(R.id.et_email);
        et_website = findViewById(R.id.et_website);
        et_notes = findViewById(R.id.et_notes);

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inherited timer is cancelled as soon as Done is tapped, even when the checks
                // below then keep the screen open.
                if (countDownTimer != null)
                    countDownTimer.cancel();

                String s_first_name = et_first_name.getText().toString();
                String s_last_name = et_last_name.getText().toString();
                String s_company = et_company.getText().toString();
                String s_mobile_no = et_mobile_no.getText().toString();
                String s_home = et_home.getText().toString();
                String s_work = et_work.getText().toString();
                String s_email = et_email.getText().toString();
                String s_website = et_website.getText().toString();
                String s_notes = et_notes.getText().toString();

                // Checks run in order, names first and then phone. For example, first "" and last
                // "" gives only the first-name message, and first "Ann" with last "" gives the
                // last-name message. Both names set with all three numbers empty gives the phone
                // message. In each failing case nothing is written and the screen stays open.
                if (!s_first_name.equals("") && !s_last_name.equals("")) {

                    if (s_mobile_no.equals("") && s_work.equals("") && s_home.equals("")) {
                        Toast.makeText(NewContactActivity.this, "Please add Phone Number", Toast.LENGTH_LONG).show();
                    } else {
                        // Begun only after the checks pass, and always committed below.
                        realm.beginTransaction();

                        // Saving updates the record the screen opened with, even when its mobile
                        // number changed; a new contact is always a new record.
                        relmdata = realm.where(ContactsListModel.class).equalTo("id", id).findFirst();
                        if (relmdata != null) {
                            relmdata.setFirstname(s_first_name);
                            relmdata.setLastname(s_last_name);
                            relmdata.setCompany(s_company);
                            relmdata.setMobilenum(s_mobile_no);
                            relmdata.setHomenum(s_home);
                            relmdata.setWorknum(s_work);
                            relmdata.setWebsite(s_website);
                            relmdata.setEmail(s_email);
                            relmdata.setNotes(s_notes);

                        } else {
                            // createObject takes the primary key, which is the save time in
                            // milliseconds. Empty optional fields are stored as empty strings, not
                            // null.
                            relmdata = realm.createObject(ContactsListModel.class, System.currentTimeMillis());
                            relmdata.setFirstname(s_first_name);
                            relmdata.setLastname(s_last_name);
                            relmdata.setCompany(s_company);
                            relmdata.setMobilenum(s_mobile_no);
                            relmdata.setHomenum(s_home);
                            relmdata.setWorknum(s_work);
                            relmdata.setWebsite(s_website);
                            relmdata.setEmail(s_email);
                            relmdata.setNotes(s_notes);
                        }

                        realm.commitTransaction();
                        // Finishes only after the commit, so the list screen's reload on resume
                        // sees the new data.
                        finish();
                    }
                } else {

                    if (s_first_name.equals("")) {
                        Toast.makeText(NewContactActivity.this, "Please add First Name", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(NewContactActivity.this, "Please add Last Name", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back leaves without saving, so unsaved edits in the fields are dropped.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onBackPressed();
    }
}
