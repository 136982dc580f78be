package app.ads;

import android.view.Menu;
import android.view.View;
import android.webkit.CookieManager;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import app.video.downloader.core.browser.BrowserTab;

/**
 * The open tabs and the current one. They are static, so they outlive MainActivity; the right
 * drawer (tabNavigation) lists them.
 */
public class TabManager {
    public static List<BrowserTab> tabs = new ArrayList<>();
    public static NavigationView tabNavigation;
    private static BrowserTab currentTab;

    public static BrowserTab getCurrentTab() {
        return currentTab;
    }

    public static void setCurrentTab(BrowserTab tab) {
        if (currentTab != null) {
            currentTab.setIsCurrentTab(false);
        }
        currentTab = tab;
        tab.setIsCurrentTab(true);
        tab.show();
    }

    public static void addTab(BrowserTab tab) {
        tabs.add(tab);
    }

    /** Fills the right drawer with one item per tab (its title, else its URL); item id = index. */
    public static void notifyTabsChanged() {
        Menu menu = tabNavigation.getMenu();
        menu.clear();
        for (int i = 0; i < tabs.size(); i++) {
            BrowserTab tab = tabs.get(i);
            String title = tab.getTitle();
            menu.add(0, i, i, title == null || title.isEmpty() ? tab.getUrl() : title).setCheckable(true).setChecked(tab == currentTab);
        }
    }

    /** After a history move, the home screen or the web area shows, as the current tab's title says. */
    public static void updateNavigation() {
        boolean home = "Home".equals(currentTab.getTitle());
        MainActivity.webContainer.setVisibility(home ? View.GONE : View.VISIBLE);
        currentTab.activity.mainButtons.setVisibility(home ? View.VISIBLE : View.GONE);
    }

    public static void setCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    /** Resumes the tabs paused in onPause and puts the current one back into a new MainActivity. */
    public static void restoreTabs() {
        for (BrowserTab tab : tabs) {
            tab.onResume();
        }
        currentTab.activity.showCurrentTab();
        notifyTabsChanged();
    }

    /** Hides every tab but the current one. */
    public static void hideAll() {
        for (BrowserTab tab : tabs) {
            if (tab != currentTab) {
                tab.setVisibility(View.GONE);
            }
        }
    }
}
