/*
 * Save button of the search engine dialog. It writes the choice that SettingsRadioListener kept in
 * searchEngineIndex to the default shared preferences under "search", then dismisses the dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;

import com.daldelin.freedownloader.videodownload.activity.SettingsActivity;

import app.video.downloader.core.settings.PrefsHelper;

public class SaveSearchListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final Dialog dialog;

    public SaveSearchListener(SettingsActivity settingsActivity, Dialog dialog) {
        this.activity = settingsActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PrefsHelper prefs = activity.lockPrefs;
        // searchEngineIndex is a zero-based index stored one-based as text, so index 0 is saved as
        // "1".
        String search = String.valueOf(activity.searchEngineIndex + 1);
        if (prefs == null) {
            throw null;
        }
        // commit writes synchronously, so the value is stored before the dialog is dismissed; the
        // preferences come from PrefsHelper.context, not from the activity.
        PreferenceManager.getDefaultSharedPreferences(PrefsHelper.context).edit().putString("search", search).commit();
        this.dialog.dismiss();
    }
}
