/*
 * Handles the bottom bar back button. After logging, it steps the current tab back through its
 * history. When there is no history left, it returns that tab to its home page and brings the main
 * buttons back in place of the web container.
 */
package app.ui.listeners;

import android.view.View;

import com.daldelin.freedownloader.videodownload.VDApp;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import app.ads.TabManager;

public class BackClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public BackClickListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        VDApp.eventParams.putString("HomeClickEvent", "bottombar");
        MainActivity.analytics.logEvent("backword", VDApp.eventParams);
        // Visible main buttons mean the home screen is already up, so the click only logs.
        if (this.activity.mainButtons.getVisibility() == View.GONE) {
            if (!TabManager.getCurrentTab().canGoBack()) {
                TabManager.getCurrentTab().showHome();
                MainActivity.webContainer.setVisibility(View.GONE);
                this.activity.mainButtons.setVisibility(View.VISIBLE);
            } else {
                TabManager.getCurrentTab().goBack();
            }
        }
    }
}
