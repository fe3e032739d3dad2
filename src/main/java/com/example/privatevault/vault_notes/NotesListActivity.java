/*
 * Shows all stored notes, most recent first, and routes add and edit requests to NewNoteActivity.
 * A click only records the request in Constant.IdentifyActivity and shows a fullscreen ad. The
 * broadcast receiver then reads that marker, opens the editor and clears the marker. Views, the
 * Realm instance and the list are static so the static addData can reach them. addData therefore
 * depends on onCreate and init having run first, and it runs on every onResume so edits made in
 * the editor show up. On launch, a rating dialog may also be shown according to a remote flag.
 */
package com.example.privatevault.vault_notes;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.privatevault.R;
import com.example.privatevault.vault_activity.BaseActivity;
import com.example.privatevault.vault_notes.note_db.NotesListModel;
import com.example.privatevault.vault_trendingapp.VaultAppConstants;
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;
import com.example.privatevault.vault_utils.Constant;
import com.evdanex.socialshare.EvdanexConstant;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;

public class NotesListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "NotesListActivity";
    public static Activity activity;
    /**
     * Unmanaged copies of the notes in reversed order. Positions from the list and from
     * onClickEdit index into this list, not into Noteslist.
     */
    public static ArrayList<NotesListModel> ReverseNoteslist = new ArrayList<>();
    public static LinearLayout ly_notes_empty, ly_notes_not_empty;
    public static ImageView iv_add_note;
    public static RecyclerView rv_notes;
    public static Realm realm;
    public static RealmResults<NotesListModel> Noteslist;
    public static RelativeLayout rl_notes_empty;
    public static NotesListAdapter notesListAdapter;
    protected ImageView btnBack, iv_new_note;
    /**
     * Set by onClickEdit and read later by the receiver when the edit broadcast arrives.
     */
    private int position;
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The marker is cleared after handling, so a later broadcast does nothing unless a new
            // click sets it again.
            if (Constant.IdentifyActivity.equals("NewNoteActivity")) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                Intent intent1 = new Intent(NotesListActivity.this, NewNoteActivity.class);
                startActivity(intent1);
                Constant.IdentifyActivity = "";
            } else if (Constant.IdentifyActivity.equals("EditNoteActivity2")) {
                Intent intent1 = new Intent(context, NewNoteActivity.class);
                // NEW_TASK lets the editor start from the receiver's context even if that context
                // is not an Activity.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only the name and description are passed. NewNoteActivity finds the note again
                // by name.
                intent1.putExtra("noteName", ReverseNoteslist.get(position).getNoteName());
                intent1.putExtra("description", ReverseNoteslist.get(position).getNoteDesc());
                context.startActivity(intent1);
                Constant.IdentifyActivity = "";
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onResume and closes the static Realm instance
        // that addData queries.
        unregisterReceiver(broadcastReceiver);
        realm.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_notes_list);
        realm = Realm.getDefaultInstance();
        activity = this;

        // Shows the rating dialog only while "isRated" is 0, with a remote value that sets how
        // often. A value of 1 shows it on every launch. A value of 2 or 3 shows it every second or
        // third launch, using the shared counter RateValue. For example, with value 3, the counter
        // goes 1, 2, then 3, which shows the dialog and resets the counter to 0.
        if (!(VaultAppConstants.appManageModelArrayList == null) && EvdanexConstant.isConnected(NotesListActivity.this)) {
            if (VaultAppConstants.appManageModelArrayList != null && VaultAppConstants.appManageModelArrayList.size() > 0) {
                if (VaultAppConstants.appManageModelArrayList.get(0).getFlags() != null) {
                    if (VaultAppConstants.appManageModelArrayList.get(0).getFlags().getShow_rate() != null) {
                        if (VaultAppConstants.appManageModelArrayList.get(0).getFlags().getShow_rate().getValue() == 1) {
                            if (evdanexPrefUtils.getInt("isRated", 0) == 0) {
                                giveRateDialog();
                            }
                        } else if (VaultAppConstants.appManageModelArrayList.get(0).getFlags().getShow_rate().getValue() == 2) {
                            if (evdanexPrefUtils.getInt("isRated", 0) == 0) {
                                VaultAppConstants.RateValue += 1;
                                if (VaultAppConstants.RateValue == 2) {
                                    giveRateDialog();
                                    VaultAppConstants.RateValue = 0;
                                }
                            }
                        } else if (VaultAppConstants.appManageModelArrayList.get(0).getFlags().getShow_rate().getValue() == 3) {
                            if (evdanexPrefUtils.getInt("isRated", 0) == 0) {
                                VaultAppConstants.RateValue += 1;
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

        // Loads the native banner ad for this screen.
        Vault_Manage_Ads_Class.loadFbNativeBanner(NotesListActivity.this);

        init();
        AutomaticLockScreen();
    }

    private void init() {
        btnBack = findViewById(R.id.btnBack);// back button if any activity want close by back button
        iv_add_note = findViewById(R.id.iv_add_note);
        ly_notes_empty = findViewById(R.id.ly_notes_empty);
        rl_notes_empty = findViewById(R.id.rl_notes_empty);
        ly_notes_not_empty = findViewById(R.id.ly_notes_not_empty);
        rv_notes = findViewById(R.id.rv_notes);
        iv_new_note = findViewById(R.id.iv_new_note);
        btnBack.setOnClickListener(this);
        iv_add_note.setOnClickListener(this);
        iv_new_note.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both add buttons behave the same way. They set the marker and show the ad, and the
        // receiver, not this handler, opens the editor.
        switch (view.getId()) {
            case R.id.iv_add_note:
                Constant.IdentifyActivity = "NewNoteActivity";
                Vault_Manage_Ads_Class.showFullscreenAd(NotesListActivity.this);
                break;
            case R.id.iv_new_note:
                Log.e(TAG, "onClick: ");
                Constant.IdentifyActivity = "NewNoteActivity";
                Vault_Manage_Ads_Class.showFullscreenAd(NotesListActivity.this);
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        // The same receiver listens on two actions. Which one fires does not matter, because the
        // receiver dispatches on Constant.IdentifyActivity.
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".NewNoteActivity"));
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".EditNoteActivity2"));
        // Reloads on every resume so a note just saved or edited appears.
        addData();
        super.onResume();
    }

    /**
     * Static so other code can refresh the list. It relies on realm, activity and the views
     * already being set by onCreate and init.
     */
    public static void addData() {
        Noteslist = realm.where(NotesListModel.class).findAll();
        if (Noteslist.size() > 0) {
            ly_notes_empty.setVisibility(View.GONE);
            rl_notes_empty.setVisibility(View.GONE);
            iv_add_note.setVisibility(View.VISIBLE);
            ly_notes_not_empty.setVisibility(View.VISIBLE);
            // Cleared before refilling, so repeated resumes do not add duplicate entries.
            ReverseNoteslist.clear();
            for (int i = 0; i < Noteslist.size(); i++) {
                // Copies only the name and description into new unmanaged objects. The id is not
                // copied.
                NotesListModel notesListModel = new NotesListModel();
                notesListModel.setNoteName(Noteslist.get(i).getNoteName());
                notesListModel.setNoteDesc(Noteslist.get(i).getNoteDesc());
                ReverseNoteslist.add(notesListModel);
            }

            // Reverses the query order, so the last result comes first. For example, results A, B,
            // C become C, B, A, and position 0 is C.
            Collections.reverse(ReverseNoteslist);
            rv_notes.setHasFixedSize(true);
            rv_notes.setLayoutManager(new GridLayoutManager(activity, 1, RecyclerView.VERTICAL, false));
            // A new adapter is built on every reload. It gets the reversed copies, the live
            // results and the Realm instance.
            notesListAdapter = new NotesListAdapter(activity, ReverseNoteslist, Noteslist, realm);
            rv_notes.setAdapter(notesListAdapter);
            rv_notes.setItemAnimator(new DefaultItemAnimator());
        } else {
            // No notes: the empty-state views are shown and the list and the add icon are hidden.
            ly_notes_empty.setVisibility(View.VISIBLE);
            rl_notes_empty.setVisibility(View.VISIBLE);
            ly_notes_not_empty.setVisibility(View.GONE);
            iv_add_note.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a position in ReverseNoteslist. Like the add buttons, it only sets the marker and
     * shows the ad, and the receiver opens the editor for this position.
     */
    public void onClickEdit(int position) {
        this.position = position;
        Constant.IdentifyActivity = "EditNoteActivity2";
        Vault_Manage_Ads_Class.showFullscreenAd(NotesListActivity.this);
    }

    @Override
    public void onBackPressed() {
        // Cancels the inherited timer before leaving, as the editor does.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onBackPressed();
    }
}
