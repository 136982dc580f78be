/*
 * Dialog button listener that only cancels its dialog; the button index and the held activity are
 * not used.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public CancelDialogListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
