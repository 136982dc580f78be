package app.video.downloader.core.settings;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the settings screen's switches from the default preferences through the context of the
 * newest helper.
 */
public class PrefsHelper {

    public static Context context;

    public PrefsHelper(Context context) {
        PrefsHelper.context = context;
    }

    /**
     * The "lock" switch: the right (tab) drawer stays closed.
     */
    public boolean isRightDrawerLocked() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("lock", false);
    }
}
