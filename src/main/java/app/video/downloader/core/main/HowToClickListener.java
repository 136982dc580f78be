/*
 * Logs the home-screen click and hands the how-to video address to whatever app handles VIEW
 * intents. The current tab is not touched.
 */
package app.video.downloader.core.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.daldelin.freedownloader.videodownload.VDApp;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;

/**
 * Home shortcut: opens the how-to video, the same one as the toolbar's help item.
 */
public class HowToClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public HowToClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View ignored) {
        MainActivity.analytics.logEvent("howtouse_home_click", VDApp.eventParams);
        // If no app can handle the VIEW intent, startActivity throws ActivityNotFoundException,
        // which is not caught here.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=fKKd6N93owg")));
    }
}
