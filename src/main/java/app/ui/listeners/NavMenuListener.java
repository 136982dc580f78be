/*
 * Routes the left drawer's menu selections by item id. Some items reuse existing click listeners
 * by calling onClick directly, some start another activity, and the cookie and desktop items
 * toggle MainActivity's switches so that their change listeners do the work. Whatever the item,
 * the drawer closes and the selection is reported as handled.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.daldelin.freedownloader.videodownload.R;
import com.daldelin.freedownloader.videodownload.activity.Bookmark_Activity;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;
import com.daldelin.freedownloader.videodownload.activity.SettingsActivity;
import com.daldelin.freedownloader.videodownload.activity.StoryActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * The left drawer's menu: each item opens what it names; the cookie and desktop items flip their
 * switches.
 */
public class NavMenuListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public NavMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                // Runs the listener's onClick directly with a null view instead of a real click.
                new HomeClickListener(activity).onClick(null);
                break;
            case R.id.nav_downloads:
                new DownloadTabClickListener(activity).onClick(null);
                break;
            case R.id.nav_bookmarks:
                activity.startActivity(new Intent(activity, Bookmark_Activity.class));
                break;
            case R.id.nav_status:
                activity.startActivity(new Intent(activity, StoryActivity.class));
                break;
            case R.id.nav_settings:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
            case R.id.nav_share:
                MainActivity.shareApp(activity);
                break;
            case R.id.nav_cookie:
                // toggle flips the switch, which fires any change listener set on it just as a tap
                // would.
                activity.cookieSwitch.toggle();
                break;
            case R.id.nav_desktop:
                activity.desktopSwitch.toggle();
                break;
        }
        // Runs for every id, including ids that none of the cases match.
        activity.drawerLayout.closeDrawer(Gravity.START);
        // Returning true has NavigationView show the tapped item as selected.
        return true;
    }
}
