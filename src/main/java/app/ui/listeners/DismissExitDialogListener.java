/*
 * Click listener that dismisses the activity's exitDialog; the clicked view is ignored, so one
 * instance can serve any button.
 */
package app.ui.listeners;

import android.view.View;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;

public class DismissExitDialogListener implements View.OnClickListener {
    public final MainActivity activity;

    public DismissExitDialogListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View ignored) {
        this.activity.exitDialog.dismiss();
    }
}
