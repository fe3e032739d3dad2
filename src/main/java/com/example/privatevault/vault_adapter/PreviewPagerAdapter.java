/*
 * Pages through media file paths. Each page shows a Glide-loaded preview and, for video
 * extensions, a play button. All pages share the single VideoView passed in. Tapping play makes it
 * visible, attaches that page's MediaController and starts that page's file in it. Page roots must
 * be RelativeLayouts, because isViewFromObject and destroyItem cast the key object to one.
 */
package com.example.privatevault.vault_adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.example.privatevault.R;

import java.util.ArrayList;

public class PreviewPagerAdapter extends PagerAdapter {
    private Context context;

    private LayoutInflater layoutInflater;
    private ArrayList<String> savevideos;
    private VideoView vv;

    public PreviewPagerAdapter(Context context, ArrayList<String> savevideos, VideoView vv){
        this.context=context;
        this.savevideos=savevideos;
        this.vv=vv;

        layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return savevideos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so an identity comparison
        // identifies the page.
        return view == ((RelativeLayout) o);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View itemView = layoutInflater.inflate(R.layout.preview_item, container, false);

        ImageView imageView = itemView.findViewById(R.id.imageView);
        ImageView playView= itemView.findViewById(R.id.play);
        // Each page builds its own controller anchored to the shared VideoView. It is attached
        // only when that page's play button is tapped.
        final MediaController mediacontroller = new MediaController(context);
        mediacontroller.setAnchorView(vv);

        Glide.with(context)
                .load(savevideos.get(position))
                .into(imageView);

        // Uses the same extension rule as the album grid: text from the last dot, matched against
        // lower- and upper-case video suffixes.
        String extension = savevideos.get(position).substring(savevideos.get(position).lastIndexOf("."));


        if (extension.equals(".mp4") || extension.equals(".MP4") || extension.equals(".3GP") || extension.equals(".3gp")|| extension.equals(".MKV") || extension.equals(".mkv")|| extension.equals(".mov") || extension.equals(".MOV")) {

            //detect is video

            playView.setVisibility(View.VISIBLE);  }
            else{

                //detect is image
            playView.setVisibility(View.GONE);
        }


        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap reuses the shared VideoView, so starting one page's file replaces
                // whatever another page was playing.
                vv.setVisibility(View.VISIBLE);
                vv.setMediaController(mediacontroller);
                vv.setVideoURI(Uri.parse(savevideos.get(position)));
                vv.requestFocus();
                vv.start();
            }
        });



        // The pager expects the adapter to add the page to the container itself; the returned view
        // then serves as the key object.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}
