/*
 * Whichever dialog button is pressed, this asks the fragment to request read and write external
 * storage permission with request code 1001. The fragment's permission result callback receives
 * that same code.
 */
package app.ui.listeners;

import android.Manifest;
import android.content.DialogInterface;

public class StoragePermissionDialogListener implements DialogInterface.OnClickListener {

    private final CompletedFragment activity;

    public StoragePermissionDialogListener(CompletedFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestPermissions(
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                1001
        );
    }
}
