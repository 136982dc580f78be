/*
 * Checks the ad start-up path under Robolectric. The splash fetches ad config from a local server,
 * stores it in default SharedPreferences and hands off to MainActivity, which shows or hides its
 * ad slots from those stored values. AdConfig, InterstitialHelper and TabManager keep their state
 * in statics that outlive a single test, so each test first resets the pieces it reads. The last
 * test drives InterstitialHelper's pacing: the completion callback runs once, a close starts a
 * timed cooldown, and afterwards shouldShowAd turns true on every third showAd call.
 */
package com.daldelin.freedownloader.videodownload;

import static android.os.Looper.getMainLooper;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;
import com.daldelin.freedownloader.videodownload.activity.Next_act;
import com.daldelin.freedownloader.videodownload.activity.SplashActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;

import app.adconfig.ConfigApi;
import app.ads.InterstitialHelper;
import app.ads.TabManager;
import app.config.AdConfig;
import stubserver.AdConfigServer;

public class StartupAdsTest extends AppTestBase {
    SharedPreferences prefs;

    @Before
    public void resetAds() {
        // AdConfig is a static singleton, so the preferences it holds from an earlier test are
        // dropped before this test's prefs are opened.
        AdConfig.instance.preferences = null;
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void launchStoresConfigAndReachesMainWithOneTab() throws Exception {
        // The config is served over local HTTP on port 8089, and the finally block stops the
        // server so a later run can bind the port again.
        HttpServer s = AdConfigServer.start(8089);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The splash starts MainActivity asynchronously; peek leaves the recorded intent in
            // place so getNextStartedActivity below can consume it.
            waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // The stored config can land after the hand-off, so poll until the gap value reaches 3
            // before reading the other keys.
            waitFor(() -> prefs.getInt("ginter_gapbetweentwointer", 0) == 3);
            assertEquals("ca-app-pub-3940256099942544/2247696110", prefs.getString("google_native", ""));
            assertEquals(10000, prefs.getInt("ginter_CountDownTimer", 0));
            MainActivity main = startMain(next);
            assertEquals(VISIBLE, main.mainButtons.getVisibility());
            // A first launch ends with exactly one tab, and the counter text matches it.
            assertEquals(1, TabManager.tabs.size());
            assertEquals("1", main.tabCount.getText().toString());
            // the next launch's splash takes the ad-unit ids and pacing from the stored config
            Robolectric.buildActivity(SplashActivity.class).setup();
            // ConfigApi.ready marks that the second splash has applied the stored config, so the
            // static fields read below are set only after this point.
            waitFor(() -> ConfigApi.ready);
            assertEquals("ca-app-pub-3940256099942544/2247696110", AdConfig.nativeAdUnitId);
            assertEquals("ca-app-pub-3940256099942544/6300978111", AdConfig.bannerAdUnitId);
            // Stored keys map onto pacing fields: ginter_gapbetweentwointer 3 becomes showLimit 3,
            // and ginter_CountDownTimer 10000 becomes cooldownMs 10000.
            assertEquals(3, InterstitialHelper.showLimit);
            assertEquals(10000, InterstitialHelper.cooldownMs);
        } finally {
            s.stop(0);
        }
    }

    /**
     * Robolectric shadow that replaces AppOpenAd.load and only records the unit id it is given, so
     * no load callback ever runs.
     */
    @Implements(AppOpenAd.class)
    public static class AppOpenAdRecorder {
        static String unitId;

        @Implementation
        protected static void load(Context c, String id, AdRequest r, int o, AppOpenAd.AppOpenAdLoadCallback cb) {
            unitId = id;
        }
    }

    /**
     * instrumentedPackages makes Robolectric instrument the appopen package, which the recorder
     * shadow needs in order to apply.
     */
    @Test
    @Config(shadows = AppOpenAdRecorder.class, instrumentedPackages = "com.google.android.gms.ads.appopen")
    public void splashAsksForTheStoredAppOpenUnit() {
        // With firsttime_load set, the splash is expected to take its app-open unit from the
        // google_appopensplash pref.
        prefs.edit().putBoolean("firsttime_load", true).putString("google_appopensplash", "unit-9").commit();
        // Clearing the static id keeps a value left over from another test from being used in
        // place of the stored one.
        AdConfig.googleAppOpenSplashId = null;
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("unit-9", AppOpenAdRecorder.unitId);
    }

    @Test
    public void nextShowsBannerSlotAndOpensMain() {
        Next_act next = Robolectric.buildActivity(Next_act.class).setup().get();
        // Idling runs work the activity has posted to the main looper before the slot visibility
        // is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(VISIBLE, next.bannerMessageText.getVisibility());
        assertEquals(GONE, next.bannerLayout.getVisibility());
        next.nextButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adSlotsFollowStoredConfig() {
        // With no firsttime_load flag stored, all three ad texts stay hidden.
        MainActivity off = startMain();
        assertEquals(GONE, off.nativeAdText.getVisibility());
        assertEquals(GONE, off.bannerMessage.getVisibility());
        assertEquals(GONE, off.exitAdText.getVisibility());
        prefs.edit().putBoolean("firsttime_load", true).commit();
        MainActivity on = startMain();
        assertEquals(VISIBLE, on.nativeAdText.getVisibility());
        assertEquals(VISIBLE, on.bannerMessage.getVisibility());
        assertEquals(VISIBLE, on.exitAdText.getVisibility());
        // Even with the slots on, the native placeholder stays hidden.
        assertEquals(GONE, on.nativeAdPlaceholder.getVisibility());
    }

    @Test
    public void interstitialPacingCooldownAndSingleCallback() {
        // Resets every static that the pacing logic reads: no ad held, all flags false, a limit of
        // 3 and a 5000 ms cooldown.
        InterstitialHelper.interstitialAd = null;
        InterstitialHelper.frequencyOk = InterstitialHelper.cooldownActive = InterstitialHelper.adFailed = false;
        InterstitialHelper.showLimit = 3;
        InterstitialHelper.cooldownMs = 5000;
        int[] calls = {0};
        // The callback has already run once by the time showAd returns.
        InterstitialHelper.showAd(app, true, "t", () -> calls[0]++);
        assertEquals(1, calls[0]);
        // Idling delivers the no-fill failure that loadAd posts, which sets adFailed.
        shadowOf(getMainLooper()).idle();
        assertTrue(InterstitialHelper.adFailed);
        // a close after the callback already ran must not run it again, and starts the cooldown
        InterstitialHelper.interstitialAd.adListener().onAdClosed();
        assertEquals(1, calls[0]);
        assertFalse(InterstitialHelper.shouldShowAd());
        // Waiting 5100 ms passes the 5000 ms cooldown by 100 ms, so the cooldown clears and
        // showing is allowed again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertFalse(InterstitialHelper.cooldownActive);
        assertTrue(InterstitialHelper.shouldShowAd());
        // Each call with the flag false counts one request. shouldShowAd is true after calls 3 and
        // 6 only, which matches showLimit 3.
        for (int i = 1; i <= 6; i++) {
            InterstitialHelper.showAd(app, false, "t", null);
            assertEquals(i % 3 == 0, InterstitialHelper.shouldShowAd());
        }
        // The loop passes a null callback, so the count from the first showAd is unchanged.
        assertEquals(1, calls[0]);
    }
}
