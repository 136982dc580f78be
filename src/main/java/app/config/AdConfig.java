package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The ad settings. The ad-unit ids come from the ad config that ConfigCallback stores in the
 * default preferences (SplashActivity loads them); the screen size is the splash's, for the
 * adaptive banners.
 */
public class AdConfig {

    public static AdConfig instance = new AdConfig();
    public static boolean splashRunning;
    public static boolean isAdShowing;
    public static String googleAppOpenId;
    public static String googleAppOpenSplashId;
    public static String bannerAdUnitId;
    public static String nativeAdUnitId;
    public static String interstitialAdUnitId;
    public static int screenWidth;
    public static float screenDensity;

    public SharedPreferences preferences;

    /**
     * Ads are on once an ad config has been stored ("firsttime_load" of the answer); before that
     * there are no ad-unit ids and the ad slots stay hidden.
     */
    public static boolean isAdEnabled(Context context) {
        return instance.getBoolean(context, "firsttime_load");
    }

    public boolean getBoolean(Context context, String key) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences.getBoolean(key, false);
    }

    public String getString(Context context, String key) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences.getString(key, "");
    }
}
