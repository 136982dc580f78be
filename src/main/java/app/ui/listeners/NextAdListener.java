package app.ui.listeners;

import android.view.View;

import com.daldelin.freedownloader.videodownload.activity.Next_act;
import com.google.android.gms.ads.AdListener;

/**
 * Swaps bannerText and the ad view, so that exactly one is visible after each load result.
 */
public class NextAdListener extends AdListener {

    public final Next_act activity;

    public NextAdListener(Next_act activity) {
        this.activity = activity;
    }
    @Override
    public void onAdFailedToLoad(int i) {
        this.activity.bannerText.setVisibility(View.VISIBLE);
        this.activity.AdMob_Adview_next.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        this.activity.bannerText.setVisibility(View.GONE);
        this.activity.AdMob_Adview_next.setVisibility(View.VISIBLE);
    }
}
