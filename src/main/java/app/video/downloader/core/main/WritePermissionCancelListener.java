/*
 * Declining the storage rationale dialog closes it without requesting any permission.
 */
package app.video.downloader.core.main;

import android.content.DialogInterface;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;

/**
 * Cancel on the storage rationale dialog: only closes it.
 */
public class WritePermissionCancelListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public WritePermissionCancelListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is not checked; any click this listener gets just dismisses the
        // dialog.
        dialogInterface.dismiss();
    }
}
