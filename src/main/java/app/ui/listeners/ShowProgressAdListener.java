/*
 * Banner listener for the AdView that ShowProgressFragment builds. A failed load shows
 * bannerMessage and hides bannerLayout, and a successful one does the reverse. After each result
 * only one of the two is visible.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class ShowProgressAdListener extends AdListener {
    public final ShowProgressFragment fragment;

    public ShowProgressAdListener(final ShowProgressFragment showProgressFragment) {
        this.fragment = showProgressFragment;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        this.fragment.bannerMessage.setVisibility(View.VISIBLE);
        this.fragment.bannerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        this.fragment.bannerMessage.setVisibility(View.GONE);
        this.fragment.bannerLayout.setVisibility(View.VISIBLE);
    }
}
