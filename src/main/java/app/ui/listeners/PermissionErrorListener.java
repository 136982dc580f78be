/*
 * Error callback for a Dexter permission request: whatever the DexterError, it shows a short toast
 * on the held activity and does nothing else, so nothing is retried here.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public class PermissionErrorListener implements PermissionRequestErrorListener {
    public final MainActivity activity;

    public PermissionErrorListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onError(DexterError dexterError) {
        Toast.makeText(this.activity, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
