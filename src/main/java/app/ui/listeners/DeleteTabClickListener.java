/*
 * Asks for confirmation, then deletes the current browser tab from TabManager.tabs. When only one
 * tab is left, it resets that tab to its home page instead of removing it. Both paths notify
 * TabManager of the change, refresh the tabCount text and show a toast. Pressing No leaves
 * everything unchanged.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import app.ads.TabManager;
import app.video.downloader.core.browser.BrowserTab;

public class DeleteTabClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public DeleteTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // case 1-if more than one tab ON
        if (TabManager.tabs.size() > 1) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setMessage("Are you sure you want to delete selected tab?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            activity.drawerLayout.closeDrawer(Gravity.END);
                            // The current tab is captured before setCurrentTab switches to the
                            // first tab, because it is the one to be removed and destroyed.
                            BrowserTab currentTab = TabManager.getCurrentTab();
                            TabManager.setCurrentTab(TabManager.tabs.get(0));
                            int currentTabIndex = TabManager.tabs.indexOf(currentTab);

                            // Example: with tabs [A,B,C] and B current, the index is 1, so B is
                            // removed and A, already made current, remains. With A current, the
                            // index is 0: set(0,B) gives [B,B,C], remove(1) gives [B,C], and B
                            // becomes current.
                            if (currentTabIndex != 0) {
                                TabManager.tabs.remove(currentTab);
                            } else {
                                // the first tab is removed: the next one takes its place
                                BrowserTab nextTab = TabManager.tabs.get(currentTabIndex + 1);
                                TabManager.tabs.set(0, nextTab);
                                TabManager.tabs.remove(currentTabIndex + 1);
                                TabManager.tabs.remove(currentTab);
                                TabManager.setCurrentTab(nextTab);
                            }
                            // The tab is destroyed only after it is out of the list and no longer
                            // current.
                            currentTab.destroy();
                            TabManager.notifyTabsChanged();
                            // Displays whichever tab TabManager now holds as current: either the
                            // first tab or the former second tab.
                            activity.showCurrentTab();
                            activity.tabCount.setText("" + TabManager.tabs.size());
                            Toast.makeText(activity.context, "Delete Tab Succesfully", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        // No closes the dialog without touching the tabs.
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();
            alertDialog.show();

        }
        // case@ single tab ON
        else {
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setMessage("Are you sure you want to delete Current tab?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            // The only tab is kept and sent home, so tabs.size() stays at 1 and
                            // the list is never emptied.
                            TabManager.getCurrentTab().showHome();
                            TabManager.notifyTabsChanged();
                            // Hiding the web container and showing the main buttons puts the home
                            // screen in view in place of the cleared page.
                            MainActivity.webContainer.setVisibility(View.GONE);
                            activity.mainButtons.setVisibility(View.VISIBLE);
                            activity.tabCount.setText("" + TabManager.tabs.size());
                            Toast.makeText(activity.context, "Delete Current Tab Succesfully", Toast.LENGTH_SHORT).show();

                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();
            alertDialog.show();
        }

    }
}
