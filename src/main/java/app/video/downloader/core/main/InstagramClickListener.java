/*
 * A shortcut on the home screen. It asks for an interstitial, logs a site-tagged analytics event,
 * then opens the site in the current tab and hides the home buttons behind the web area.
 */
package app.video.downloader.core.main;

import android.view.View;

import com.daldelin.freedownloader.videodownload.VDApp;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import app.ads.InterstitialHelper;

/**
 * Home shortcut: loads https://www.instagram.com in the current tab and shows the web area, as DailymotionClickListener
 * does for its site.
 */
public class InstagramClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public InstagramClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View ignored) {
        InterstitialHelper.showAd(this.activity, false, "instagram", this.activity);
        // The key goes into the shared eventParams Bundle and stays there for later events until
        // another shortcut replaces it.
        VDApp.eventParams.putString("HomeClickEvent", "instagram");
        MainActivity.analytics.logEvent("instagram", VDApp.eventParams);
        MainActivity.currentTab.loadUrl("https://www.instagram.com");
        this.activity.mainButtons.setVisibility(View.GONE);
        MainActivity.webContainer.setVisibility(View.VISIBLE);
    }
}
