/*
 * Extends ActionBarDrawerToggle to reapply the end drawer's lock each time it closes, following
 * settingsHelper.isRightDrawerLocked(). It also overrides slide handling with an empty method.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.daldelin.freedownloader.videodownload.R;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;

public class DrawerToggle extends ActionBarDrawerToggle {

    public final MainActivity activity;

    public DrawerToggle(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolBar, int openRes, int closeRes) {
        super(hostActivity, drawerLayout, toolBar, openRes, closeRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        // Only the right_navigation drawer is handled, compared by reference; closing any other
        // drawer leaves its lock mode as it was.
        if (view == this.activity.findViewById(R.id.right_navigation)) {
            if (this.activity.settingsHelper.isRightDrawerLocked()) {
                // While locked closed, the drawer cannot be swiped open; BottomBarClickListener
                // clears this lock before it opens the drawer.
                this.activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
            } else {
            	this.activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED, Gravity.END);
            }
        }
    }

    /**
     * Empty, with no super call, so the toolbar's drawer indicator does not follow the slide
     * offset.
     */
    @Override
    public void onDrawerSlide(View view, float slideOffset) {
    }
}
