package app.adconfig;

import com.daldelin.freedownloader.videodownload.activity.SplashActivity;

/**
 * The splash's timer, ticking once a second on ConfigApi.handler. When the ad config has been
 * stored, or after 10 ticks without it, the splash goes on to MainActivity unless its app-open ad
 * is on screen (SplashAdCallback goes on when it closes). A paused splash is retried on the next
 * tick; the timer stops once the splash has gone on or is destroyed.
 */
public class CountdownTask implements Runnable {

    public int ticks;

    public CountdownTask() {
        // A new splash waits for a new answer.
        ConfigApi.ready = false;
    }

    @Override
    public void run() {
        SplashActivity activity = ConfigApi.activity;
        if (activity.navigated || activity.isDestroyed()) {
            ConfigApi.running = false;
            return;
        }
        if ((ConfigApi.ready || ++ticks > 10) && !activity.adShown) {
            activity.startMainActivity(ConfigApi.ready ? "config_loaded" : "config_timeout");
        }
        ConfigApi.handler.postDelayed(this, 1000);
    }
}
