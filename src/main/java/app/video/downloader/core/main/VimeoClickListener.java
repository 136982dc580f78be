package app.video.downloader.core.main;

import android.view.View;

import com.daldelin.freedownloader.videodownload.VDApp;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import app.ads.InterstitialHelper;

/**
 * Home shortcut: loads https://vimeo.com in the current tab and shows the web area, as DailymotionClickListener
 * does for its site.
 */
public class VimeoClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public VimeoClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View ignored) {
        InterstitialHelper.showAd(this.activity, false, "vimeo", this.activity);
        VDApp.eventParams.putString("HomeClickEvent", "vimeo");
        MainActivity.analytics.logEvent("vimeo", VDApp.eventParams);
        MainActivity.currentTab.loadUrl("https://vimeo.com");
        this.activity.mainButtons.setVisibility(View.GONE);
        MainActivity.webContainer.setVisibility(View.VISIBLE);
    }
}
