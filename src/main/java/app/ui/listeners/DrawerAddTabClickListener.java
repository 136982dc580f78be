/*
 * Closes the end drawer and adds a new browser tab showing its home page. The new tab becomes
 * current and the home screen is shown with the updated tab count.
 */
package app.ui.listeners;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import app.ads.TabManager;
import app.video.downloader.core.browser.BrowserTab;

public class DrawerAddTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DrawerAddTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawerLayout.closeDrawer(Gravity.END);
        BrowserTab tab = new BrowserTab(activity.appActivity, activity.progressBar, false, activity.urlField, activity);
        tab.showHome();
        // The tab being left loses its current flag before the new tab is added and made current.
        TabManager.getCurrentTab().setIsCurrentTab(false);
        TabManager.tabs.add(tab);
        TabManager.setCurrentTab(tab);
        TabManager.notifyTabsChanged();
        activity.showCurrentTab();
        // These run after showCurrentTab, so the home screen rather than a web page is left in
        // view for the fresh tab.
        MainActivity.webContainer.setVisibility(View.GONE);
        activity.mainButtons.setVisibility(View.VISIBLE);
        activity.tabCount.setText("" + TabManager.tabs.size());
        Toast.makeText(activity.context, "Add Tab Succesfully", Toast.LENGTH_SHORT).show();

    }
}
