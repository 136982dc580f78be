/*
 * Shows a title and body text passed as extras under a toolbar, with a banner ad when ads are
 * enabled. Leaving goes through InterstitialHelper: onBackPressed asks it to show an ad, and it
 * reports back through onAdFinished, which does the real back navigation. Creation also logs an
 * analytics event and calls showAd under the same "readingAct" tag. The two showAd calls differ
 * only in their boolean argument.
 */
package com.daldelin.freedownloader.videodownload.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.daldelin.freedownloader.videodownload.R;
import com.daldelin.freedownloader.videodownload.VDApp;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ads.InterstitialHelper;
import app.config.AdConfig;
import app.ui.listeners.SelectedReadingAdListener;

public class SelectedReadingActivity extends AppCompatActivity implements InterstitialHelper.AdCallback {

    public TextView adTextView;
    public NativeAdLayout fbNativeBanner;
    public FrameLayout googleNativeBanner;
    public TextView bannerMessageView;
    public LinearLayout bannerLayout;
    public AdView googleAdView;

    public TextView titleView,bodyView;
    @Override
    public void onBackPressed() {
        // Back does not leave here. The activity only closes once the helper calls onAdFinished
        // through the AdCallback passed as this.
        InterstitialHelper.showAd(this, true, "readingAct", this);
    }

    @Override
    public void onAdFinished() {
        // This calls super.onBackPressed, not the override, so it does not loop back into the ad
        // request.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Reader");


        titleView =(TextView) findViewById(R.id.textViewTitle);
        // The launching intent must carry extras, because getExtras() is dereferenced here without
        // a check. A missing "title" or "text" key gives a null string to setText.
        titleView.setText(getIntent().getExtras().getString("title"));

        bodyView =(TextView) findViewById(R.id.textViewBody);
        bodyView.setText(getIntent().getExtras().getString("text"));


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // VDApp.eventParams is shared, so this overwrites any earlier value for the key before
        // logging.
        VDApp.eventParams.putString("HomeClickEvent", "bottombar");
        MainActivity.analytics.logEvent("reading_activity_oncreat", VDApp.eventParams);

        InterstitialHelper.showAd(this, false, "readingAct", this);


        fbNativeBanner =(NativeAdLayout) findViewById(R.id.fb_native_banner);
        googleNativeBanner =(FrameLayout) findViewById(R.id.google_native_banner);
        adTextView = (TextView) findViewById(R.id.ad_txt);
        // isAdEnabled is checked twice. This first check only hides the native-ad views; the
        // second either builds the banner or hides the banner views.
        if(!AdConfig.isAdEnabled(SelectedReadingActivity.this)){
            fbNativeBanner.setVisibility(View.GONE);
            adTextView.setVisibility(View.GONE);
            googleNativeBanner.setVisibility(View.GONE);
        }

        bannerMessageView =(TextView) findViewById(R.id.txt_banner_msg);

        bannerLayout =(LinearLayout) findViewById(R.id.banner_layout);

        if(AdConfig.isAdEnabled(SelectedReadingActivity.this)){
            googleAdView = new AdView(this);
            // The unit id and size are set before loadAd, which the banner view requires.
            googleAdView.setAdUnitId(AdConfig.bannerAdUnitId);
            bannerLayout.addView(googleAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The width is AdConfig.screenWidth divided by screenDensity, then truncated. For
            // example, 1080 / 2.75 = 392.7 becomes 392.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (AdConfig.screenWidth / AdConfig.screenDensity));
            googleAdView.setAdSize(adSize);
            googleAdView.setAdListener(new SelectedReadingAdListener(SelectedReadingActivity.this));
            googleAdView.loadAd(adRequest);
        }else{
            bannerMessageView.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow goes through onBackPressed, so it takes the same
                // ad-then-close path as the back key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
