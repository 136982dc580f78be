/*
 * A home-screen site shortcut: it requests an interstitial, logs an analytics event tagged with
 * the site, loads the site in the current tab and swaps the home buttons for the web area.
 */
package app.video.downloader.core.main;

import android.view.View;

import com.daldelin.freedownloader.videodownload.VDApp;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import app.ads.InterstitialHelper;

/**
 * Home shortcut: loads https://www.facebook.com in the current tab and shows the web area, as DailymotionClickListener
 * does for its site.
 */
public class FacebookClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FacebookClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View ignored) {
        InterstitialHelper.showAd(this.activity, false, "facebook", this.activity);
        // eventParams is one shared Bundle, so this key stays set for later events until another
        // shortcut overwrites it.
        VDApp.eventParams.putString("HomeClickEvent", "facebook");
        MainActivity.analytics.logEvent("facebook", VDApp.eventParams);
        MainActivity.currentTab.loadUrl("https://www.facebook.com");
        this.activity.mainButtons.setVisibility(View.GONE);
        MainActivity.webContainer.setVisibility(View.VISIBLE);
    }
}
