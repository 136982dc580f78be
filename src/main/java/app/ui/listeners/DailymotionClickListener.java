package app.ui.listeners;

import android.view.View;

import com.daldelin.freedownloader.videodownload.VDApp;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import java.util.Random;

import app.ads.InterstitialHelper;

public class DailymotionClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DailymotionClickListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View ignored) {
        if (new Random().nextInt(1) == 0) {
            InterstitialHelper.showAd(this.activity, false, "dailymotion", this.activity);
        } else if (new Random().nextInt(2) == 0) {
            this.activity.showRateDialog();
        }
        // eventParams is shared by the home click listeners, so this key is overwritten on every
        // click.
        VDApp.eventParams.putString("HomeClickEvent", "dailymotion");
        MainActivity.analytics.logEvent("dailymotion", VDApp.eventParams);
        MainActivity.currentTab.loadUrl("https://www.dailymotion.com");
        // The home screen gives way to the web view.
        this.activity.mainButtons.setVisibility(View.GONE);
        MainActivity.webContainer.setVisibility(View.VISIBLE);
    }
}
