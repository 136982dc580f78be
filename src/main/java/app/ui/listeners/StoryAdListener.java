/*
 * Toggles StoryActivity's banner views on each ad load result. A loaded ad shows bannerLayout and
 * hides bannerMessage, and a failed load does the opposite, so exactly one of them is visible
 * afterwards.
 */
package app.ui.listeners;

import android.view.View;

import com.daldelin.freedownloader.videodownload.activity.StoryActivity;
import com.google.android.gms.ads.AdListener;

public class StoryAdListener extends AdListener {

    public final StoryActivity activity;

    public StoryAdListener(StoryActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAdFailedToLoad(int i) {
        this.activity.bannerMessage.setVisibility(View.VISIBLE);
        this.activity.bannerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        this.activity.bannerMessage.setVisibility(View.GONE);
        this.activity.bannerLayout.setVisibility(View.VISIBLE);
    }
}
