package app.video.downloader.core.main;

import android.view.View;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;

/**
 * Loads a URL shared into the app in the current tab, shows the web area and closes the "Please
 * Wait" dialog.
 */
public class DelayedUrlLoader implements Runnable {
    public final MainActivity activity;
    public final String url;

    public DelayedUrlLoader(MainActivity mainActivity, String url) {
        this.activity = mainActivity;
        this.url = url;
    }

    @Override
    public void run() {
        MainActivity.currentTab.loadUrl(url);
        activity.urlField.setText(url);
        activity.mainButtons.setVisibility(View.GONE);
        MainActivity.webContainer.setVisibility(View.VISIBLE);
        activity.progressDialog.dismiss();
    }
}
