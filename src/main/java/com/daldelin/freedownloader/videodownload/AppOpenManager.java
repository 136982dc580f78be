package com.daldelin.freedownloader.videodownload;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.config.AdConfig;

/**
 * Shows an app-open ad when the app comes back to the foreground: the first activity started after
 * all of the app's activities were stopped loads one and shows it. Not while the splash (which
 * shows its own) or an interstitial is on screen. A manager that is no longer the instance does
 * nothing.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    public static AppOpenManager instance;
    public int startedActivities;
    public boolean wasInBackground;

    public AppOpenManager(Application application) {
        instance = this;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        if (startedActivities++ > 0 || !wasInBackground || this != instance || AdConfig.splashRunning || AdConfig.isAdShowing) {
            return;
        }
        wasInBackground = false;
        AppOpenAd.load(activity, AdConfig.googleAppOpenId, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                ad.show(activity, new FullScreenContentCallback() {
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            wasInBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
