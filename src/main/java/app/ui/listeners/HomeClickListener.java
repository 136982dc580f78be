/*
 * Bottom bar home button. When the downloads screen (tag "progress") is present, it unlocks the
 * drawer and resumes the current tab. It then closes that screen through the back press handler
 * that ShowProgressFragment registers on itself. Otherwise, if the web view is up, it returns the
 * current tab to its home page and brings back the main buttons.
 */
package app.ui.listeners;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.daldelin.freedownloader.videodownload.VDApp;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import app.ads.TabManager;

public class HomeClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public HomeClickListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View ignored) {
        VDApp.eventParams.putString("HomeClickEvent", "bottombar");
        MainActivity.analytics.logEvent("bottom_navigating_main_home", VDApp.eventParams);
        if (this.activity.fragmentManager.findFragmentByTag("progress") != null) {
            // Undoes the lock set when the downloads screen opened.
            this.activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            MainActivity.BackPressHandler handler;
            try {
                MainActivity.currentTab.onResume();
                // The handler is the ShowProgressFragment that last ran onCreateView, which stores
                // itself in VDApp.instance.backPressHandler.
                handler = VDApp.instance.backPressHandler;
            } catch (Exception exception) {
                exception.printStackTrace();
                // If resuming the tab or reading the handler throws, the screen is left open and
                // only the drawer unlock has happened.
                return;
            }
            ShowProgressFragment fragment = (ShowProgressFragment) handler;
            try {
                fragment.showFragment();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else if (this.activity.mainButtons.getVisibility() != View.VISIBLE) {
            TabManager.getCurrentTab().showHome();
            TabManager.notifyTabsChanged();
            MainActivity.webContainer.setVisibility(View.GONE);
            this.activity.mainButtons.setVisibility(View.VISIBLE);
        }
    }
}
