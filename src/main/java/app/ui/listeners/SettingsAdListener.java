/*
 * Ad listener for SettingsActivity that hides adPlaceholder and shows exitAdTextView when a load
 * fails. onAdLoaded is not overridden, so a successful load leaves both views as they were.
 */
package app.ui.listeners;

import android.view.View;

import com.daldelin.freedownloader.videodownload.activity.SettingsActivity;
import com.google.android.gms.ads.AdListener;

public class SettingsAdListener extends AdListener {
    public final SettingsActivity activity;

    public SettingsAdListener(final SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.activity.adPlaceholder.setVisibility(View.GONE);
        this.activity.exitAdTextView.setVisibility(View.VISIBLE);
    }
}
