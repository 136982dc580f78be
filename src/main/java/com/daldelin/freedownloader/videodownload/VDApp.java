package com.daldelin.freedownloader.videodownload;

import android.app.Application;
import android.os.Bundle;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The application. It sets up analytics before the first screen logs anything, and holds what the
 * screens share.
 */
public class VDApp extends Application {

    /**
     * The one Bundle every analytics event is logged with; callers put their keys in it first.
     */
    public static Bundle eventParams = new Bundle();
    public static VDApp instance;
    /**
     * The open downloads screen, which the back key and the Home button close.
     */
    public MainActivity.BackPressHandler backPressHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MainActivity.analytics = FirebaseAnalytics.getInstance(this);
    }
}
