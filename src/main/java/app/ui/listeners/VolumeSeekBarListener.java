/*
 * Maps the player's volume bar straight onto the music stream's volume index. No system volume
 * panel appears, because the flags passed are 0.
 */
package app.ui.listeners;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.daldelin.freedownloader.videodownload.activity.PlayerActivity;

public class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final PlayerActivity activity;

    public VolumeSeekBarListener(PlayerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        // The bar's maximum is reset to the stream maximum on every change, and currentVolume is
        // read back from AudioManager rather than taken from progress.
        activity.volumeBar.setMax(activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        activity.volumeBar.setProgress(progress);
        activity.currentVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // No action needed
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // No action needed
    }
}
