/*
 * Binds each PassWordModel's username to a row and forwards row taps, by position, to the hosting
 * PasswordListActivity. The row count and the row text both come from the same RealmResults that
 * PasswordListActivity later indexes with that position, so the two always refer to the same entry
 * order.
 */
package com.example.privatevault.vault_pass;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.privatevault.R;
import com.example.privatevault.vault_pass.pass_db.PassWordModel;

import io.realm.Realm;
import io.realm.RealmResults;

public class PasswordListAdapter extends RecyclerView.Adapter<PasswordListAdapter.MyViewHolder> {

    private Context context;
    private RealmResults<PassWordModel> passlist;
    protected Realm realm;
    /**
     * Must be a PasswordListActivity, because row clicks cast it.
     */
    private Activity activity;

    public PasswordListAdapter(Activity activity, Context context, RealmResults<PassWordModel> passlist, Realm realm) {
        this.activity = activity;
        this.context = context;
        this.passlist = passlist;
        this.realm = realm;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.password_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Positions follow the RealmResults order, which the list screen sorts by username.
        holder.tv_user_name.setText(passlist.get(position).getUsername());
        // The position is captured at bind time and passed on unchanged when the row is tapped.
        holder.rl_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PasswordListActivity)activity).onClickPass(position);
            }
        });

    }
    @Override
    public int getItemCount() {
        return passlist.size();
    }

    /**
     * Keeps the username text and the clickable row container, looked up once per inflated item.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_user_name;
        RelativeLayout rl_user_name;

        public MyViewHolder(View view) {
            super(view);

            tv_user_name = view.findViewById(R.id.tv_user_name);
            rl_user_name = view.findViewById(R.id.rl_user_name);
        }
    }
}
