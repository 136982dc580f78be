/*
 * Ad listener for the exit banner. A failed load shows exitBannerLayout and a successful load
 * hides it, so the layout is visible only while no ad has loaded.
 */
package app.ui.listeners;

import android.view.View;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;
import com.google.android.gms.ads.AdListener;

public class MainAdListener extends AdListener {
    public final MainActivity activity;

    public MainAdListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.activity.exitBannerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded() {
        this.activity.exitBannerLayout.setVisibility(View.GONE);
    }
}
