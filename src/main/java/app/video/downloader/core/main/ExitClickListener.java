package app.video.downloader.core.main;

import android.preference.PreferenceManager;
import android.view.View;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import app.ads.TabManager;
import app.video.downloader.core.browser.BrowserTab;

/**
 * The exit dialog's exit button: leaves the app. With "tab_close" on (the default) the tabs are
 * destroyed and dropped; otherwise they stay for the next MainActivity.
 */
public class ExitClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ExitClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("tab_close", true)) {
            for (BrowserTab tab : TabManager.tabs) {
                tab.destroy();
            }
            TabManager.tabs.clear();
        }
        activity.finishAffinity();
    }
}
