/*
 * Checks how MainActivity moves between its home buttons and the web view. It covers the bottom
 * bar's back, forward and home, the toolbar home action, and the order in which the back key
 * unwinds full-screen video, the drawer, the downloads fragment, tab history and home. It also
 * covers the exit dialog and how the tab_close setting decides whether tabs survive exit. web
 * opens a tab and fills its history, settle lets the drawer finish moving, and assertHome checks
 * that the two views have opposite visibility.
 */
package com.daldelin.freedownloader.videodownload;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import org.junit.Test;

import java.time.Duration;

import app.ads.TabManager;
import app.video.downloader.core.browser.BrowserTab;

/** Navigation: bottom bar, toolbar home, back key order, exit dialog. */
public class NavigationTest extends AppTestBase {
    private BrowserTab web(MainActivity a, String... pages) {
        // Each pushed entry becomes the shadow WebView's newest history item, so the last argument
        // is the tab's current URL.
        a.facebookButton.performClick();
        BrowserTab t = TabManager.getCurrentTab();
        for (String p : pages) shadowOf(t).pushEntryToHistory(p);
        return t;
    }

    private void settle(MainActivity a) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // DrawerLayout moves by a scroller. computeScroll, after a second of clock time, lets it
        // reach its final open or closed state before the next check.
        a.drawerLayout.computeScroll();
        shadowOf(getMainLooper()).idle();
    }

    private void assertHome(MainActivity a, boolean home) {
        assertEquals(home ? View.VISIBLE : View.GONE, a.mainButtons.getVisibility());
        assertEquals(home ? View.GONE : View.VISIBLE, MainActivity.webContainer.getVisibility());
    }

    @Test
    public void bottomBarAndToolbarHome() {
        MainActivity a = startMain();
        web(a);
        // With no history behind the current page, back from the web view returns home.
        a.backButton.performClick();
        assertHome(a, true);
        BrowserTab t = web(a, "https://x.org/1", "https://x.org/2");
        a.backButton.performClick();
        assertEquals("https://x.org/1", t.getUrl());
        a.forwardButton.performClick();
        assertEquals("https://x.org/2", t.getUrl());
        assertHome(a, false);
        a.homeLayout.performClick();
        assertHome(a, true);
        assertEquals("Home", a.urlField.getText().toString());
        web(a);
        a.toolbar.getMenu().performIdentifierAction(R.id.action_home, 0);
        assertHome(a, true);
    }

    @Test
    public void backKeyOrder() {
        MainActivity a = startMain();
        BrowserTab t = web(a, "https://x.org/1", "https://x.org/2");
        boolean[] hidden = {false};
        // The custom view stands in for full-screen video, and its hide callback sets the flag so
        // the test can see that it was dismissed.
        t.chromeClient.onShowCustomView(new View(a), () -> hidden[0] = true);
        a.drawerLayout.openDrawer(GravityCompat.START, false);
        settle(a);
        // The first back only ends the custom view and leaves the open drawer alone.
        a.onBackPressed();
        assertTrue(hidden[0]);
        assertTrue(a.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The second back closes the drawer without touching the tab's history.
        a.onBackPressed();
        settle(a);
        assertFalse(a.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals("https://x.org/2", t.getUrl());
        a.progressLayout.performClick();
        shadowOf(getMainLooper()).idle();
        assertNotNull(a.fragmentManager.findFragmentByTag("progress"));
        // Back removes the downloads fragment while the URL stays on the second entry; only the
        // next back steps history to the first.
        a.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertNull(a.fragmentManager.findFragmentByTag("progress"));
        assertEquals("https://x.org/2", t.getUrl());
        a.onBackPressed();
        assertEquals("https://x.org/1", t.getUrl());
        assertHome(a, false);
        // At the first history entry, back goes home, and from home the next back opens the exit
        // dialog, whose cancel keeps the activity running.
        a.onBackPressed();
        assertHome(a, true);
        assertEquals("Home", a.urlField.getText().toString());
        assertFalse(a.exitDialog.isShowing());
        a.onBackPressed();
        assertTrue(a.exitDialog.isShowing());
        a.cancelButton.performClick();
        assertFalse(a.exitDialog.isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void exitLeavesAndTabCloseDecidesTabs() {
        MainActivity a = startMain();
        a.onBackPressed();
        a.exitButton.performClick();
        assertTrue(a.isFinishing());
        // In this first run, exit empties TabManager.tabs. With tab_close stored as false, the
        // single tab survives exit and the dialog is dismissed.
        assertTrue(TabManager.tabs.isEmpty());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("tab_close", false).commit();
        MainActivity b = startMain();
        b.onBackPressed();
        b.exitButton.performClick();
        assertTrue(b.isFinishing());
        assertFalse(b.exitDialog.isShowing());
        assertEquals(1, TabManager.tabs.size());
    }
}
