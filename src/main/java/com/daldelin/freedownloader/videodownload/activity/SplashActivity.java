/*
 * Shows the splash screen while it records startup analytics, copies stored ad-unit ids and
 * interstitial pacing values into static fields, loads an app-open ad and posts the package name
 * to a remote config server. The ad-unit ids are read before loadAppOpenAd runs, because the load
 * uses the splash id read there. AdConfig, InterstitialHelper and ConfigApi hold the shared state
 * as static fields that other screens read. Leaving the screen goes through startMainActivity. Its
 * navigated and paused flags let it open MainActivity at most once, and never while the activity
 * is paused.
 */
package com.daldelin.freedownloader.videodownload.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.daldelin.freedownloader.videodownload.R;
import com.daldelin.freedownloader.videodownload.VDApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.InterstitialHelper;
import app.adconfig.ConfigApi;
import app.adconfig.ConfigCallback;
import app.adconfig.ConfigService;
import app.adconfig.CountdownTask;
import app.config.AdConfig;
import app.ui.listeners.SplashAdCallback;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SplashActivity extends Activity {

    /**
     * Replaced by a new callback on each loadAppOpenAd call that gets past its early returns.
     */
    public AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;
    /**
     * Set by startMainActivity when it proceeds. After that, loadAppOpenAd returns early and a
     * loaded ad is not shown.
     */
    public boolean navigated = false;
    /**
     * While true, startMainActivity returns without navigating and leaves navigated false, so a
     * later call can still navigate.
     */
    public boolean paused = false;
    /**
     * onResume reads this to schedule another ad load 1.5 s after the activity returns.
     */
    public boolean showAdOnResume = false;
    /**
     * Checked before loading, before showing and before the delayed reload. This class only reads
     * it.
     */
    public boolean adShown = false;
    /**
     * While true, loadAppOpenAd returns without starting another load.
     */
    public boolean adLoading = false;
    public AppOpenAd appOpenAd = null;


    /**
     * Left empty so the back key cannot close the splash before navigation happens.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Fullscreen flags are set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);


        // Marks the splash as running. startMainActivity sets it back to false.
        AdConfig.splashRunning = true;
        // Resets the interstitial pacing flags from any earlier run. frequencyOk may be set true
        // again below when stored values exist.
        InterstitialHelper.frequencyOk = false;
        InterstitialHelper.cooldownActive = false;
        // eventParams is a shared bundle reused as the parameters of the splash events below.
        VDApp.eventParams.putString("HomeClickEvent", "bottombar");
        MainActivity.analytics.logEvent("Splash_activity_oncreat", VDApp.eventParams);


        ConnectivityManager conManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, and that case is
        // logged as offline.
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            Bundle bundle = new Bundle();
            MainActivity.analytics.logEvent("network_conect_isOnline", bundle);

        } else {
            Bundle bundle = new Bundle();
            MainActivity.analytics.logEvent("network_notconect_OFline", bundle);
        }

        // The five ad ids and two pacing values are copied from storage only when "firsttime_load"
        // is stored as true. Otherwise the static fields keep their current values.
        if (AdConfig.instance.getBoolean(this, "firsttime_load")) {
            AdConfig.googleAppOpenId = AdConfig.instance.getString(this, "google_appopen");
            AdConfig.googleAppOpenSplashId = AdConfig.instance.getString(this, "google_appopensplash");
            AdConfig.interstitialAdUnitId = AdConfig.instance.getString(this, "google_interstitial");
            AdConfig.nativeAdUnitId = AdConfig.instance.getString(this, "google_native");
            AdConfig.bannerAdUnitId = AdConfig.instance.getString(this, "google_nativeextra");

            // the shared preferences are created lazily before each read
            AdConfig gapConfig = AdConfig.instance;
            if (gapConfig.preferences == null) {
                gapConfig.preferences = PreferenceManager.getDefaultSharedPreferences(this);
            }
            // Reads 0 when the key is missing. The same default applies to the countdown value
            // below.
            InterstitialHelper.showLimit = gapConfig.preferences.getInt("ginter_gapbetweentwointer", 0);
            AdConfig countdownConfig = AdConfig.instance;
            if (countdownConfig.preferences == null) {
                countdownConfig.preferences = PreferenceManager.getDefaultSharedPreferences(this);
            }
            InterstitialHelper.cooldownMs = countdownConfig.preferences.getInt("ginter_CountDownTimer", 0);
            InterstitialHelper.frequencyOk = AdConfig.instance.getBoolean(this, "firsttime");
        }
        // Loaded once the stored ad-unit ids are in place.
        loadAppOpenAd();
        // Set before the countdown task is posted and the config request is sent.
        ConfigApi.running = true;

        ConfigApi.analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundles = new Bundle();
        ConfigApi.analytics.logEvent("GETADSKEY_LOADDATA", bundles);

        ConfigApi.tickTask = new CountdownTask();
        // The CountdownTask runs on whatever thread ConfigApi.handler is bound to, not inline
        // here.
        ConfigApi.handler.post(ConfigApi.tickTask);

        // Connect, write and read each get a five-minute timeout, so a slow config server can
        // delay the callback for a long time.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .build();
        ConfigApi.api = new Retrofit.Builder()
                .baseUrl(getString(R.string.config_server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build().create(ConfigService.class);
        // Must be assigned before the request body is built, because the package name is read
        // through this static field.
        ConfigApi.activity = this;

        // The body is the single-field JSON object {"package_name": <this app's package>}.
        JSONObject object = new JSONObject();
        try {
            object.put("package_name", ConfigApi.activity.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // enqueue sends the request asynchronously, and the response or failure is handed to a
        // ConfigCallback built with this activity.
        ConfigApi.api.fetchConfig(body).enqueue(new ConfigCallback(this));

        TextView Text1 = (TextView) findViewById(R.id.text1);
        TextView Text2 = (TextView) findViewById(R.id.text2);
        // Both splash texts use the same font file from the assets folder.
        Text1.setTypeface(Typeface.createFromAsset(getAssets(), "font/GLOBALRegular.ttf"));
        Text2.setTypeface(Typeface.createFromAsset(getAssets(), "font/GLOBALRegular.ttf"));

        // Width in pixels and density are stored statically so later screens can work out the
        // width in dp, e.g. 1080 px at density 2.75 gives 392 dp after the int cast.
        Display screen = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        screen.getMetrics(outMetrics);
        AdConfig.screenWidth = outMetrics.widthPixels;
        AdConfig.screenDensity = outMetrics.density;
    }

    /**
     * Returns without loading once an ad was shown, once navigation happened, or while a load is
     * in progress. Otherwise it builds a callback and starts an app-open ad load.
     */
    public void loadAppOpenAd() {
        if (adShown || navigated) return;

        if (adLoading) return;

        MainActivity.analytics.logEvent("Splash_appopen_load_MCall", VDApp.eventParams);


        appOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // On a failed load it navigates first and then logs the error code appended to the
                // event name, e.g. code 3 gives "Splash_appopen_Failed_3".
                startMainActivity("appopen_failed");
                MainActivity.analytics.logEvent("Splash_appopen_Failed_" + loadAdError.getCode(), VDApp.eventParams);
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                MainActivity.analytics.logEvent("Splash_appopen_loaded_success", VDApp.eventParams);

                // Keeps the loaded ad in a field even when it is not shown. onDestroy clears it.
                appOpenAd = ad;

                // If navigation already happened or an ad was already shown, the loaded ad is kept
                // but not shown.
                if (!navigated) {
                    if (!adShown) {

                        if (appOpenAd != null) {
                            appOpenAd.show(SplashActivity.this, new SplashAdCallback(SplashActivity.this));
                        } else {
                            startMainActivity("appopen_null");
                        }
                    }
                }
            }
        };

        AdRequest request = new AdRequest.Builder().build();
        // Loads with the application context in portrait orientation, using the splash unit id
        // that onCreate may have restored.
        AppOpenAd.load(VDApp.instance, AdConfig.googleAppOpenSplashId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenLoadCallback);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the ad reference so it does not outlive the activity.
        appOpenAd = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // The reload is delayed 1500 ms. adShown is checked again when the delay ends, because it
        // may have changed in the meantime.
        if (showAdOnResume) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!adShown) {
                        loadAppOpenAd();
                    }
                }
            }, 1500);
        }
    }

    /**
     * Builds the event name from source, e.g. "appopen_failed" gives
     * "Splash_Intent_appopen_failed". finish() removes the splash, so going back from MainActivity
     * does not return to it.
     */
    public final void startMainActivity(String source) {
        if (navigated || paused) return;
        navigated = true;
        AdConfig.splashRunning = false;
        VDApp.eventParams.putString("HomeClickEvent", "bottombar");
        MainActivity.analytics.logEvent("Splash_Intent_" + source, VDApp.eventParams);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
