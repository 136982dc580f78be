/*
 * Swaps PlayerActivity's ad area between a placeholder and the ad container: a failed ad load
 * shows the placeholder and hides the container, and a loaded ad shows the container and hides the
 * placeholder.
 */
package app.ui.listeners;

import android.view.View;

import com.daldelin.freedownloader.videodownload.activity.PlayerActivity;
import com.google.android.gms.ads.AdListener;

public class PlayerAdListener extends AdListener {

    private final PlayerActivity activity;

    public PlayerAdListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.adPlaceholder.setVisibility(View.VISIBLE);
        activity.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.adContainer.setVisibility(View.VISIBLE);
    }
}
