/*
 * Toggles playback of PlayerActivity's static video view on each tap. The button image shows the
 * action the next tap will perform: play while paused, pause while playing. After the controls and
 * progress are refreshed, the static playing flag is set to match the new state.
 */
package app.ui.listeners;

import android.view.View;

import com.daldelin.freedownloader.videodownload.R;
import com.daldelin.freedownloader.videodownload.activity.PlayerActivity;

public class PlayPauseClickListener implements View.OnClickListener {

    private final PlayerActivity activity;

    public PlayPauseClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PlayerActivity.videoView.isPlaying()) {
            PlayerActivity.videoView.pause();
            PlayerActivity.playPauseButton.setImageResource(R.drawable.player_play);
            activity.refreshControls();
            activity.updateProgress();
            PlayerActivity.playing = false;
        } else {
            PlayerActivity.videoView.start();
            PlayerActivity.playPauseButton.setImageResource(R.drawable.player_pause);
            activity.refreshControls();
            activity.updateProgress();
            PlayerActivity.playing = true;
        }
    }
}
