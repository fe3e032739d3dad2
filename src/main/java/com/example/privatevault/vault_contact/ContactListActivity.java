/*
 * Shows the vault's saved contacts from Realm as a sorted list, and routes adding, editing and
 * deleting them. onCreate opens a Realm kept in a static field, may show the rating dialog, and
 * wires the buttons. onResume registers a broadcast receiver and calls the static addData, which
 * queries all contacts, sorts them by first name and hands them to a new ContactsListAdapter. Taps
 * on the add icons or on a row only set Constant.IdentifyActivity and show a fullscreen ad;
 * NewContactActivity is started later by the receiver, which reads that flag. Realm, the results,
 * the adapter and the toggled views are static, so the adapter's delete path can call addData
 * directly.
 */
package com.example.privatevault.vault_contact;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.privatevault.R;
import com.example.privatevault.vault_activity.BaseActivity;
import com.example.privatevault.vault_contact.contacts_db.ContactsListModel;
import com.example.privatevault.vault_trendingapp.VaultAppConstants;
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;
import com.example.privatevault.vault_utils.Constant;
import com.evdanex.socialshare.EvdanexConstant;

import io.realm.Realm;
import io.realm.RealmResults;

public class ContactListActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView btnBack;
    public static ImageView btnAllDelete;
    public static ImageView iv_add_contact;
    protected ImageView iv_new_contact;
    public static LinearLayout ly_contacts_empty, ly_contacts_not_empty;
    public static RelativeLayout rl_contacts_empty;

    public static RecyclerView rv_contacts;
    /**
     * Opened in onCreate and closed in onDestroy. The same instance is passed to
     * ContactsListAdapter for its deletes, so results read from it stop being usable once it is
     * closed.
     */
    public static Realm realm;

    private static final String TAG = "ContactListActivity";

    public static ContactsListAdapter contactadapter;
    /**
     * Row index saved by onClickContact and read by the receiver when it opens the editor; it
     * indexes the sorted Contactlist.
     */
    private int position;

    /**
     * Branches on Constant.IdentifyActivity, not on the intent's action, so the screen the last
     * click asked for is the one opened. The flag is cleared after each start, so a later
     * broadcast with no new click opens nothing.
     */
    final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (Constant.IdentifyActivity.equals("NewContactActivity")) {
                if (countDownTimer != null)
                    countDownTimer.cancel();
                Intent i = new Intent(ContactListActivity.this, NewContactActivity.class);
                startActivity(i);
                Constant.IdentifyActivity = "";

            } else if (Constant.IdentifyActivity.equals("EditContactActivity2")) {
                Intent j = new Intent(context, NewContactActivity.class);
                j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // position is the index stored by onClickContact. The editor finds the contact by
                // its id, so contacts sharing a mobile number, or both without one, stay apart.
                j.putExtra("id", Contactlist.get(position).getId());
                context.startActivity(j);
                Constant.IdentifyActivity = "";
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        realm.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_contacts_list);

        // Both statics must be set here: addData, called from onResume after onCreate, reads realm
        // and activity, and the adapter is built with activity as its context.
        realm = Realm.getDefaultInstance();
        activity = ContactListActivity.this;

        // The rating prompt needs a connection, a show_rate flag on the first config entry, and an
        // isRated preference still at 0. Value 1 shows it on every creation, while 2 and 3 count
        // creations in the shared static RateValue. For example, with value 2 the first creation
        // moves 0 to 1 with no dialog, and the second moves 1 to 2, shows the dialog and resets to
        // 0.
        if (VaultAppConstants.appManageModelArrayList != null) {
            if (EvdanexConstant.isConnected(this)) {
                if (VaultAppConstants.appManageModelArrayList != null && VaultAppConstants.appManageModelArrayList.size() > 0) {
                    if (VaultAppConstants.appManageModelArrayList.get(0).getFlags() != null) {
                        if (VaultAppConstants.appManageModelArrayList.get(0).getFlags().getShow_rate() != null) {
                            if (VaultAppConstants.appManageModelArrayList.get(0).getFlags().getShow_rate().getValue() == 1 && evdanexPrefUtils.getInt("isRated", 0) == 0) {
                                giveRateDialog();
                            } else if (VaultAppConstants.appManageModelArrayList.get(0).getFlags().getShow_rate().getValue() == 2 && evdanexPrefUtils.getInt("isRated", 0) == 0) {
                                VaultAppConstants.RateValue++;
                                if (VaultAppConstants.RateValue == 2) {
                                    giveRateDialog();
                                    VaultAppConstants.RateValue = 0;
                                }
                            } else if (VaultAppConstants.appManageModelArrayList.get(0).getFlags().getShow_rate().getValue() == 3 && evdanexPrefUtils.getInt("isRated", 0) == 0) {
                                VaultAppConstants.RateValue++;
                                if (VaultAppConstants.RateValue == 3) {
                                    giveRateDialog();
                                    VaultAppConstants.RateValue = 0;
                                }
                            }
                        }
                    }
                }
            }
        }

        Vault_Manage_Ads_Class.loadFbNativeBanner(ContactListActivity.this);
        init();
        AutomaticLockScreen();
    }

    /**
     * Binds the views addData toggles and routes the four clickable icons to onClick.
     */
    private void init() {
        btnBack = findViewById(R.id.btnBack);
        btnAllDelete = findViewById(R.id.btnAllDelete);
        iv_add_contact = findViewById(R.id.iv_add_contact);
        ly_contacts_empty = findViewById(R.id.ly_contacts_empty);
        ly_contacts_not_empty = findViewById(R.id.ly_contacts_not_empty);
        rv_contacts = findViewById(R.id.rv_contacts);
        rl_contacts_empty = findViewById(R.id.rl_contacts_empty);
        iv_new_contact = findViewById(R.id.iv_new_contact);

        btnBack.setOnClickListener(this);
        btnAllDelete.setOnClickListener(this);
        iv_add_contact.setOnClickListener(this);
        iv_new_contact.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both add icons behave the same: they store the target screen in
        // Constant.IdentifyActivity and show a fullscreen ad. The contact editor itself is started
        // by broadcastReceiver, not here.
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnAllDelete:
                deleteAllContact();
                break;
            case R.id.iv_add_contact:
                Constant.IdentifyActivity = "NewContactActivity";
                Vault_Manage_Ads_Class.showFullscreenAd(this);
                break;
            case R.id.iv_new_contact:
                Log.e(TAG, "onClick: ");
                Constant.IdentifyActivity = "NewContactActivity";
                Vault_Manage_Ads_Class.showFullscreenAd(this);
                break;
        }
    }

    @Override
    protected void onResume() {
        // One receiver is registered for two actions, and onReceive ignores which one arrived.
        // addData then reloads the list on every resume, so a contact saved or edited in
        // NewContactActivity shows when the user returns.
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".NewContactActivity"));
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".EditContactActivity2"));
        addData();
        super.onResume();
    }

    /**
     * Live Realm results sorted by first name. The adapter gets this same object, so an adapter
     * position is an index into it, which the receiver relies on when it looks up the id to edit.
     */
    public static RealmResults<ContactsListModel> Contactlist;

    /**
     * Reloads the whole list and switches between the two layouts. With zero contacts the empty
     * layouts are shown, and the list layout, the add icon and the delete-all icon are hidden;
     * iv_new_contact is not touched. With one or more, a new single-column layout manager and
     * adapter are built on each call.
     */
    public static void addData() {
        Contactlist = realm.where(ContactsListModel.class).findAll();
        Contactlist = Contactlist.sort("firstname");

        if (Contactlist.size() > 0) {
            ly_contacts_empty.setVisibility(View.GONE);
            rl_contacts_empty.setVisibility(View.GONE);
            ly_contacts_not_empty.setVisibility(View.VISIBLE);

            iv_add_contact.setVisibility(View.VISIBLE);
            btnAllDelete.setVisibility(View.VISIBLE);

            rv_contacts.setHasFixedSize(true);
            rv_contacts.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
            contactadapter = new ContactsListAdapter(activity, activity, Contactlist, realm);
            rv_contacts.setAdapter(contactadapter);
            rv_contacts.setItemAnimator(new DefaultItemAnimator());

        } else {
            ly_contacts_empty.setVisibility(View.VISIBLE);
            rl_contacts_empty.setVisibility(View.VISIBLE);
            ly_contacts_not_empty.setVisibility(View.GONE);

            iv_add_contact.setVisibility(View.GONE);
            btnAllDelete.setVisibility(View.GONE);
        }
    }

    public static Activity activity;

    private void deleteAllContact() {
        final Dialog dialog = new Dialog(this, R.style.DialogWithCorners);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.delete_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout layout = dialog.findViewById(R.id.native_banner_ad_container);
        Vault_Manage_Ads_Class.loadFbNative(this, layout);

        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_des = dialog.findViewById(R.id.tv_dialog_des);
        ImageView iv_delete = dialog.findViewById(R.id.iv_delete);
        ImageView iv_cancle = dialog.findViewById(R.id.iv_cancle);

        tv_dialog_title.setText("Delete Contact");
        tv_dialog_des.setText("you want to delete All Contact ?");

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // One transaction removes all ContactsListModel objects. The screen then finishes
                // instead of calling addData, so the emptied list is never shown here.
                realm.beginTransaction();
                realm.delete(ContactsListModel.class);
                realm.commitTransaction();

                finish();
            }
        });

        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Called by the adapter when a row is tapped. The index is kept for broadcastReceiver, which
     * reads it only when a broadcast arrives, so the flag and position are stored before
     * showFullscreenAd.
     */
    public void onClickContact(int position) {
        this.position = position;
        Constant.IdentifyActivity = "EditContactActivity2";
        Vault_Manage_Ads_Class.showFullscreenAd(this);
    }

    @Override
    public void onBackPressed() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onBackPressed();
    }
}
