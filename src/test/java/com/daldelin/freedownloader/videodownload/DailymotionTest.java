package com.daldelin.freedownloader.videodownload;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.VideoUrlFetcher;
import app.ui.listeners.DownloadListener;

/** Dailymotion: a video page's streams from www.dailymotion.com's JSON API (local HTTPS). */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DailymotionTest extends AppTestBase {

    private List<Object> fetch(String url, boolean allowEmpty) throws Exception {
        List<Object> got = new ArrayList<>();
        VideoUrlFetcher f = new VideoUrlFetcher(url, allowEmpty, (DownloadListener) (urls, title) -> {
            got.add(urls);
            got.add(title);
        });
        f.execute();
        waitFor(() -> f.getStatus() == AsyncTask.Status.FINISHED);
        return got;
    }

    @Test
    public void videoPageOffersItsBestStreamAndSavesIt() throws Exception {
        // 1 << 20 is 1048576 bytes, which the dialog is expected to show as "01.00MB". One
        // non-zero byte makes a wrong copy detectable.
        byte[] video = new byte[1 << 20];
        video[3] = 5;
        String hd = serve("/hd.mp4", "video/mp4", video);
        // The SD stream points at a URL that is not served, the HD stream at the local server and
        // the 1080 stream is null. The expected pending URL is therefore the HD one.
        serveHttps("/json/", "application/json", ("{\"title\":\"Cats\",\"stream_h264_sd_url\":\"http://127.0.0.1/sd.mp4\","
                + "\"stream_h264_hd_url\":\"" + hd + "\",\"stream_h264_hd1080_url\":null}").getBytes());
        MainActivity main = startMain();
        main.dailymotionButton.performClick();
        assertEquals("https://www.dailymotion.com", shadowOf(MainActivity.currentTab).getLastLoadedUrl());
        shadowOf(MainActivity.currentTab).getWebViewClient()
                .doUpdateVisitedHistory(MainActivity.currentTab, "https://www.dailymotion.com/video/x8cats", false);
        waitFor(() -> main.downloadBar.getVisibility() == View.VISIBLE);
        assertEquals(hd, MainActivity.pendingUrl);
        // "/+" accepts one or more slashes after /json. The query must request the title and the
        // listed stream fields, in that order.
        assertTrue(requests.get(0), requests.get(0).matches("/json/+video/x8cats\\?fields=title,.*stream_h264_ld_url,.*stream_h264_hd1080_url"));

        Bitmap thumb = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        thumb.eraseColor(0xFFFF0000);
        // Registers a red 4x4 frame for the HD URL, so the dialog's thumbnail can be checked by a
        // pixel colour.
        ShadowMediaMetadataRetriever.addFrame(hd, new HashMap<>(), 2, thumb);
        main.findViewById(R.id.download_btn_arrow).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        TextView size = d.findViewById(R.id.size);
        waitFor(() -> size.getText().toString().contains("01.00MB"));
        Bitmap shown = ((BitmapDrawable) ((ImageView) d.findViewById(R.id.image_item_downlod)).getDrawable()).getBitmap();
        assertEquals(0xFFFF0000, shown.getPixel(1, 1));
        ((TextView) d.findViewById(R.id.down_edit)).setText("cats");
        d.findViewById(R.id.pop_download_btn).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(hd, started.getStringExtra("key"));
        runService(started);
        assertArrayEquals(video, Files.readAllBytes(saved("cats.mp4").toPath()));
    }

    @Test
    public void playlistQueryDroppedEmptyResultOnlyWithoutAllowEmpty() throws Exception {
        serveHttps("/json/", "application/json", "{\"title\":\"T\",\"stream_h264_url\":null}".getBytes());
        // With allowEmpty false, an empty stream map is still delivered with its title. The
        // playlist query is dropped from the request.
        assertEquals(List.of(new HashMap<>(), "T"), fetch("https://www.dailymotion.com/video/x9?playlist=x5", false));
        assertFalse(requests.get(0), requests.get(0).contains("playlist"));
        // With allowEmpty true and no streams, there is no callback even though a second request
        // was made.
        assertTrue(fetch("https://www.dailymotion.com/video/x9", true).isEmpty());
        assertEquals(2, requests.size());
        // An embed URL makes no request at all, so the count stays at 2.
        assertTrue(fetch("https://www.dailymotion.com/embed/x9", false).isEmpty());
        assertEquals(2, requests.size());
        // a playlist link with no query is asked for whole
        assertEquals(List.of(new HashMap<>(), "T"), fetch("https://www.dailymotion.com/video/x9/playlist", false));
        assertTrue(requests.get(2), requests.get(2).matches("/json/+video/x9/playlist\\?fields=.*"));
    }
}
