/*
 * Dexter listener for a multi-permission request. It never shows a rationale and reacts only to
 * the final report. When any permission is permanently denied, it calls
 * MainActivity.showSettingsDialog.
 */
package app.ui.listeners;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class PermissionsListener implements MultiplePermissionsListener {
    public final MainActivity activity;

    public PermissionsListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continuing at once lets the request go on with no explanation step shown.
        permissionToken.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        // Permissions that are denied without the permanent flag lead to no action here.
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            MainActivity.showSettingsDialog(this.activity);
        }
    }
}
