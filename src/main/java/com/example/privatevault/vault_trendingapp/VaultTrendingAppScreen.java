/*
 * Builds a list screen over the trending apps of the first fetched ad-data entry, showing each
 * row's icon, name and description. Rows come from an ArrayAdapter subclass that inflates and
 * fills its own layout. Each of the three touch handlers ends in a single call.
 */
package com.example.privatevault.vault_trendingapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.evdanex.socialshare.EvdanexConstant;
import com.example.privatevault.R;

import java.util.ArrayList;

/**
 * Opened by Back on the home screen: lists the trending apps of the fetched ad data. A tap opens
 * the app's store page, Exit closes the whole app and Back returns home.
 */
public class VaultTrendingAppScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_trending_apps);

        // Expects the ad data to be fetched already: if appManageModelArrayList is empty, get(0)
        // throws IndexOutOfBoundsException and the screen fails to open.
        final ArrayList<Vault_Trending_Apps_Model> apps = VaultAppConstants.appManageModelArrayList.get(0).getTrending_Apps();
        ListView lv_trending = findViewById(R.id.lv_trending);
        // ArrayAdapter never inflates the layout id 0, because the overridden getView below
        // inflates trending_app_item itself.
        lv_trending.setAdapter(new ArrayAdapter<Vault_Trending_Apps_Model>(this, 0, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused, and only its contents are refilled.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.trending_app_item, parent, false);
                }
                // The icon's address is halfUrl followed by the icon name the data gives, e.g.
                // halfUrl + "icon.png".
                Glide.with(VaultTrendingAppScreen.this).load(VaultAppConstants.halfUrl + apps.get(position).getApp_icon())
                        .into((ImageView) convertView.findViewById(R.id.iv_app_icon));
                ((TextView) convertView.findViewById(R.id.tv_app_name)).setText(apps.get(position).getApp_name());
                ((TextView) convertView.findViewById(R.id.tv_app_description)).setText(apps.get(position).getApp_description());
                return convertView;
            }
        });
        lv_trending.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EvdanexConstant.rateApp(VaultTrendingAppScreen.this, apps.get(position).getApp_id());
            }
        });
        findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity finishes this activity and those below it in the task that share
                // its affinity, so the home screen closes too, not only this list.
                finishAffinity();
            }
        });
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
