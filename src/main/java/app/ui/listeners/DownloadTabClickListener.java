/*
 * Opens the downloads screen from the bottom bar by adding the activity's showProgressFragment
 * over layout_main under the tag "progress". Before the add, the current tab is paused and the
 * navigation drawer is locked closed. HomeClickListener looks up the same tag to reverse these
 * steps.
 */
package app.ui.listeners;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daldelin.freedownloader.videodownload.R;
import com.daldelin.freedownloader.videodownload.VDApp;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;

public class DownloadTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DownloadTabClickListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View ignored) {
        VDApp.eventParams.putString("HomeClickEvent", "bottombar");
        MainActivity.analytics.logEvent("bottom_navigating_main_download_vd", VDApp.eventParams);
        // The tag check keeps a repeated click from adding the same fragment a second time while
        // it is already present.
        if (this.activity.fragmentManager.findFragmentByTag("progress") == null) {
            this.activity.bookItem.setEnabled(true);
            MainActivity.currentTab.onPause();
            // HomeClickListener unlocks it again.
            this.activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            FragmentManager fragmentManager = this.activity.fragmentManager;
            if (fragmentManager == null) {
                throw null;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The fragment is added rather than replaced, so whatever already sits in layout_main
            // stays beneath it until the fragment is removed.
            transaction.add(R.id.layout_main, this.activity.showProgressFragment, "progress");
            transaction.commit();
        }
    }
}
