/*
 * A tap in the tab drawer switches tabs: the item id picks the tab from TabManager.tabs, listeners
 * hear of the change, MainActivity shows the tab and the end drawer closes.
 */
package app.ui.listeners;

import android.view.Gravity;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;
import com.google.android.material.navigation.NavigationView;

import app.ads.TabManager;

/**
 * The right drawer's tab list: the tapped tab (item id = its index) becomes current and shows.
 */
public class TabSelectListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public TabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The item id is used directly as a list index, so an id with no matching tab throws
        // IndexOutOfBoundsException.
        TabManager.setCurrentTab(TabManager.tabs.get(item.getItemId()));
        TabManager.notifyTabsChanged();
        activity.showCurrentTab();
        activity.drawerLayout.closeDrawer(Gravity.END);
        return true;
    }
}
