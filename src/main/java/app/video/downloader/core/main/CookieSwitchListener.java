package app.video.downloader.core.main;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import app.ads.TabManager;

/**
 * The left drawer's cookie switch: stores "cookie" and lets the tabs accept cookies or not.
 */
public class CookieSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public CookieSwitchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("cookie", isChecked).apply();
        TabManager.setCookiesEnabled(isChecked);
    }
}
