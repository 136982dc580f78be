/*
 * Reacts to the splash screen's full-screen ad by recording when it is shown. When the ad is
 * dismissed or fails to show, it moves on through startMainActivity with a reason string.
 */
package app.ui.listeners;

import android.os.Handler;

import com.daldelin.freedownloader.videodownload.VDApp;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;
import com.daldelin.freedownloader.videodownload.activity.SplashActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class SplashAdCallback extends FullScreenContentCallback {

    public final SplashActivity activity;

    public SplashAdCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // On dismissal the ad reference is dropped and the flags are reset before MainActivity is
        // started.
        activity.appOpenAd = null;
        activity.adShown = false;
        activity.adLoading = true;
        // A Handler built without a looper binds to the calling thread's looper, and the 20 ms
        // delay starts MainActivity only after this callback has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.paused = false;
                activity.startMainActivity("appopen_close");
            }
        }, 20);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError displayAdError) {
        // A failure to show leaves the flags unchanged and goes straight to MainActivity.
        activity.startMainActivity("appopen_FailedToShow");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        MainActivity.analytics.logEvent("Splash_appopen_showing", VDApp.eventParams);
        activity.adShown = true;
    }
}
