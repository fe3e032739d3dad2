/*
 * Shows file thumbnails in a grid, with a check overlay whose visibility is read from the boolean
 * at the same index as each path. The adapter only reads both lists. Code that flips an entry in
 * selected must also notify the adapter, otherwise the overlay keeps its old state.
 */
package com.example.privatevault.vault_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.example.privatevault.R;

import java.util.List;

/**
 * Thumbnails with a check overlay. selected runs parallel to pathList by index and must hold at
 * least as many entries.
 */
public class SelectDataAdapter extends RecyclerView.Adapter<SelectDataAdapter.MyViewHolder> {
private List<String> pathList;
private List<Boolean> selected;
private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        RelativeLayout rl_img_check;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.image);
            rl_img_check = view.findViewById(R.id.rl_img);
        }
    }


    public SelectDataAdapter(List<String> pathList,List<Boolean> selected, Context context) {
        this.pathList = pathList;
        this.context=context;
        this.selected=selected;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.media_item_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        Glide.with(context)
                .load("file://" + pathList.get(position))
                .apply(new RequestOptions()
                        .override(153, 160)
                        .centerCrop()
                        .dontAnimate()
                        .skipMemoryCache(true))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.thumbnail);

        // Comparing with equals(true) needs a non-null Boolean in every slot. Both branches set
        // the visibility, so a recycled row never keeps the check from the row it showed before.
        if (selected.get(position).equals(true)) {
            holder.rl_img_check.setVisibility(View.VISIBLE);

        }

        else {

            holder.rl_img_check.setVisibility(View.GONE);

        }

    }

    @Override
    public int getItemCount() {
        // The row count comes from pathList only.
        return pathList.size();
    }


}
