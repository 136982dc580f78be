/*
 * Ad listener that, on a failed load, hides nativeAdPlaceholder and shows nativeAdText in its
 * place; onAdLoaded is not overridden, so a successful load changes nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;
import com.google.android.gms.ads.AdListener;

public class MainBannerAdListener extends AdListener {
    public final MainActivity activity;

    public MainBannerAdListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

        this.activity.nativeAdPlaceholder.setVisibility(View.GONE);
        this.activity.nativeAdText.setVisibility(View.VISIBLE);
    }
}
