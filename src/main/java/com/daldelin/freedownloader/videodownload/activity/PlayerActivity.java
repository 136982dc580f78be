/*
 * Plays the file named by the "path" extra in a VideoView, hands each control to a listener object
 * that receives this activity, and refreshes a position/duration label once a second. The view,
 * button, playing flag and path are static, and every onCreate reassigns them, so they always
 * point at the most recently created player. updateProgress and the ticker call each other: the
 * ticker calls updateProgress, which queues the ticker again one second later only while the video
 * plays. Once playback pauses, the chain stops until updateProgress is called again.
 */
package com.daldelin.freedownloader.videodownload.activity;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.daldelin.freedownloader.videodownload.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.config.AdConfig;
import app.ui.listeners.BrightnessSeekBarListener;
import app.ui.listeners.PlayPauseClickListener;
import app.ui.listeners.PlayerAdListener;
import app.ui.listeners.PlayerCloseListener;
import app.ui.listeners.ShareClickListener;
import app.ui.listeners.VolumeSeekBarListener;

/**
 * Plays the video file of the "path" extra, with play/pause, brightness and volume bars, share,
 * close and a banner slot. The listeners in app.ui.listeners do the work of each control.
 */
public class PlayerActivity extends Activity {
    public static VideoView videoView;
    public static ImageView playPauseButton;
    /**
     * Set to true when onCreate starts playback; nothing in this class sets it back to false.
     */
    public static boolean playing;
    public static String videoPath;

    /** The system brightness at start, 0..255. */
    public int brightness;
    public SeekBar brightnessBar;
    public AudioManager audioManager;
    public SeekBar volumeBar;
    /**
     * Music-stream volume index, on the same 0..getStreamMaxVolume scale as the volume bar, so it
     * can be used as the bar's progress without conversion.
     */
    public int currentVolume;
    public View adPlaceholder;
    public View adContainer;
    public TextView timeText;

    /** Repeats updateProgress every second while the video plays. */
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_player);
        videoPath = getIntent().getStringExtra("path");
        videoView = findViewById(R.id.player_video);
        playPauseButton = findViewById(R.id.player_play_pause);
        timeText = findViewById(R.id.player_time);
        brightnessBar = findViewById(R.id.player_brightness);
        volumeBar = findViewById(R.id.player_volume);

        // Falls back to 128 when the system setting cannot be read.
        brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        brightnessBar.setMax(100);
        // Maps 0..255 onto the bar's 0..100 with integer division, e.g. 128 * 100 / 255 = 12800 /
        // 255 = 50 and 255 gives 100. The listener is attached only after this, so this first
        // setProgress does not reach it.
        brightnessBar.setProgress(brightness * 100 / 255);
        brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The bar's maximum is the stream's maximum, so a bar position is directly a volume index.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // Needs audioManager and the bar's maximum set first. It also runs before the volume
        // listener is attached, so the initial sync does not change the volume.
        refreshControls();
        volumeBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));

        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        findViewById(R.id.player_share).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.player_close).setOnClickListener(new PlayerCloseListener(this));

        adPlaceholder = findViewById(R.id.txt_banner_msg);
        adContainer = findViewById(R.id.banner_layout);
        if (AdConfig.isAdEnabled(this)) {
            AdView adView = new AdView(this);
            adView.setAdUnitId(AdConfig.bannerAdUnitId);
            ((LinearLayout) adContainer).addView(adView);
            // Divides the stored screen width by the density to get the width in dp that the
            // adaptive banner size expects, e.g. 1080 / 3.0 gives 360.
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (AdConfig.screenWidth / AdConfig.screenDensity)));
            adView.setAdListener(new PlayerAdListener(this));
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            // With ads off, both the message and the banner container are hidden, so neither takes
            // up space.
            adPlaceholder.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        }

        videoView.setVideoPath(videoPath);
        // The icon shows pause because playback has just been asked to start. updateProgress then
        // fills the label and queues the ticker only if isPlaying already reports true.
        videoView.start();
        playing = true;
        playPauseButton.setImageResource(R.drawable.player_pause);
        updateProgress();
    }

    /** Brings the volume bar in step with the music stream (hardware keys change it too). */
    public void refreshControls() {
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeBar.setProgress(currentVolume);
    }

    /** Shows position / duration, and repeats every second while the video plays. */
    public void updateProgress() {
        // Before the video is prepared, a position or duration may be negative; format clamps
        // negative values to 00:00.
        timeText.setText(format(videoView.getCurrentPosition()) + " / " + format(videoView.getDuration()));
        // Removing any queued ticker first means that calls from onCreate and from the ticker
        // itself never leave two tickers pending.
        videoView.removeCallbacks(ticker);
        if (videoView.isPlaying()) {
            videoView.postDelayed(ticker, 1000);
        }
    }

    public static String format(int ms) {
        // Negative input is clamped to 0, then milliseconds become whole seconds, e.g. 125400 ms
        // gives 125 s and "02:05". Minutes are not wrapped into hours, so 3725000 ms gives
        // "62:05".
        int s = Math.max(ms, 0) / 1000;
        return String.format("%02d:%02d", s / 60, s % 60);
    }
}
