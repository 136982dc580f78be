package app.video.downloader.core.main;

import android.content.DialogInterface;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;

/**
 * OK on the storage rationale dialog: asks for the storage permissions, as startDownload does
 * without the dialog (request code 1000).
 */
public class WritePermissionOkListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public WritePermissionOkListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1000);
    }
}
