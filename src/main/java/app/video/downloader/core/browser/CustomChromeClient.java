/*
 * Progress reaches the shared bar only from the current tab, so tabs loading in the background
 * leave it alone. For full-screen video, the page's view is laid over the window's decor view and
 * taken off again, and inCustomView records which state holds.
 */
package app.video.downloader.core.browser;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;
import com.daldelin.freedownloader.videodownload.view.HorizontalProgressBar;

/**
 * Feeds a tab's loading progress into the progress bar, and shows a page's full-screen video over
 * the whole window until the page or the back key ends it.
 */
public class CustomChromeClient extends WebChromeClient {
    /**
     * True from onShowCustomView until onHideCustomView removes the view.
     */
    public boolean inCustomView;
    private final HorizontalProgressBar progressBar;
    private final BrowserTab tab;
    private final MainActivity activity;
    private View customView;
    private CustomViewCallback callback;

    public CustomChromeClient(HorizontalProgressBar progressBar, BrowserTab tab, MainActivity activity) {
        this.progressBar = progressBar;
        this.tab = tab;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (tab.isCurrentTab) {
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        customView = view;
        this.callback = callback;
        inCustomView = true;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        // The guard makes a hide call with nothing shown, or a second hide, do nothing, so a hide
        // before any show never touches the null callback.
        if (inCustomView) {
            inCustomView = false;
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
            // Tells the WebView the full-screen view is gone, so the page can leave its
            // full-screen state.
            callback.onCustomViewHidden();
        }
    }
}
