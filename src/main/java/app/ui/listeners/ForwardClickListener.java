/*
 * Bottom bar forward button. It logs the event and moves the current tab forward in its history,
 * then calls TabManager.notifyTabsChanged and updateNavigation. Unlike the back button, it does
 * not check whether the main buttons are showing.
 */
package app.ui.listeners;

import android.view.View;

import com.daldelin.freedownloader.videodownload.VDApp;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import app.ads.TabManager;

public class ForwardClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ForwardClickListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        VDApp.eventParams.putString("HomeClickEvent", "bottombar");
        MainActivity.analytics.logEvent("forword", VDApp.eventParams);
        TabManager.getCurrentTab().goForward();
        TabManager.notifyTabsChanged();
        TabManager.updateNavigation();
    }
}
