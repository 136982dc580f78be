package app.video.downloader.core.browser;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;
import com.daldelin.freedownloader.videodownload.view.HorizontalProgressBar;

import java.util.HashMap;

import app.ads.TabManager;
import app.ads.VideoUrlFetcher;
import app.ui.listeners.DownloadListener;

/**
 * One browser tab. Its page keeps MainActivity's URL field, progress bar and tab list in step, and
 * a video it sees loading (or a Dailymotion video page it is on) is offered for download through
 * MainActivity.pendingUrl and the download bar.
 */
public class BrowserTab extends WebView {
    public static final String DESKTOP_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

    public EditText urlField;
    public HorizontalProgressBar progressBar;
    public MainActivity activity;
    public boolean desktopMode;
    public CustomChromeClient chromeClient;
    public int searchEngine;
    boolean isCurrentTab;
    /** True while the tab is on its home page; a new tab starts there. */
    private boolean home = true;

    public BrowserTab(Activity context, HorizontalProgressBar progressBar, boolean desktopMode, EditText urlField, MainActivity activity) {
        super(context);
        this.progressBar = progressBar;
        this.desktopMode = desktopMode;
        this.urlField = urlField;
        this.activity = activity;
        chromeClient = new CustomChromeClient(progressBar, this, activity);
        setWebChromeClient(chromeClient);
        setWebViewClient(new TabClient());
        setDownloadListener(new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (mimetype != null && mimetype.startsWith("video/")) {
                    offer(url);
                }
            }
        });
        applySettings();
    }

    /**
     * Desktop mode, JavaScript, cookies and the search engine ("search", 1..13) from the settings;
     * long presses go to the activity's context menu (MainActivity rebinds tabs on resume).
     */
    public void applySettings() {
        activity.registerForContextMenu(this);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(desktopMode ? DESKTOP_AGENT : null);
        settings.setUseWideViewPort(desktopMode);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        TabManager.setCookiesEnabled(prefs.getBoolean("cookie", true));
        searchEngine = Integer.parseInt(prefs.getString("search", "1"));
    }

    public void setIsCurrentTab(boolean isCurrentTab) {
        this.isCurrentTab = isCurrentTab;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /** The desktop switch (left drawer item 7): reloads the page with the desktop or mobile agent. */
    public void setDesktopMode(boolean on) {
        desktopMode = on;
        applySettings();
        reload();
    }

    /** Leaves the page for the blank home page, whose title is "Home" (MainActivity's home screen). */
    public void showHome() {
        loadUrl("about:blank");
        home = true;
        if (isCurrentTab) {
            urlField.setText("Home");
        }
    }

    @Override
    public void loadUrl(String url) {
        home = false;
        super.loadUrl(url);
    }

    @Override
    public String getTitle() {
        return home ? "Home" : super.getTitle();
    }

    /** A video file or stream seen by the current tab (a path ending in a video extension), or a vimeo.com/<digits> page. */
    void detect(String url) {
        String path = Uri.parse(url).getPath();
        if (isCurrentTab && path != null && (path.toLowerCase().matches(".*\\.(mp4|m3u8|webm|3gp|mkv|mov|m4v)")
                || url.contains("vimeo.com/") && url.substring(url.lastIndexOf("/") + 1).matches("\\d+"))) {
            offer(url);
        }
    }

    /** May run off the main thread: MainActivity.handler shows the download bar. */
    void offer(String url) {
        MainActivity.pendingUrl = url;
        MainActivity.pendingDownload = true;
        MainActivity.handler.sendEmptyMessage(0);
    }

    class TabClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            home = "about:blank".equals(url);
            if (isCurrentTab && !home) {
                urlField.setText(url);
                activity.mainButtons.setVisibility(View.GONE);
                MainActivity.webContainer.setVisibility(View.VISIBLE);
            }
            detect(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            TabManager.notifyTabsChanged();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (isCurrentTab && !home) {
                urlField.setText(url);
            }
            detect(url);
            // Dailymotion pages are scripted: the fetcher asks its JSON API for the streams.
            if (url.startsWith("https://www.dailymotion.com/video/")) {
                new VideoUrlFetcher(url, false, new DownloadListener() {
                    @Override
                    public void onUrlsFetched(HashMap<String, String> urls, String title) {
                        for (String quality : new String[]{"1080p", "720p", "480p", "380p", "Download", "240p"}) {
                            if (urls.get(quality) != null) {
                                offer(urls.get(quality));
                                return;
                            }
                        }
                    }
                }).execute();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            detect(url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            detect(request.getUrl().toString());
            return null;
        }
    }
}
