/*
 * Shows notes in a RecyclerView and lets the user delete or edit each row. Each row takes its
 * title and description from reverseFavouriteList at its adapter position, while the row count
 * comes from favouriteList, so the two lists are expected to have the same length. The delete icon
 * opens a confirmation dialog that removes the note through the shared Realm and then asks this
 * adapter and NotesListActivity to refresh. The edit icon hands the position to the hosting
 * NotesListActivity.
 */
package com.example.privatevault.vault_notes;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.privatevault.R;
import com.example.privatevault.vault_notes.note_db.NotesListModel;
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class NotesListAdapter extends RecyclerView.Adapter<NotesListAdapter.MyViewHolder> {
    /**
     * Supplies the text for each bound row and is indexed by adapter position.
     */
    private ArrayList<NotesListModel> reverseFavouriteList;
    /**
     * Only its size is read here, as the item count.
     */
    private RealmResults<NotesListModel> favouriteList;
    /**
     * Realm instance shared with the caller; the delete runs its write transaction on it, so it
     * must still be open while the dialog can be used.
     */
    private Realm realm;

    /**
     * Must be a NotesListActivity because the edit click casts it; it also owns the delete dialog.
     */
    private Activity context;

    public NotesListAdapter(Activity context, ArrayList<NotesListModel> reverseFavouriteList, RealmResults<NotesListModel> favouriteList, Realm realm) {
        this.context = context;
        this.reverseFavouriteList = reverseFavouriteList;
        this.favouriteList = favouriteList;
        this.realm = realm;
    }

    @Override
    public NotesListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_list_item, parent, false);
        return new NotesListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotesListAdapter.MyViewHolder holder, int position) {

        // A position valid for getItemCount must also be valid in reverseFavouriteList, or get
        // throws.
        holder.tv_note_title.setText(reverseFavouriteList.get(position).getNoteName());
        holder.tv_note_des.setText(reverseFavouriteList.get(position).getNoteDesc());

        // The position is captured when the row is bound, and the click reads the note name at
        // that index when it fires.
        holder.iv_note_dlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the name is passed on, and the dialog finds the note again by name, so when
                // several notes share a name the first Realm match is removed.
                String noteName=reverseFavouriteList.get(position).getNoteName();
                deleteNote(noteName);

            }
        });
        // The cast throws ClassCastException if context is any other Activity type.
        holder.iv_note_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((NotesListActivity)context).onClickEdit(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return favouriteList.size();
    }

    /**
     * Builds and shows the confirmation dialog; nothing is deleted until the approve icon is
     * pressed.
     */
    private void deleteNote(String noteName) {
        /**************delete dialog****************/
        final Dialog dialog = new Dialog(context,
                R.style.DialogWithCorners);
        // Back dismisses the dialog, but a tap outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setContentView(R.layout.delete_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        LinearLayout native_banner_ad_container = dialog.findViewById(R.id.native_banner_ad_container);

        Vault_Manage_Ads_Class.loadFbNative(context, native_banner_ad_container);

        TextView tv_dialog_dtl = dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_des = dialog.findViewById(R.id.tv_dialog_des);
        ImageView iv_approve = dialog.findViewById(R.id.iv_delete);
        ImageView iv_cancel = dialog.findViewById(R.id.iv_cancle);

        tv_dialog_dtl.setText("Delete Note");
        tv_dialog_des.setText("you want to delete this Note ?");
        iv_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // The transaction opens before the lookup so the lookup and the delete see the
                // same state; each branch ends it with commit or cancel, otherwise the Realm would
                // stay in a write transaction.
                realm.beginTransaction();
                NotesListModel noteModel =realm.where(NotesListModel.class).equalTo("noteName", noteName).findFirst();
                Log.e("", "removeid: "+noteModel);
                if (noteModel!=null)
                {
                    // id is the primary key, so this matches at most the one record found by name.
                    RealmResults<NotesListModel> dataDelete = realm.where(NotesListModel.class).equalTo("id", noteModel.getId()).findAll();
                    Log.e("", "removeresult:"+dataDelete);


                    dataDelete.deleteAllFromRealm();
                    realm.commitTransaction();
                    realm.refresh();
                } else {
                    // No note has that name, so nothing is written, but the list is still redrawn
                    // below.
                    realm.cancelTransaction();
                }
                // Runs on both branches, so the rows are redrawn even when nothing was deleted.
                notifyDataSetChanged();
                NotesListActivity.addData();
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
     * Looks up the four row views once per inflated item, so binding only sets text and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_note_title,tv_note_des;
        ImageView iv_note_edit,iv_note_dlt;

        public MyViewHolder(View view) {
            super(view);
            tv_note_title = view.findViewById(R.id.tv_note_title);
            tv_note_des = view.findViewById(R.id.tv_note_des);
            iv_note_edit = view.findViewById(R.id.iv_note_edit);
            iv_note_dlt = view.findViewById(R.id.iv_note_dlt);
        }
    }


}
