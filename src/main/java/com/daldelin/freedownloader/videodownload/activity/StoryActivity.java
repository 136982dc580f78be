/*
 * Hosts a tabbed pager of story fragments, with an adaptive banner shown only when ads are
 * enabled. Leaving the screen is routed through InterstitialHelper. The back key and the back
 * button both call showAd with true, and the real back navigation happens only when the helper
 * calls onAdFinished. On entry showAd is called with false under the same "story" tag. The banner
 * width comes from the screen width and density that SplashActivity stored in AdConfig.
 */
package com.daldelin.freedownloader.videodownload.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentActivity;

import com.daldelin.freedownloader.videodownload.R;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import app.ads.InterstitialHelper;
import app.config.AdConfig;
import app.ui.listeners.StoryAdListener;
import app.ui.listeners.TabPagerAdapter;

/**
 * Implements AdCallback so InterstitialHelper can call back into onAdFinished.
 */
public class StoryActivity extends FragmentActivity implements InterstitialHelper.AdCallback {
    public ViewPager viewPager;
    public ImageView backButton;
    public TabLayout tabLayout;

    public LinearLayout bannerLayout;
    public AdView adView;
    public TextView bannerMessage;
    public NativeAdLayout fbNativeBanner;
    public FrameLayout googleNativeBanner;
    public TextView adText;

    @Override
    public void onBackPressed() {
        // Back navigation is deferred. This passes the activity as the callback and returns
        // without leaving the screen.
        InterstitialHelper.showAd(this, true, "story", this);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_story_recent);

        // Called on entry with false and the same "story" tag that the back path uses.
        InterstitialHelper.showAd(this, false, "story", this);


        this.viewPager = findViewById(R.id.viewpager_wp);
        this.backButton = findViewById(R.id.backbtn);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Goes through the overridden onBackPressed, so the button takes the same
                // interstitial path as the back key.
                onBackPressed();
            }
        });

        tabLayout = findViewById(R.id.simpleTabLayout);
        fbNativeBanner = findViewById(R.id.fb_native_banner);
        googleNativeBanner = findViewById(R.id.google_native_banner);
        adText = findViewById(R.id.ad_txt);
        TabPagerAdapter adapter = new TabPagerAdapter(this.getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // With ads disabled, both native-banner containers and their label are hidden.
        if (!AdConfig.isAdEnabled(this)) {
            fbNativeBanner.setVisibility(View.GONE);
            adText.setVisibility(View.GONE);
            googleNativeBanner.setVisibility(View.GONE);
        }

        bannerMessage = findViewById(R.id.txt_banner_msg);
        bannerLayout = findViewById(R.id.banner_layout);

        if (AdConfig.isAdEnabled(this)) {
            // The AdView is created in code and added to bannerLayout. Its unit id and size are
            // set before loadAd.
            adView = new AdView(this);
            adView.setAdUnitId(AdConfig.bannerAdUnitId);

            bannerLayout.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();

            // Converts the stored pixel width to dp for the adaptive size, e.g. 720 px at density
            // 2.0 gives 360 dp.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (AdConfig.screenWidth / AdConfig.screenDensity));
            adView.setAdSize(adSize);
            adView.setAdListener(new StoryAdListener(this));

            adView.loadAd(adRequest);
        } else {
            // Without ads, the banner area and its message are both hidden.
            bannerMessage.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdFinished() {
        // Calls the superclass directly. Calling this class's onBackPressed would start the
        // interstitial again instead of leaving.
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
