/*
 * Loads the saved bookmark map from app-private storage and lists the names case-insensitively. A
 * tap relaunches MainActivity with the chosen URL and finishes this screen. A banner ad loads
 * below the list when ads are enabled; otherwise the banner area is hidden.
 */
package com.daldelin.freedownloader.videodownload.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.daldelin.freedownloader.videodownload.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.config.AdConfig;
import app.ui.listeners.BookmarkAdListener;

/**
 * Lists the bookmarks MainActivity saves in bookmarks.oi (a serialized HashMap from name to URL),
 * sorted by name. A tap opens the URL in the browser: MainActivity loads its VIEW data on resume.
 */
public class Bookmark_Activity extends Activity {
    public View adPlaceholder;
    public View adContainer;
    public HashMap<String, String> bookmarks = new HashMap<>();
    /**
     * A sorted copy of the map's keys; a list position maps back to its URL through bookmarks.
     */
    public final ArrayList<String> names = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bookmark);
        File file = new File(getFilesDir(), "bookmarks.oi");
        // With no file yet, the empty map stays and the empty view shows.
        if (file.exists()) {
            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(file));
                bookmarks = (HashMap<String, String>) objectInputStream.readObject();
                objectInputStream.close();
            } catch (Exception e) {
                // A read or class error is only logged and leaves the empty map, so a damaged file
                // shows as no bookmarks.
                e.printStackTrace();
            }
        }
        names.addAll(bookmarks.keySet());
        // For example, "apple", "Banana", "cherry" keep that order, where a plain sort would put
        // "Banana" first.
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);

        ListView listView = findViewById(R.id.bookmark_list);
        listView.setEmptyView(findViewById(R.id.bookmark_empty));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // names and bookmarks do not change after onCreate, so the position still finds
                // the same URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bookmarks.get(names.get(position))), Bookmark_Activity.this, MainActivity.class);
                // A new MainActivity replaces the one below, so its onCreate takes the URL.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finishing removes this screen, so going back from the browser does not return to
                // the list.
                finish();
            }
        });

        adPlaceholder = findViewById(R.id.txt_banner_msg);
        adContainer = findViewById(R.id.banner_layout);
        if (AdConfig.isAdEnabled(this)) {
            AdView adView = new AdView(this);
            adView.setAdUnitId(AdConfig.bannerAdUnitId);
            ((LinearLayout) adContainer).addView(adView);
            // The width in dp is screen pixels divided by density; for example, 1080 px at density
            // 2.625 gives 411 dp.
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (AdConfig.screenWidth / AdConfig.screenDensity)));
            adView.setAdListener(new BookmarkAdListener(this));
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            // With ads off, both the placeholder text and the container are hidden, so no empty
            // band is left.
            adPlaceholder.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        }
    }
}
