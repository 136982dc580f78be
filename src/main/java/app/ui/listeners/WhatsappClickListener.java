/*
 * Home screen button that logs a "whatsapp" event and starts StoryActivity from the held
 * MainActivity. Like the other home and bottom bar listeners, it writes HomeClickEvent into the
 * shared VDApp.eventParams bundle, so that key holds the latest click.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.daldelin.freedownloader.videodownload.VDApp;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;
import com.daldelin.freedownloader.videodownload.activity.StoryActivity;

public class WhatsappClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public WhatsappClickListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        VDApp.eventParams.putString("HomeClickEvent", "whatsapp");
        MainActivity.analytics.logEvent("whatsapp", VDApp.eventParams);
        this.activity.startActivity(new Intent(this.activity, StoryActivity.class));
    }
}
