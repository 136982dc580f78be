/*
 * Closes the player screen by finishing the PlayerActivity it was given when its view is clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.daldelin.freedownloader.videodownload.activity.PlayerActivity;

public class PlayerCloseListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerCloseListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }
}
