/*
 * Tests the Vimeo download flow. The numeric id in a page URL is used to fetch /video/<id>/config
 * over local HTTPS; the title and the progressive entries in that JSON become a dialog with one
 * row per quality, whose sizes fill in later. Clicking a row starts the download service with that
 * row's URL and the title. A config with no files ends in an error toast and starts no service.
 */
package com.daldelin.freedownloader.videodownload;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;

import app.video.downloader.core.VimeoConfig;
import app.video.downloader.core.VimeoConfigReader;

/** Vimeo: a numeric video page, its player config from player.vimeo.com (local HTTPS), one row per quality. */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VimeoTest extends AppTestBase {

    /** Opens the Vimeo tile, then the page, and presses download on the bar it brings. */
    private MainActivity openPage(String page) throws Exception {
        MainActivity main = startMain();
        main.vimeoButton.performClick();
        // Calling onPageStarted directly hands the URL to the app's WebViewClient as if the
        // WebView had begun loading it.
        shadowOf(MainActivity.currentTab).getWebViewClient().onPageStarted(MainActivity.currentTab, page, null);
        // The download bar appears asynchronously, so poll for it.
        waitFor(() -> main.downloadBar.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.download_btn_arrow).performClick();
        return main;
    }

    @Test
    public void pageOffersOneRowPerQualityAndARowDownloadsIt() throws Exception {
        // 2 << 20 is 2,097,152 bytes (2 MB) and 1 << 20 is 1 MB; the nonzero byte makes the HD
        // body differ from all zeros, so the final comparison proves which file was fetched.
        byte[] hdBytes = new byte[2 << 20];
        hdBytes[9] = 7;
        String sd = serve("/v/360.mp4", "video/mp4", new byte[1 << 20]);
        String hd = serve("/v/720.mp4", "video/mp4", hdBytes);
        serveHttps("/video/76979871/config", "application/json", ("{\"video\":{\"title\":\"AC/DC Tribute Night\"},"
                + "\"request\":{\"files\":{\"progressive\":[{\"url\":\"" + sd + "\",\"quality\":\"360p\"},{\"url\":\""
                + hd + "\",\"quality\":\"720p\"}]}}}").getBytes());
        openPage("https://vimeo.com/76979871");
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.down_edit) != null);
        // The first request hit is the config path, which shows that id 76979871 was taken from
        // the page URL.
        assertEquals("/video/76979871/config", requests.get(0));
        assertNull(MainActivity.pendingUrl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.down_edit);
        assertEquals("AC/DC Tribute Night", title.getText().toString());
        ViewGroup layout = (ViewGroup) title.getParent();
        // The rows sit at children 2 and 3 of the title's parent, after the title.
        assertEquals(4, layout.getChildCount());
        // Sizes are shown with two-digit megabytes: 1 MB becomes "01.00MB" and 2 MB becomes
        // "02.00MB".
        String[][] rows = {{"360p", "01.00MB"}, {"720p", "02.00MB"}};
        for (int k = 0; k < 2; k++) {
            ViewGroup row = (ViewGroup) layout.getChildAt(2 + k);
            assertEquals(rows[k][0], ((TextView) row.findViewById(R.id.tv_pixel_quality)).getText().toString());
            TextView size = row.findViewById(R.id.tv_video_size);
            String want = rows[k][1];
            // Sizes fill in after the rows appear, so each one is polled.
            waitFor(() -> size.getText().toString().equals(want));
        }
        // Child 3 is the 720p row.
        layout.getChildAt(3).performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(app).getNextStartedService();
        // The service gets the row's URL as "key" and the config title as "videoName".
        assertEquals(hd, started.getStringExtra("key"));
        assertEquals("AC/DC Tribute Night", started.getStringExtra("videoName"));
        runService(started);
        // The slash in the title becomes an underscore in the file name: "AC/DC Tribute Night" is
        // saved as "AC_DC Tribute Night.mp4".
        assertArrayEquals(hdBytes, Files.readAllBytes(saved("AC_DC Tribute Night.mp4").toPath()));
    }

    @Test
    public void badConfigIsAnIOExceptionAndThePageToasts() throws Exception {
        // Malformed JSON comes out of VimeoConfigReader.read as an IOException.
        assertThrows(IOException.class, () -> VimeoConfigReader.read(serve("/broken/config", "application/json", "{not json".getBytes())));
        // This config has a title but no request.files section.
        serveHttps("/video/5/config", "application/json", "{\"video\":{\"title\":\"x\"}}".getBytes());
        openPage("https://vimeo.com/5");
        waitFor(() -> "Something went wrong please Try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MainActivity.pendingUrl);
        // No download service is started.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
