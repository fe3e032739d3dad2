/*
 * Lists album folders. Each row shows the album name, the number of entries in the album's folder
 * under the app's storage root, and either a lock overlay or a file from that folder as its
 * thumbnail. Lock state comes from two Realm lookups per row: a LockModel keyed by albumname and a
 * BucketSecurityModel keyed by bucketname. Tapping the thumbnail stores the name in
 * Constant.bucket_name and reports to the callback from setOnClickCallback, which must be set
 * before any tap. Tapping the overlay opens the pattern or PIN lock screen, depending on the
 * stored LockModel.
 */
package com.example.privatevault.vault_adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.privatevault.R;
import com.example.privatevault.vault_listener.OnClickCallback;
import com.example.privatevault.vault_lock.MainPatternLockActivity;
import com.example.privatevault.vault_lock.MainPinLockActivity;
import com.example.privatevault.vault_lock.lock_model.LockUtils;
import com.example.privatevault.vault_lock.realm_db.LockModel;
import com.example.privatevault.vault_model.BucketModel;
import com.example.privatevault.vault_realm.BucketSecurityModel;
import com.example.privatevault.vault_utils.Constant;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;

public class BucketAdapter extends RecyclerView.Adapter<BucketAdapter.MyViewHolder> {
private static final String TAG="BucketAdapter";
    /**
     * albumname, relmdata and folderrelamData are scratch fields shared by all rows; each bind
     * overwrites them with the current row's values.
     */
    protected String albumname;
   private LockModel relmdata;
   private BucketSecurityModel folderrelamData;
    private Context context;
    private LockUtils lockUtils;
    private int pos;
    /**
     * Replaced by every getVideos call and read straight after the call that filled it, so it
     * always describes the most recently listed folder.
     */
    private ArrayList<String> savevideos;

    private OnClickCallback<View, Integer, String> mOnClickCallback;
    private ArrayList<BucketModel> albumlist;
    private Realm realm;
    /**
     * Holds the given list itself rather than a copy and redraws every row.
     */
    public void addListData(ArrayList<BucketModel> albumlist) {
        this.albumlist= albumlist;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        RelativeLayout lock;
        TextView text_size,text_albumname;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.img_al);
            lock = view.findViewById(R.id.lock);
            text_size = view.findViewById(R.id.tv_album_size);
            text_albumname = view.findViewById(R.id.tv_album_name);

        }
    }


    public BucketAdapter(Context context, ArrayList<BucketModel> albumlist, Realm realm, LockUtils lockUtils) {
        this.context=context;
        this.albumlist=albumlist;
        this.realm=realm;
        this.lockUtils=lockUtils;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bucket_folder, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        albumname=albumlist.get(position).getBucketname();
        relmdata=realm.where(LockModel.class).equalTo("albumname",albumname).findFirst();
        folderrelamData=realm.where(BucketSecurityModel.class).equalTo("bucketname",albumname).findFirst();
        // Builds the album folder path as storage root, app name, then album name. For example, an
        // album named Holidays gives <root>/<app name>/Holidays/. getVideos builds the same form.
        String path = getFileDirectory(context).getPath() +
                File.separator + context.getResources().getString(R.string.app_name)+"/"+albumlist.get(position).getBucketname() + "/";

        File myDir = new File(path);
        // A folder that does not exist yet counts as 0 without being listed.
        if (myDir.exists()) {
            getVideos(albumlist.get(position).getBucketname());
            if (savevideos != null && savevideos.size() > 0) {

                holder.text_size.setText(Integer.toString(savevideos.size()));

            } else {
                holder.text_size.setText("0");
            }
        }else
        {
            holder.text_size.setText("0");// 1st time
        }

        // The lock overlay appears only when the album has a LockModel and its BucketSecurityModel
        // has security switched on. Every other case shows the thumbnail instead. A recycled row
        // first drops the image of the album it showed before.
        Glide.with(context).clear(holder.thumbnail);
        // A locked row gets no load after the clear above, so only the overlay shows over an empty
        // thumbnail.
        if(relmdata!=null){
            if(folderrelamData!=null){
                if(folderrelamData.getBucketsecurity()){
                    holder.lock.setVisibility(View.VISIBLE);
                }else{
                    holder.lock.setVisibility(View.GONE);
                    getVideos(albumlist.get(position).getBucketname());
                    if (savevideos != null && savevideos.size() > 0)
                    {


                        Log.e(TAG, "onBindViewHolder: 1" );
                        // The cover is the last entry in File.list order, which the platform does
                        // not guarantee to be sorted, so it is not necessarily the newest file.
                        Glide.with(context)
                                .load(savevideos.get(savevideos.size()-1))
                                .into(holder.thumbnail);
                    }
                }
            }else{
                holder.lock.setVisibility(View.GONE);
                getVideos(albumlist.get(position).getBucketname());
                if (savevideos != null && savevideos.size() > 0)
                {
                    Log.e(TAG, "onBindViewHolder: 2" );
                    Glide.with(context)
                            .load(savevideos.get(savevideos.size()-1))
                            .into(holder.thumbnail);
                }
            }
        }else{
            holder.lock.setVisibility(View.GONE);
            getVideos(albumlist.get(position).getBucketname());
            if (savevideos != null && savevideos.size() > 0)
            {
                Log.e(TAG, "onBindViewHolder: 3" );
                Glide.with(context)
                        .load(savevideos.get(savevideos.size()-1))
                        .into(holder.thumbnail);
            }
        }

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position used here is the one captured at bind time, not a fresh adapter
                // position.
                pos = position;
                Constant.bucket_name = (albumlist.get(position).getBucketname());
                String bucketname = albumlist.get(position).getBucketname();
                mOnClickCallback.onClickCallback(view, pos, bucketname);

            }
        });

        holder.lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The LockModel is looked up again on tap, because relmdata by now holds whichever
                // row was bound last.
                relmdata=realm.where(LockModel.class).equalTo("albumname",
                        albumlist.get(position).getBucketname()).findFirst();
                if(relmdata!=null){
                    // Both lock screens receive the same extras: the finish flag, the album name
                    // under albumkey, the row position and isfromalbum set to true. Without a
                    // LockModel, the tap does nothing.
                    if(relmdata.getIspatternlock()){
                        Intent i = new Intent(context, MainPatternLockActivity.class);
                        i.putExtra(Constant.FINISH, true);
                        i.putExtra("albumkey",albumlist.get(position).getBucketname());
                        i.putExtra("albumposition",position);
                        i.putExtra("isfromalbum",true);
                        context.startActivity(i);
                    }else{
                        Intent i = new Intent(context, MainPinLockActivity.class);
                        i.putExtra(Constant.FINISH, true);
                        i.putExtra("albumkey",albumlist.get(position).getBucketname());
                        i.putExtra("albumposition",position);
                        i.putExtra("isfromalbum",true);
                        context.startActivity(i);
                    }
                }

            }
        });

        holder.text_albumname.setText(albumlist.get(position).getBucketname());



    }



    public void setOnClickCallback(OnClickCallback listener) {
        this.mOnClickCallback = listener;
    }
    /**
     * Collects full paths for every name File.list returns, subfolders included. A missing or
     * unreadable folder makes list return null, which leaves an empty list rather than null.
     */
    private void getVideos(String bucketname) {
        savevideos = new ArrayList();
        String targetPath = getFileDirectory(context).getPath() +
                File.separator + context.getResources().getString(R.string.app_name)+"/"+bucketname + "/";
        String allFiles[] = new File(targetPath).list();
        if (allFiles != null) {
            for (String name : allFiles) {
                String path = targetPath + name;
                savevideos.add(path);
            }

        }
    }
    /**
     * Uses the app's external files directory while external storage is mounted and the internal
     * files directory otherwise. The count and thumbnail paths both depend on this choice.
     */
    private static File getFileDirectory(Context context) {
        File file = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            file = context.getExternalFilesDir(null);
        } else {
            file = context.getFilesDir();
        }
        return file;
    }
    @Override
    public int getItemCount() {
        return albumlist.size();
    }

}
