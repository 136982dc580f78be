/*
 * Opens the end-side drawer from a bottom-bar tap after logging an analytics event, unless a
 * fragment tagged "progress" is present.
 */
package app.ui.listeners;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.daldelin.freedownloader.videodownload.VDApp;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;

public class BottomBarClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public BottomBarClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	// The key is put into the shared VDApp.eventParams bundle, so it stays set for later
    	// events that log the same bundle.
    	VDApp.eventParams.putString("HomeClickEvent", "bottombar");
        activity.analytics.logEvent("bottom_navigating_main_tab_finish", VDApp.eventParams);
        // Drawer calls are skipped while fragmentManager.findFragmentByTag("progress") returns non-null.
        if (activity.fragmentManager.findFragmentByTag("progress") == null) {
            // Clears any lock on the end drawer, such as the LOCK_MODE_LOCKED_CLOSED that
            // DrawerToggle sets on close, before opening it.
            activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED, Gravity.END);
            activity.drawerLayout.openDrawer(Gravity.END);
        }
    }
}
