/*
 * Checks the downloads screen, the fragment tagged "progress" that the main_progress tap opens.
 * send imitates the service's broadcast with a given CODE. video creates 64-byte files with chosen
 * modification times in the save folder. The tests cover the running and saved lists, play and
 * delete, empty views, the permission prompt, the settings link and three ways to close the
 * screen.
 */
package com.daldelin.freedownloader.videodownload;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;
import com.daldelin.freedownloader.videodownload.activity.PlayerActivity;
import com.daldelin.freedownloader.videodownload.activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class DownloadsScreenTest extends AppTestBase {
    MainActivity main;

    private Fragment open() {
        main = startMain();
        return tab();
    }

    private Fragment tab() {
        main.findViewById(R.id.main_progress).performClick();
        shadowOf(getMainLooper()).idle();
        return main.fragmentManager.findFragmentByTag("progress");
    }

    private void send(int code) {
        app.sendBroadcast(new Intent("downloadServcAdapter_").putExtra("CODE", code));
        shadowOf(getMainLooper()).idle();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Creates the save folder if needed, writes 64 zero bytes and sets the modification time in
     * milliseconds, so tests control the sort order.
     */
    static File video(String name, long time) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "All Video Downloader");
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), new byte[64]);
        f.setLastModified(time);
        return f;
    }

    @Test
    public void listsRunningDownloadsAndSavedVideos() throws Exception {
        File old = video("old.mp4", 1000), fresh = video("new.MKV", 9000);
        // Modification times 1000, 9000 and 5000 with the .txt file excluded should list only the
        // two videos, newest first; "new.MKV" also shows that the extension check ignores case.
        video("notes.txt", 5000);
        Download_service.Item item = new Download_service.Item();
        item.name = "movie.mp4";
        item.progress = 42;
        Download_service.items.add(item);
        Download_service.activeDownloads = 1;
        Fragment f = open();
        // The fragment's view is placed inside the layout_main container.
        assertEquals(R.id.layout_main, ((View) f.getView().getParent()).getId());
        send(2);
        ListView running = f.getView().findViewById(R.id.progress_ly_listview);
        assertEquals("movie.mp4", text(running.getChildAt(0), R.id.progress_name));
        assertEquals("42%", text(running.getChildAt(0), R.id.progress_percent));
        item.progress = 80;
        // After the item's progress changes, CODE 1 is expected to redraw the row with the new
        // value.
        send(1);
        assertEquals("80%", text(running.getChildAt(0), R.id.progress_percent));

        ListView saved = f.getView().findViewById(R.id.completed_list);
        assertEquals(2, saved.getAdapter().getCount());
        View row = saved.getChildAt(0);
        assertEquals("new.MKV", text(row, R.id.completed_name));
        saved.performItemClick(row, 0, 0);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(fresh.getAbsolutePath(), play.getStringExtra("path"));
        row.findViewById(R.id.completed_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(fresh.exists());
        assertTrue(old.exists());
        assertEquals(1, saved.getAdapter().getCount());
    }

    @Test
    public void emptyViewsFollowTheDownloadCount() {
        View v = open().getView();
        // Runs main-thread work delayed by up to 600 ms before the empty view is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        View empty = v.findViewById(R.id.pr_empty_view_container);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.completed_empty).getVisibility());
        // The running list's empty view is expected to follow Download_service.activeDownloads on
        // each CODE 2.
        Download_service.activeDownloads = 1;
        send(2);
        assertEquals(View.GONE, empty.getVisibility());
        Download_service.activeDownloads = 0;
        send(2);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void withoutReadPermissionAsksForIt() {
        // Revokes the read permission that the base set-up granted.
        shadowOf(app).denyPermissions("android.permission.READ_EXTERNAL_STORAGE");
        open();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(main).getLastRequestedPermission().requestedPermissions[0].contains("READ_EXTERNAL_STORAGE"));
    }

    @Test
    public void settingsAndTheThreeWaysOut() {
        Fragment f = open();
        tab(); // a second tap adds no second copy
        f.getView().findViewById(R.id.setting1).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Round 0 uses the fragment's back button, round 1 the main home button and round 2 the
        // system back. Each must remove the fragment, which is then opened again for the next
        // round.
        for (int i = 0; i < 3; i++) {
            if (i == 0) f.getView().findViewById(R.id.back).performClick();
            else if (i == 1) main.findViewById(R.id.main_home).performClick();
            else main.onBackPressed();
            shadowOf(getMainLooper()).idle();
            assertNull(main.fragmentManager.findFragmentByTag("progress"));
            f = tab();
            assertNotNull(f);
        }
    }
}
