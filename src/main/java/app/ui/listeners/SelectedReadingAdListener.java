/*
 * Banner listener for SelectedReadingActivity that swaps two views by load outcome. A failure
 * shows bannerMessageView and hides bannerLayout, and a success does the reverse. Both callbacks
 * set both views, so the latest result decides which one is on screen.
 */
package app.ui.listeners;

import android.view.View;

import com.daldelin.freedownloader.videodownload.activity.SelectedReadingActivity;
import com.google.android.gms.ads.AdListener;

public class SelectedReadingAdListener extends AdListener {
    public final SelectedReadingActivity activity;

    public SelectedReadingAdListener(final SelectedReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        this.activity.bannerMessageView.setVisibility(View.VISIBLE);
        this.activity.bannerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        this.activity.bannerMessageView.setVisibility(View.GONE);
        this.activity.bannerLayout.setVisibility(View.VISIBLE);
    }
}
