package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.daldelin.freedownloader.videodownload.activity.SettingsActivity;

public class SettingsDismissListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final Dialog dialog;

    public SettingsDismissListener(SettingsActivity settingsActivity, Dialog dialog) {
        this.activity = settingsActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only closes the dialog; the choice held in searchEngineIndex is not written to preferences
        // here.
        dialog.dismiss();
    }
}
