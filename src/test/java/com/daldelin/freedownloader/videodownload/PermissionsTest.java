/*
 * Covers how MainActivity handles the two storage permissions, both at start through the Dexter
 * library's activity and when a download is started. A permanent denial at start leads, through a
 * dialog, to the app's system settings page. With the permission granted, startDownload starts
 * Download_service with the URL and name and clears the pending state. Without it, the activity
 * asks directly, or, once a rationale is due, shows a dialog first and asks only after its
 * positive button is pressed.
 */
package com.daldelin.freedownloader.videodownload;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class PermissionsTest extends AppTestBase {
    /**
     * A field named R obscures the generated R class in this file, so resource ids cannot be
     * referenced here.
     */
    static final String R = "android.permission.READ_EXTERNAL_STORAGE", W = "android.permission.WRITE_EXTERNAL_STORAGE";
    static final String URL = "http://127.0.0.1/v.mp4";

    @Test
    public void permanentDenialAtStartLeadsToAppSettings() {
        shadowOf(app).denyPermissions(R, W);
        MainActivity main = startMain();
        Intent dexter = shadowOf(main).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        DexterActivity d = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        // -1 is PackageManager.PERMISSION_DENIED, so both permissions come back refused while no
        // rationale is due.
        d.onRequestPermissionsResult(42, new String[]{R, W}, new int[]{-1, -1});
        shadowOf(getMainLooper()).idle();
        shadowOf(main).getNextStartedActivity(); // Dexter's system request
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startDownloadWithPermissionStartsService() {
        MainActivity main = startMain();
        // A pending URL and a visible download bar are set first, so the test can see both cleared
        // once the service starts.
        MainActivity.pendingUrl = URL;
        main.downloadBar.setVisibility(View.VISIBLE);
        main.startDownload(URL, "clip");
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(Download_service.class.getName(), service.getComponent().getClassName());
        assertEquals(URL, service.getStringExtra("key"));
        assertEquals("clip", service.getStringExtra("videoName"));
        assertNull(MainActivity.pendingUrl);
        assertEquals(View.GONE, main.downloadBar.getVisibility());
    }

    @Test
    public void startDownloadWithoutPermissionAsksForIt() {
        MainActivity main = startMain();
        shadowOf(app).denyPermissions(W);
        // With no rationale due, the activity requests the permission directly with code 1000 and
        // shows no dialog.
        main.startDownload(URL, "clip");
        ShadowActivity.PermissionsRequest direct = shadowOf(main).getLastRequestedPermission();
        assertEquals(1000, direct.requestCode);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(W, true);
        // Once a rationale is due, the same call starts no service and shows a dialog instead of
        // asking.
        main.startDownload(URL, "clip");
        assertNull(shadowOf(app).getNextStartedService());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The last request is still the earlier one, which proves nothing new was requested before
        // the click.
        assertSame(direct, shadowOf(main).getLastRequestedPermission());
        click(dialog);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertNotSame(direct, asked);
        assertEquals(1000, asked.requestCode);
        // The positive button sends a new request with code 1000 for read then write.
        assertEquals(Arrays.asList(R, W), Arrays.asList(asked.requestedPermissions));
    }

    private static void click(AlertDialog dialog) {
        dialog.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }
}
