/*
 * Loads and shows one interstitial ad at a time through static state shared by every caller.
 * loadAd builds a fresh InterstitialAd whose listener updates adLoaded, adFailed and, on close,
 * cooldownActive. showAd reads those flags and shownCount to decide whether to show, reload or
 * just report back. A back-press call hands in a callback that runs either right away when no ad
 * is shown or from onAdClosed once the ad is dismissed.
 */
package app.ads;

import android.content.Context;

import com.daldelin.freedownloader.videodownload.VDApp;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.config.AdConfig;

public class InterstitialHelper {

    public static boolean adFailed = false;
    public static boolean adLoaded = false;
    /**
     * True only while a back-press show is pending; onAdClosed uses it to decide whether
     * backPressCallback must run.
     */
    public static boolean backPressed = false;
    public static InterstitialAd interstitialAd;
    public static AdCallback backPressCallback;
    /**
     * Counts showAd calls since the last ad that passed shouldShowAd; compared with showLimit
     * there.
     */
    public static int shownCount = 0;
    public static int showLimit = 3;
    /**
     * False until the first ad passes shouldShowAd; before that, showAd forces shownCount up to
     * showLimit so the first loaded ad can show at once.
     */
    public static boolean frequencyOk = false;
    /**
     * Set when an ad closes and cleared by AdCooldownTimer after cooldownMs (5000 ms), blocking
     * any show in between.
     */
    public static boolean cooldownActive = false;
    public static int cooldownMs = 5 * 1000;

    public interface AdCallback {
        void onAdFinished();
    }

    /**
     * Returns false during cooldown or while fewer than showLimit calls have built up, without
     * resetting the count, so calls made during cooldown still count. On true it resets the count
     * and marks frequency as established. Example with showLimit 3: the first showAd sets the
     * count to 3 and passes; later calls raise it to 1, 2, 3 and the third of them passes.
     */
    public static boolean shouldShowAd() {

        if (cooldownActive || shownCount < showLimit) {

            return false;
        }
        shownCount = 0;
        frequencyOk = true;

        return true;
    }

    /*******************************
     * Interstitial Ad show method
     ********************************/
    public static void showAd(final Context context, boolean isbackpressed, String from, AdCallback callback) {

        MainActivity.analytics.logEvent("ComIntr_show_math_call_total_", VDApp.eventParams);
        // Kept in a static field because onAdClosed runs later and must know this call came from a
        // back press.
        backPressed = isbackpressed;
        if (frequencyOk){
            // Counted before the loaded check, so calls that find no ready ad still move toward
            // the next show.
            shownCount++;
        }else {
            shownCount = showLimit;
        }
        if (backPressed) {

            MainActivity.analytics.logEvent("ComIntr_showMathCall_BackP_"+from, VDApp.eventParams);
            // Kept for onAdClosed; each branch below that shows no ad clears backPressed and runs
            // the callback at once, so the caller continues without an ad.
            backPressCallback = callback;

            if (interstitialAd != null) {

                if (interstitialAd.isLoaded()) {

                    if (shouldShowAd()) {
                        MainActivity.analytics.logEvent("comIintr_showing_BakP"+from, VDApp.eventParams);
                        MainActivity.analytics.logEvent("ComIntr_showing_total_BakP", VDApp.eventParams);
                        interstitialAd.show();
                    } else {
                        backPressed = false;
                        backPressCallback.onAdFinished();
                    }

                } else {
                    // Only a failed request triggers a reload; a request still in progress is left
                    // alone, since loadAd would replace it.
                    if (adFailed) {
                        MainActivity.analytics.logEvent("ComIntr_showMath_failed_Backp", VDApp.eventParams);
                        loadAd(context);
                    } else {

                        MainActivity.analytics.logEvent("ComIntr_progrese_Backp", VDApp.eventParams);
                    }
                    backPressed = false;
                    backPressCallback.onAdFinished();
                }
            } else {

                MainActivity.analytics.logEvent("ComIntr_null_"+from, VDApp.eventParams);
                backPressed = false;
                backPressCallback.onAdFinished();
                // The callback runs before loading starts, so nothing waits on this new request.
                loadAd(context);

            }

        } else {

            // Without a back press there is no callback, so the branches that show nothing only
            // log or reload.
            MainActivity.analytics.logEvent("ComIntr_showMathCall_oncre_"+from, VDApp.eventParams);

            if (interstitialAd != null) {

                if (interstitialAd.isLoaded()) {

                    if (shouldShowAd()) {

                        MainActivity.analytics.logEvent("ComIntr_showing_total", VDApp.eventParams);
                        MainActivity.analytics.logEvent("comIintr_showing"+from, VDApp.eventParams);
                        interstitialAd.show();
                    }

                } else {
                    if (adFailed) {
                        MainActivity.analytics.logEvent("ComIntr_show_math_failed_", VDApp.eventParams);
                        loadAd(context);

                    } else {

                        MainActivity.analytics.logEvent("ComIntr_progrese_", VDApp.eventParams);
                    }
                }
            } else {
                MainActivity.analytics.logEvent("ComIntr_null_"+from, VDApp.eventParams);
                loadAd(context);
            }
        }
    }

    /**
     * Replaces interstitialAd with a new instance and request; both flags are reset first so
     * showAd treats it as in progress until a listener callback sets one of them.
     */
    public static void loadAd(final Context context) {

        adLoaded = false;
        adFailed = false;

        MainActivity.analytics.logEvent("ComIntr_loded_mathod_call", VDApp.eventParams);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // The flags this listener writes are static, so once onAdOpened starts the next request
        // they describe that new request rather than the ad on screen.
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adFailed = true;
                MainActivity.analytics.logEvent("ComIntr_failed_erroe" + errorCode, VDApp.eventParams);

            }

            @Override
            public void onAdLoaded() {
                adLoaded = true;
                MainActivity.analytics.logEvent("ComIntr_loded_success", VDApp.eventParams);

            }

            @Override
            public void onAdClosed() {
                AdConfig.isAdShowing = false;
                // Cooldown starts at close, not open, so the 5 s gap is measured from when the ad
                // is dismissed.
                cooldownActive = true;
                new AdCooldownTimer(cooldownMs, 1000).start();
                MainActivity.analytics.logEvent("ComIntr_onAdClosed_mathod_call", VDApp.eventParams);

                // The next ad was already requested in onAdOpened; reload only if that request has
                // failed.
                if (adLoaded) {

                    MainActivity.analytics.logEvent("ComIntr_onAdClosed_bool_true", VDApp.eventParams);

                } else {

                    if (adFailed) {

                        MainActivity.analytics.logEvent("ComIntr_onAdClosed_bool_false", VDApp.eventParams);
                        loadAd(context);
                    } else {
                        MainActivity.analytics.logEvent("ComIntr_onAdClosed_inprogrese", VDApp.eventParams);
                    }
                }

                if (backPressed) {
                    // Cleared before the callback so a later close does not run it again.
                    backPressed = false;
                    backPressCallback.onAdFinished();
                }

            }

            @Override
            public void onAdOpened() {
                AdConfig.isAdShowing = true;
                MainActivity.analytics.logEvent("ComIntr_onAdOpened", VDApp.eventParams);
                // Preloads the next ad while this one is displayed; this swaps interstitialAd, so
                // the field no longer points at the ad on screen.
                loadAd(context);
            }
        });

    }

}
