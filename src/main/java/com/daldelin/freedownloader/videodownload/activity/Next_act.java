/*
 * Intermediate screen that shows a medium-rectangle banner, preloads an interstitial and moves on
 * to MainActivity when Next is tapped. onCreate logs an analytics event, builds the AdView in
 * code, adds it to banner_layout, and creates an AppOpenManager if the static instance is null.
 * onBackPressed clears that static instance before leaving.
 */
package com.daldelin.freedownloader.videodownload.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daldelin.freedownloader.videodownload.AppOpenManager;
import com.daldelin.freedownloader.videodownload.R;
import com.daldelin.freedownloader.videodownload.VDApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ads.InterstitialHelper;
import app.ads.InterstitialHelper.AdCallback;
import app.config.AdConfig;
import app.ui.listeners.NextAdListener;

public class Next_act extends AppCompatActivity implements AdCallback {

    public AdView adView;
    public FrameLayout adPlaceholder;
    public LinearLayout bannerLayout;
    public TextView bannerMessageText;
    public TextView exitAdText;
    public Button nextButton;

    @Override
    public void onBackPressed() {
        // Clearing the static field means a later onCreate passes the null check again.
        AppOpenManager.instance = null;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_next_act);
        MainActivity.analytics.logEvent("Next_act_oncreate", VDApp.eventParams);
        this.bannerMessageText = (TextView) findViewById(R.id.txt_banner_msg);
        this.bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
        this.adView = new AdView(this);
        this.adView.setAdUnitId(AdConfig.bannerAdUnitId);
        this.bannerLayout.addView(this.adView);
        AdRequest request = new AdRequest.Builder().build();
        // Size and unit id must both be set on an AdView before loadAd; attaching it to the layout
        // first does not need them.
        this.adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        this.adView.setAdListener(new NextAdListener(this));
        this.adView.loadAd(request);
        InterstitialHelper.loadAd(this);
        this.nextButton = (Button) findViewById(R.id.next);
        this.adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        this.exitAdText = (TextView) findViewById(R.id.exit_ad_txt);
        if (AppOpenManager.instance == null) {
            new AppOpenManager(VDApp.instance);
        }
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity is started without finishing this screen, so back from MainActivity
                // can return here.
                Next_act.this.startActivity(new Intent(Next_act.this, MainActivity.class));
            }
        });
    }

    @Override
    public void onAdFinished() {
    }
}
