/*
 * Drives MainActivity's browser tabs through the buttons and menu of the right navigation drawer.
 * TabManager keeps the tab list and the current tab in statics, so a second MainActivity started
 * within the same test finds the same tabs and reattaches the current tab under the shared
 * webContainer. The delete helper taps remove, confirms the dialog, and idles the looper before
 * the assertions.
 */
package com.daldelin.freedownloader.videodownload;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import app.ads.TabManager;
import app.video.downloader.core.browser.BrowserTab;

/** Tabs: add, list, switch, delete, restore into a new MainActivity. */
public class TabsTest extends AppTestBase {
    private void click(MainActivity a, int id) {
        // The tab buttons are reached through the drawer's first header view.
        a.rightNavigation.getHeaderView(0).findViewById(id).performClick();
    }

    private void delete(MainActivity a) {
        click(a, R.id.remove_tab);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the removal posted before the caller checks the result.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void addListSwitchAndRestore() {
        MainActivity a = startMain();
        // Loading a page in the first tab gives it the URL checked later.
        a.facebookButton.performClick();
        BrowserTab first = TabManager.getCurrentTab();
        // addButton and the header's add_ta both add a tab, so the count goes from 1 to 2 to 3.
        a.addButton.performClick();
        assertEquals("2", a.tabCount.getText().toString());
        click(a, R.id.add_ta);
        assertEquals("3", a.tabCount.getText().toString());
        assertEquals(View.VISIBLE, a.mainButtons.getVisibility());
        Menu m = a.rightNavigation.getMenu();
        assertEquals(3, m.size());
        // The newest tab becomes current, and only its menu item is checked.
        assertTrue(m.getItem(2).isChecked());
        assertFalse(m.getItem(0).isChecked());
        // Menu item id 0 selects the first tab here, and its page and container come back into
        // view.
        m.performIdentifierAction(0, 0);
        assertSame(first, TabManager.getCurrentTab());
        assertTrue(a.rightNavigation.getMenu().getItem(0).isChecked());
        assertEquals("https://www.facebook.com", a.urlField.getText().toString());
        assertEquals(View.VISIBLE, MainActivity.webContainer.getVisibility());
        // The new activity rebuilds its count, URL and menu from TabManager's static state.
        MainActivity b = startMain();
        assertEquals("3", b.tabCount.getText().toString());
        assertEquals("https://www.facebook.com", b.urlField.getText().toString());
        assertSame(first, TabManager.getCurrentTab());
        assertEquals(3, b.rightNavigation.getMenu().size());
        assertTrue(b.rightNavigation.getMenu().getItem(0).isChecked());
        // The first tab's view is reparented, so its grandparent is the shared webContainer.
        assertSame(MainActivity.webContainer, first.getParent().getParent());
    }

    @Test
    public void deleteRemovesCurrentTabOrResetsTheLastOne() {
        MainActivity a = startMain();
        BrowserTab first = TabManager.getCurrentTab();
        a.addButton.performClick();
        a.addButton.performClick();
        BrowserTab second = TabManager.tabs.get(1);
        // With three tabs and the third current, delete removes the third and makes the first
        // current.
        delete(a);
        assertEquals(Arrays.asList(first, second), TabManager.tabs);
        assertSame(first, TabManager.getCurrentTab());
        assertEquals("2", a.tabCount.getText().toString());
        // Deleting the first leaves only second.
        delete(a);
        assertEquals(Arrays.asList(second), TabManager.tabs);
        assertSame(second, TabManager.getCurrentTab());
        assertEquals(1, a.rightNavigation.getMenu().size());
        a.facebookButton.performClick();
        // Deleting the last remaining tab keeps it but resets it to Home, shows the main buttons
        // and hides webContainer.
        delete(a);
        assertEquals(Arrays.asList(second), TabManager.tabs);
        assertEquals("Home", second.getTitle());
        assertEquals("1", a.tabCount.getText().toString());
        assertEquals(View.VISIBLE, a.mainButtons.getVisibility());
        assertEquals(View.GONE, MainActivity.webContainer.getVisibility());
    }
}
