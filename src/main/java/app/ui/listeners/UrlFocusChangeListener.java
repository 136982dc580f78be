/*
 * Reacts to focus changes on the URL field. The cursor is shown either way. When the field loses
 * focus, the home icon is restored, the selection moves back to the start of the text, and the
 * bookmark item is shown again.
 */
package app.ui.listeners;

import android.view.View;

import com.daldelin.freedownloader.videodownload.R;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;

public class UrlFocusChangeListener implements View.OnFocusChangeListener {

    private final MainActivity activity;

    public UrlFocusChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.isFocused()) {
            activity.urlField.setCursorVisible(true);
        } else {
            activity.urlField.setCursorVisible(true);
            activity.homeItem.setIcon(R.drawable.ic_home_url);
            activity.urlField.setSelection(0);
            activity.bookItem.setVisible(true);
        }
    }
}
