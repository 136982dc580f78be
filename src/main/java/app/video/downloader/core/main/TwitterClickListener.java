/*
 * The home screen's shortcut for this site: an interstitial request, a logged analytics event
 * naming the site, then the site loads in the current tab while the home buttons give way to the
 * web area.
 */
package app.video.downloader.core.main;

import android.view.View;

import com.daldelin.freedownloader.videodownload.VDApp;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import app.ads.InterstitialHelper;

/**
 * Home shortcut: loads https://twitter.com in the current tab and shows the web area, as DailymotionClickListener
 * does for its site.
 */
public class TwitterClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public TwitterClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View ignored) {
        InterstitialHelper.showAd(this.activity, false, "twitter", this.activity);
        // The key is written into the shared eventParams Bundle, so it stays set for later events
        // until another shortcut overwrites it.
        VDApp.eventParams.putString("HomeClickEvent", "twitter");
        MainActivity.analytics.logEvent("twitter", VDApp.eventParams);
        MainActivity.currentTab.loadUrl("https://twitter.com");
        this.activity.mainButtons.setVisibility(View.GONE);
        MainActivity.webContainer.setVisibility(View.VISIBLE);
    }
}
