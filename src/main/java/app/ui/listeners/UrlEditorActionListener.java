/*
 * Handles editor actions on the URL field. On the Go action, the typed text becomes a page load on
 * MainActivity.currentTab, either as a URL or as a query to the tab's chosen search engine. The
 * keyboard is then hidden, and the tab's container is made the only child of the web container.
 * Any other action only hides the keyboard. Both paths return true, so the event is consumed.
 */
package app.ui.listeners;

import android.content.Context;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.TabManager;
import app.video.downloader.core.browser.BrowserTab;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;

public class UrlEditorActionListener implements TextView.OnEditorActionListener {

    private final MainActivity activity;

    public UrlEditorActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The cursor is made visible on every action, whether it is Go or not.
        activity.urlField.setCursorVisible(true);

        if (actionId == EditorInfo.IME_ACTION_GO) {
            String url = activity.urlField.getText().toString();

            if (url.contains("http://") || url.contains("https://")) {
                MainActivity.currentTab.loadUrl(url);
            } else if (url.contains("www")) {
                MainActivity.currentTab.loadUrl("http://" + url);
            } else if (url.contains(".")) {
                MainActivity.currentTab.loadUrl("http://" + url);
            } else {
                // The query is percent-encoded, with spaces left to become "+". A searchEngine value
                // outside 1..13 matches no case, so nothing is loaded.
                url = Uri.encode(url, " ");
                switch (MainActivity.currentTab.searchEngine) {
                    case 1: // Google
                        MainActivity.currentTab.loadUrl("https://www.google.com/search?q=" + url.replaceAll(" ", "+"));
                        break;
                    case 2: // Bing
                        MainActivity.currentTab.loadUrl("http://www.bing.com/search?q=" + url.replaceAll(" ", "+"));
                        break;
                    case 3: // Yahoo
                        MainActivity.currentTab.loadUrl("https://search.yahoo.com/search?p=" + url.replaceAll(" ", "+"));
                        break;
                    case 4: // DuckDuckGo
                        MainActivity.currentTab.loadUrl("https://duckduckgo.com/?q=" + url.replaceAll(" ", "+"));
                        break;
                    case 5: // Ask.com
                        MainActivity.currentTab.loadUrl("http://www.ask.com/web?q=" + url.replaceAll(" ", "+"));
                        break;
                    case 6: // Wow.com
                        MainActivity.currentTab.loadUrl("http://www.wow.com/search?s_it=search-thp&v_t=na&q=" + url.replaceAll(" ", "+"));
                        break;
                    case 7: // AOL.com
                        MainActivity.currentTab.loadUrl("https://search.aol.com/aol/search?s_chn=prt_ticker-test-g&q=" + url.replaceAll(" ", "+"));
                        break;
                    case 8: // WebCrawler
                        MainActivity.currentTab.loadUrl("https://www.webcrawler.com/serp?q=" + url.replaceAll(" ", "+"));
                        break;
                    case 9: // MyWebSearch
                        MainActivity.currentTab.loadUrl("http://int.search.mywebsearch.com/mywebsearch/GGmain.jhtml?searchfor=" + url.replaceAll(" ", "+"));
                        break;
                    case 10: // InfoSpace.com
                        MainActivity.currentTab.loadUrl("http://search.infospace.com/search/web?q=" + url.replaceAll(" ", "+"));
                        break;
                    case 11: // Yandex.com
                        MainActivity.currentTab.loadUrl("https://www.yandex.com/search/?text=" + url.replaceAll(" ", "+"));
                        break;
                    case 12: // StartPage
                        MainActivity.currentTab.loadUrl("https://www.startpage.com/do/search?q=" + url.replaceAll(" ", "+"));
                        break;
                    case 13: // SearX
                        MainActivity.currentTab.loadUrl("https://searx.me/?q=" + url.replaceAll(" ", "+"));
                        break;
                }
            }

            // getCurrentFocus returns null when no view in the window has focus, and then the
            // keyboard is left alone.
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // TabManager.getCurrentTab is read separately from MainActivity.currentTab, which
            // received the load. This tab is marked current, and its URL is written back into the
            // field.
            BrowserTab tab = TabManager.getCurrentTab();
            tab.setIsCurrentTab(true);
            activity.urlField.setText(tab.getUrl());
            activity.mainButtons.setVisibility(View.GONE);
            MainActivity.webContainer.setVisibility(View.VISIBLE);
            // If tabContainer is already inside webContainer, removeAllViews detaches it, so the
            // addView below does not throw IllegalStateException for a child that already has a
            // parent. Any other children are dropped as well.
            MainActivity.webContainer.removeAllViews();
            // Full-size RelativeLayout params make the tab container fill the web container.
            activity.tabContainer.setLayoutParams(
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                    )
            );
            MainActivity.webContainer.addView(activity.tabContainer);
            activity.tabContainer.setVisibility(View.VISIBLE);

            return true;
        } else {
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // Returning true here as well marks non-Go actions as handled, even though no URL is
            // loaded.
            return true;
        }
    }
}
