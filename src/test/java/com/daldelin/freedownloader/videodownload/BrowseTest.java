package com.daldelin.freedownloader.videodownload;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;
import com.daldelin.freedownloader.videodownload.activity.StoryActivity;

import org.junit.Test;

import app.ads.TabManager;

/** Browsing from the URL bar, and the home shortcuts. */
public class BrowseTest extends AppTestBase {
    private String go(MainActivity a, String text) {
        a.urlField.setText(text);
        // Calling onEditorAction directly runs the field's editor-action listener with the given
        // action id.
        a.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        return TabManager.getCurrentTab().getUrl();
    }

    @Test
    public void typedUrlLoadsAndClientsKeepBarInStep() {
        MainActivity a = startMain();
        assertEquals("https://example.com/a", go(a, "https://example.com/a"));
        WebView tab = TabManager.getCurrentTab();
        assertEquals("https://example.com/a", a.urlField.getText().toString());
        assertEquals(View.GONE, a.mainButtons.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.webContainer.getVisibility());
        // The tab sits inside an intermediate view, so the web container is the tab's grandparent.
        assertSame(MainActivity.webContainer, tab.getParent().getParent());
        // Calls the tab's WebViewClient and WebChromeClient directly, as WebView would, to show
        // that the bar text and progress follow the page.
        shadowOf(tab).getWebViewClient().onPageStarted(tab, "https://example.com/b", null);
        assertEquals("https://example.com/b", a.urlField.getText().toString());
        tab.getWebChromeClient().onProgressChanged(tab, 40);
        assertEquals(40, a.progressBar.progress);
    }

    @Test
    public void hostsAndWordsBecomeUrlsOfDefaultEngine() {
        MainActivity a = startMain();
        assertEquals("http://example.org/x", go(a, "example.org/x"));
        // Text without a dot or space is still expected to be treated as a host, not as a search.
        assertEquals("http://wwwexample", go(a, "wwwexample"));
        assertEquals("https://www.google.com/search?q=cat+videos", go(a, "cat videos"));
        a.urlField.setText("dog");
        a.urlField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The DONE action is expected not to navigate, so the tab keeps the previous search URL.
        assertEquals("https://www.google.com/search?q=cat+videos", TabManager.getCurrentTab().getUrl());
        // Shows form encoding: a space becomes "+", "&" becomes %26, "#" becomes %23, "+" becomes
        // %2B and "%" becomes %25.
        assertEquals("https://www.google.com/search?q=tom+%26+jerry+%231+c%2B%2B+100%25", go(a, "tom & jerry #1 c++ 100%"));
    }

    @Test
    public void searchUsesEngineChosenInSettings() {
        // With the "search" preference set to "3", the query is expected in parameter p of that
        // engine's URL.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("search", "3").commit();
        assertEquals("https://search.yahoo.com/search?p=cat+videos", go(startMain(), "cat videos"));
    }

    @Test
    public void homeShortcutsOpenTheirSites() {
        MainActivity a = startMain();
        View[] tiles = {a.facebookButton, a.instagramButton, a.twitterButton, a.vimeoButton, a.dailymotionButton};
        String[] urls = {"https://www.facebook.com", "https://www.instagram.com", "https://twitter.com",
                "https://vimeo.com", "https://www.dailymotion.com"};
        for (int i = 0; i < tiles.length; i++) {
            // Returns to the home buttons before each tile, so every round starts from the home
            // screen.
            a.homeLayout.performClick();
            assertEquals(View.VISIBLE, a.mainButtons.getVisibility());
            tiles[i].performClick();
            assertEquals(urls[i], TabManager.getCurrentTab().getUrl());
            assertEquals(View.GONE, a.mainButtons.getVisibility());
            assertEquals(View.VISIBLE, MainActivity.webContainer.getVisibility());
        }
        while (shadowOf(a).getNextStartedActivity() != null) ;
        a.howToButton.performClick();
        Intent howTo = shadowOf(a).getNextStartedActivity();
        a.toolbar.getMenu().performIdentifierAction(R.id.help, 0);
        assertEquals(Intent.ACTION_VIEW, howTo.getAction());
        // The help menu item must open the same data as the how-to button.
        assertEquals(shadowOf(a).getNextStartedActivity().getData(), howTo.getData());
        a.whatsappButton.performClick();
        assertEquals(StoryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
