/*
 * Binds contacts from Realm results to rows of a RecyclerView and handles single-contact deletes.
 * Each row shows the full name and one phone number. Tapping the row hands its position back to
 * ContactListActivity.onClickContact, and the delete icon opens a confirmation dialog. A confirmed
 * delete runs in a transaction on the Realm passed in by the activity, then calls the static
 * ContactListActivity.addData, which replaces this adapter with a new one.
 */
package com.example.privatevault.vault_contact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.privatevault.R;
import com.example.privatevault.vault_contact.contacts_db.ContactsListModel;
import com.example.privatevault.vault_trendingapp.Vault_Manage_Ads_Class;

import io.realm.Realm;
import io.realm.RealmResults;

public class ContactsListAdapter extends RecyclerView.Adapter<ContactsListAdapter.MyViewHolder> {

    /**
     * Same results object as ContactListActivity.Contactlist, so positions here are indices there.
     */
    private RealmResults<ContactsListModel> contactlist;
    private Realm realm;
    /**
     * Must be a ContactListActivity, because row taps cast it to call onClickContact.
     */
    private Activity activity;
    private Context context;

    public ContactsListAdapter(Activity activity, Context context, RealmResults<ContactsListModel> contactlist, Realm realm) {
        this.activity = activity;
        this.context = context;
        this.contactlist = contactlist;
        this.realm = realm;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        holder.tv_name.setText(contactlist.get(position).getFirstname()+" "+contactlist.get(position).getLastname());
        // The phone shown is the first non-empty one of mobile, work and home. For example, mobile
        // "" with work "555" shows 555, and if all three are empty the empty home number is shown.
        // The equals calls need non-null numbers, which holds for records saved by
        // NewContactActivity because it stores EditText text.
        if (!contactlist.get(position).getMobilenum().equals("")) {
            holder.tv_mobile_no.setText(contactlist.get(position).getMobilenum());
        } else if (!contactlist.get(position).getWorknum().equals("")) {
            holder.tv_mobile_no.setText(contactlist.get(position).getWorknum());
        } else {
            holder.tv_mobile_no.setText(contactlist.get(position).getHomenum());
        }

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete is keyed by id, so contacts sharing a mobile number stay apart.
                // position is the index captured when this row was bound.
                deleteContact(contactlist.get(position).getId());
            }
        });

        holder.rl_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ContactListActivity) activity).onClickContact(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return contactlist.size();
    }

    /**
     * Caches the row's four views once per inflated item, so binding only sets text and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_contact;
        TextView tv_name, tv_mobile_no;
        ImageView iv_delete;

        public MyViewHolder(View itemView) {
            super(itemView);

            rl_contact = itemView.findViewById(R.id.rl_contact);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_mobile_no = itemView.findViewById(R.id.tv_mobile_no);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Deletes one contact: finds the record with this id, then deletes every record sharing that
     * record's id.
     */
    private void deleteContact(final long id) {
        // Built on the adapter's context. Back dismisses it, but an outside touch does not.
        final Dialog dialog = new Dialog(context, R.style.DialogWithCorners);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.delete_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout layout = dialog.findViewById(R.id.native_banner_ad_container);
        Vault_Manage_Ads_Class.loadFbNative(activity, layout);

        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_des = dialog.findViewById(R.id.tv_dialog_des);
        ImageView iv_delete = dialog.findViewById(R.id.iv_delete);
        ImageView iv_cancle = dialog.findViewById(R.id.iv_cancle);

        tv_dialog_title.setText("Delete Contact");
        tv_dialog_des.setText("you want to delete this Contact ?");

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The lookup runs inside the transaction, so the not-found branch ends with
                // cancelTransaction and no transaction is left open when the id is gone.
                realm.beginTransaction();
                ContactsListModel removeid = realm.where(ContactsListModel.class).equalTo("id", id).findFirst();
                Log.e("", "removeid: " + removeid);
                if (removeid != null) {
                    RealmResults<ContactsListModel> removeresult = realm.where(ContactsListModel.class).equalTo("id", removeid.getId()).findAll();
                    Log.e("", "removeresult:" + removeresult);
                    removeresult.deleteAllFromRealm();

                    realm.commitTransaction();
                    // refresh brings this Realm up to the committed state before the list is
                    // rebuilt.
                    realm.refresh();

                } else {
                    realm.cancelTransaction();
                }
                // addData then re-queries and installs a new adapter. Deleting the only contact
                // makes the list size 0, so it switches to the empty layouts.
                notifyDataSetChanged();
                ContactListActivity.addData();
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
}
