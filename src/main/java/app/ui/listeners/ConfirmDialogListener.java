/*
 * Dialog button listener that cancels its dialog and then calls MainActivity.openSettings with the
 * held activity, whichever button was pressed.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ConfirmDialogListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        MainActivity.openSettings(this.activity);
    }
}
