package app.ui.listeners;

import android.view.View;

import com.daldelin.freedownloader.videodownload.activity.Next_act;
import com.google.android.gms.ads.AdListener;

/**
 * Swaps bannerMessageText and the banner layout, so that exactly one is visible after each load result.
 */
public class NextAdListener extends AdListener {

    public final Next_act activity;

    public NextAdListener(Next_act activity) {
        this.activity = activity;
    }
    @Override
    public void onAdFailedToLoad(int i) {
        this.activity.bannerMessageText.setVisibility(View.VISIBLE);
        this.activity.bannerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        this.activity.bannerMessageText.setVisibility(View.GONE);
        this.activity.bannerLayout.setVisibility(View.VISIBLE);
    }
}
