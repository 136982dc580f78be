/*
 * Drives the download flow from MainActivity into Download_service. A media resource seen on a
 * page shows the download bar. The dialog prefills a name from the URL and shows the size, and
 * submitting starts the service with the URL as "key". runService then checks the broadcasts and
 * the saved file. Other tests cover refusal when offline or when already downloading, a blank name
 * and a failing URL.
 */
package com.daldelin.freedownloader.videodownload;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.List;

public class DownloadTest extends AppTestBase {
    /**
     * A shared 1 MiB buffer, zero except for any marker byte a test sets.
     */
    private final byte[] video = new byte[1 << 20];

    private Dialog open(MainActivity main) {
        main.findViewById(R.id.download_btn_arrow).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private void submit(Dialog d, String name) {
        ((TextView) d.findViewById(R.id.down_edit)).setText(name);
        d.findViewById(R.id.pop_download_btn).performClick();
    }

    @Test
    public void videoSeenOnPageIsDownloadedUnderTypedName() throws Exception {
        video[7] = 42;
        String media = serve("/media/clip.mp4", "video/mp4", video);
        String page = serve("/page.html", "text/html", "<video src=/media/clip.mp4>".getBytes());
        MainActivity main = startMain();
        WebViewClient client = shadowOf(MainActivity.currentTab).getWebViewClient();
        client.onPageStarted(MainActivity.currentTab, page, null);
        // The page start followed by a media resource load is what the test expects to reveal the
        // video and show the download bar.
        client.onLoadResource(MainActivity.currentTab, media);
        waitFor(() -> main.downloadBar.getVisibility() == View.VISIBLE);
        assertEquals(media, MainActivity.pendingUrl);
        assertTrue(MainActivity.pendingDownload);

        Dialog d = open(main);
        // The name is prefilled from the URL's file name without its extension.
        assertEquals("clip", ((TextView) d.findViewById(R.id.down_edit)).getText().toString());
        TextView size = d.findViewById(R.id.size);
        waitFor(() -> size.getText().toString().contains("01.00MB"));
        submit(d, "my clip");
        assertFalse(d.isShowing());
        assertEquals(View.GONE, main.downloadBar.getVisibility());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(media, started.getStringExtra("key"));

        List<Integer> codes = runService(started);
        assertArrayEquals(video, Files.readAllBytes(saved("my clip.mp4").toPath()));
        // Expects two CODE 2 broadcasts, the first of them from the start of the download, plus at
        // least one CODE 1.
        assertEquals(2, codes.stream().filter(c -> c == 2).count());
        assertTrue(codes.contains(1));
    }

    @Test
    public void refusedWhenOfflineOrAlreadyDownloading_emptyNameNamedFromUrl() throws Exception {
        String media = serve("/v/holiday.mp4", "video/mp4", video);
        MainActivity main = startMain();
        MainActivity.pendingUrl = media;
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored after the offline check.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        open(main);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // A refused open must keep the pending URL, so the user can try again.
        assertEquals(media, MainActivity.pendingUrl);
        shadowOf(cm).setActiveNetworkInfo(online);

        // A link that is already in the downloading list must give a toast and start no service.
        Download_service.downloadingLinks.add(media);
        submit(open(main), "again");
        assertEquals("this file is Already downlaoding", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        Download_service.downloadingLinks.clear();
        MainActivity.pendingUrl = media;
        // A blank name leaves out the videoName extra, and the file is expected to take its name
        // from the URL, here holiday.mp4.
        submit(open(main), " ");
        Intent started = shadowOf(app).getNextStartedService();
        assertFalse(started.hasExtra("videoName"));
        runService(started);
        assertArrayEquals(video, Files.readAllBytes(saved("holiday.mp4").toPath()));
    }

    @Test
    public void failedDownloadLeavesNoFileAndCountsReturn() throws Exception {
        // Only /v/a.mp4 has a context, so /v/gone.mp4 matches no prefix and the server answers
        // 404.
        String missing = serve("/v/a.mp4", "video/mp4", video).replace("a.mp4", "gone.mp4");
        Intent intent = new Intent(app, Download_service.class).putExtra("key", missing).putExtra("videoName", "gone");
        // A failed download is expected to send just two CODE 2 broadcasts and no CODE 1.
        assertEquals(List.of(2, 2), runService(intent));
        assertFalse(saved("gone.mp4").exists());
    }
}
