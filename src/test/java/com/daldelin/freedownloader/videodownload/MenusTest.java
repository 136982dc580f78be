/*
 * Exercises MainActivity's menus: the toolbar options, the left drawer and the long-press context
 * menu of the current BrowserTab, plus the cookie and desktop-mode switches. Each test starts from
 * a new MainActivity and its current tab. tap fires a menu item, idles the main looper so posted
 * work runs, and returns the next started activity intent or null. openPage loads a URL and then
 * fires onPageStarted by hand, so the activity's page-start handling runs. longPress fakes a hit
 * test result and has the tab fill a real context menu.
 */
package com.daldelin.freedownloader.videodownload;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView.HitTestResult;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.daldelin.freedownloader.videodownload.activity.Bookmark_Activity;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;
import com.daldelin.freedownloader.videodownload.activity.SettingsActivity;
import com.daldelin.freedownloader.videodownload.activity.StoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;

import app.ads.TabManager;
import app.video.downloader.core.browser.BrowserTab;

public class MenusTest extends AppTestBase {
    private MainActivity a;
    private BrowserTab tab;

    @Before
    public void start() {
        a = startMain();
        tab = TabManager.getCurrentTab();
    }

    private Intent tap(Menu menu, int id) {
        menu.performIdentifierAction(id, 0);
        shadowOf(getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each tap sees only the activity
        // that this tap started.
        return shadowOf(a).getNextStartedActivity();
    }

    private void openPage(String url) {
        tab.loadUrl(url);
        // Robolectric's WebView does not run client callbacks on loadUrl, so the page start is
        // delivered directly to the tab's client.
        shadowOf(tab).getWebViewClient().onPageStarted(tab, url, null);
    }

    private void saveBookmark(String name) {
        tap(a.toolbar.getMenu(), R.id.action_book);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView field = d.findViewById(R.id.name);
        // The name field starts out holding the tab's title; the expected text goes through
        // String.valueOf, so a null title compares as the text null.
        assertEquals(String.valueOf(tab.getTitle()), field.getText().toString());
        field.setText(name);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void bookmarkItemSavesNamedPagesAndReplacesSameName() throws Exception {
        File file = new File(app.getFilesDir(), "bookmarks.oi");
        // An empty name is refused with a toast and nothing is written. The later saves reuse the
        // name A, so the third save replaces the first URL under A.
        saveBookmark("");
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        openPage("http://127.0.0.1:1/one");
        saveBookmark("A");
        openPage("http://127.0.0.1:1/two");
        saveBookmark("B");
        openPage("http://127.0.0.1:1/three");
        saveBookmark("A");
        // The file holds one Java-serialized map from name to URL. Map equals ignores the map's
        // type and order, so comparing it with a HashMap is enough.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Map<?, ?> map = (Map<?, ?>) in.readObject();
            Map<String, String> want = new HashMap<>();
            want.put("A", "http://127.0.0.1:1/three");
            want.put("B", "http://127.0.0.1:1/two");
            assertEquals(want, map);
        }
    }

    @Test
    public void toolbarSharesAppOpensHelpAndGoesHome() {
        Intent chooser = tap(a.toolbar.getMenu(), R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + a.getPackageName()));
        Intent help = tap(a.toolbar.getMenu(), R.id.help);
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("https://www.youtube.com/watch?v=fKKd6N93owg", help.getDataString());
        openPage("http://127.0.0.1:1/page");
        // Loading a page hides the home buttons; the home action shows them again and hides the
        // web container.
        assertEquals(View.GONE, a.mainButtons.getVisibility());
        tap(a.toolbar.getMenu(), R.id.action_home);
        assertEquals(View.VISIBLE, a.mainButtons.getVisibility());
        assertEquals(View.GONE, MainActivity.webContainer.getVisibility());
    }

    private Menu longPress(int type, String extra) throws Exception {
        shadowOf(tab).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        // ContextMenuBuilder is internal to the platform, so it is built by reflection with the
        // activity as its Context. createContextMenu then lets the tab's own handler fill it for
        // the faked hit test result.
        ContextMenu m = (ContextMenu) Class.forName("com.android.internal.view.menu.ContextMenuBuilder")
                .getConstructor(Context.class).newInstance(a);
        tab.createContextMenu(m);
        return m;
    }

    @Test
    public void pageContextMenuDownloadsOrShowsImagesAndCopiesLinks() throws Exception {
        String img = "http://127.0.0.1:1/pics/cat.png";
        Menu m = longPress(HitTestResult.IMAGE_TYPE, img);
        // Image hits get two items, with ids 1 (download) and 2 (see). Link hits get one, with id
        // 3. Unknown hits get none.
        assertEquals(2, m.size());
        assertEquals(a.getString(R.string.download_picture), m.findItem(1).getTitle());
        assertEquals(a.getString(R.string.see_picture), m.findItem(2).getTitle());
        m.performIdentifierAction(1, 0);
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        // A data: URI image is not queued: the DownloadManager request count stays at 1, and a
        // toast is shown instead.
        longPress(HitTestResult.IMAGE_TYPE, "data:image/png;base64,iVBORw0KGgo=").performIdentifierAction(1, 0);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals("This picture can't be downloaded", ShadowToast.getTextOfLatestToast());
        // m was built for the first image. Item 2 loads that URL, not the data URI set by the
        // later long press, so it uses the URL captured when the menu was built.
        m.performIdentifierAction(2, 0);
        assertEquals(img, tab.getUrl());
        String link = "http://127.0.0.1:1/article";
        m = longPress(HitTestResult.ANCHOR_TYPE, link);
        assertEquals(1, m.size());
        assertEquals(a.getString(R.string.save_link), m.findItem(3).getTitle());
        m.performIdentifierAction(3, 0);
        ClipboardManager cb = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying a link puts the bare URL as the first item of the primary clip.
        assertEquals(link, cb.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(0, longPress(HitTestResult.UNKNOWN_TYPE, null).size());
    }

    @Test
    public void leftDrawerItemsOpenWhatTheyName() {
        Menu nav = a.leftNavigation.getMenu();
        assertEquals(Bookmark_Activity.class.getName(), tap(nav, R.id.nav_bookmarks).getComponent().getClassName());
        assertEquals(StoryActivity.class.getName(), tap(nav, R.id.nav_status).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), tap(nav, R.id.nav_settings).getComponent().getClassName());
        assertEquals(Intent.ACTION_CHOOSER, tap(nav, R.id.nav_share).getAction());
        tap(nav, R.id.nav_downloads);
        // The downloads item adds a fragment tagged progress, and home removes it again.
        assertNotNull(a.fragmentManager.findFragmentByTag("progress"));
        tap(nav, R.id.nav_home);
        assertNull(a.fragmentManager.findFragmentByTag("progress"));
        openPage("http://127.0.0.1:1/page");
        // Home from a loaded page brings back the home buttons and sets the URL field to the text
        // Home.
        tap(nav, R.id.nav_home);
        assertEquals(View.VISIBLE, a.mainButtons.getVisibility());
        assertEquals("Home", a.urlField.getText().toString());
    }

    @Test
    public void cookieAndDesktopSwitches() {
        Menu nav = a.leftNavigation.getMenu();
        assertTrue(a.cookieSwitch.isChecked());
        tap(nav, R.id.nav_cookie);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("cookie", true));
        // Turning cookies off stores false under cookie and stops the process-wide CookieManager
        // from accepting cookies.
        assertFalse(CookieManager.getInstance().acceptCookie());
        tap(nav, R.id.nav_desktop);
        assertTrue(tab.desktopMode);
        // Desktop mode sets the tab's user agent to DESKTOP_AGENT, and a second tap switches it
        // back to another agent.
        assertEquals(BrowserTab.DESKTOP_AGENT, tab.getSettings().getUserAgentString());
        tap(nav, R.id.nav_desktop);
        assertFalse(tab.desktopMode);
        assertNotEquals(BrowserTab.DESKTOP_AGENT, tab.getSettings().getUserAgentString());
        // A new MainActivity reads the stored false, so its switch starts unchecked and cookies
        // stay off.
        assertFalse(startMain().cookieSwitch.isChecked());
        assertFalse(CookieManager.getInstance().acceptCookie());
    }
}
