package app.adconfig;

import android.os.Handler;
import android.os.Looper;

import com.daldelin.freedownloader.videodownload.activity.SplashActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * State of the splash's ad-config request: the Retrofit service, the waiting splash, its timer
 * on the main looper, and whether the answer has been stored.
 */
public class ConfigApi {

    public static boolean ready;
    public static boolean running;
    public static FirebaseAnalytics analytics;
    public static CountdownTask tickTask;
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static ConfigService api;
    public static SplashActivity activity;
}
