/*
 * Shows a grid of media file paths. Each row loads its thumbnail with Glide and shows a play badge
 * when the path ends in one of the listed video extensions. A tap on a thumbnail passes the row
 * position to the hosting activity, which must be an AlbumDataActivity for the cast to succeed.
 */
package com.example.privatevault.vault_adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.privatevault.R;
import com.example.privatevault.vault_activity.AlbumDataActivity;

import java.util.ArrayList;

public class AlbumDataAdapter extends RecyclerView.Adapter<AlbumDataAdapter.MyViewHolder> {
    private Activity activity;
    private Context applicationContext;
    private ArrayList<String> imagesSelected;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail,play;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.image);
            play=view.findViewById(R.id.play);
        }
    }


    public AlbumDataAdapter(Activity activity,Context applicationContext, ArrayList<String> imagesSelected) {
        this.activity = activity;
        this.applicationContext = applicationContext;
        this.imagesSelected = imagesSelected;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_video_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Takes the text from the last dot, dot included. For /a/b/clip.MP4 this gives .MP4, which
        // the test below matches because it lists both lower- and upper-case forms. A mixed-case
        // suffix such as .Mp4 matches none of them, so the row is treated as an image.
        String extension = imagesSelected.get(position).substring(imagesSelected.get(position).lastIndexOf("."));

        if (extension.equals(".mp4") || extension.equals(".MP4") || extension.equals(".3GP") || extension.equals(".3gp")|| extension.equals(".MKV") || extension.equals(".mkv")|| extension.equals(".mov") || extension.equals(".MOV")) {

            //detect is video

            holder.play.setVisibility(View.VISIBLE);
        }
              else{

            //detect is image
            holder.play.setVisibility(View.GONE);
        }
        Glide.with(applicationContext)
                .load(imagesSelected.get(position))
                .into(holder.thumbnail);

        // The listener captures the position from this bind, so the activity receives the index
        // the row had when it was last bound.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AlbumDataActivity) activity).onClickAlbumData(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return imagesSelected.size();
    }

}
