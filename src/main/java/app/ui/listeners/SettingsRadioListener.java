/*
 * Tracks the selection in the search engine dialog's radio group by storing its position in
 * SettingsActivity.searchEngineIndex, which SaveSearchListener later saves.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.daldelin.freedownloader.videodownload.activity.SettingsActivity;

public class SettingsRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingsActivity settingsActivity;
    public final Dialog dialog;

    public SettingsRadioListener(SettingsActivity settingsActivity, Dialog dialog) {
        this.settingsActivity = settingsActivity;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        int rdid = radioGroup.getCheckedRadioButtonId();
        // The value is the button's position among the group's children, so the third child gives
        // 2; the id argument i is unused and the checked id is read again.
        settingsActivity.searchEngineIndex = radioGroup.indexOfChild((RadioButton) this.dialog.findViewById(rdid));
    }
}
