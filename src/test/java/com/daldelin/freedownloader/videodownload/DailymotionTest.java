package com.daldelin.freedownloader.videodownload;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.view.View;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.VideoUrlFetcher;
import app.ui.listeners.DownloadListener;

@Config(instrumentedPackages = "app.ads", shadows = DailymotionTest.LocalApi.class)
public class DailymotionTest extends AppTestBase {
    private volatile String seen;

    /** Sends the fetchers the program starts to the local API instead of www.dailymotion.com. */
    @Implements(VideoUrlFetcher.class)
    public static class LocalApi extends ShadowPausedAsyncTask<Void, Void, Void> {
        static String base;
        @RealObject VideoUrlFetcher real;

        @Implementation
        protected void __constructor__(String url, boolean allowEmpty, VideoUrlFetcher.ResultListener listener) {
            Shadow.invokeConstructor(VideoUrlFetcher.class, real,
                    ClassParameter.from(String.class, url.replace("https://www.dailymotion.com", base)),
                    ClassParameter.from(boolean.class, allowEmpty),
                    ClassParameter.from(VideoUrlFetcher.ResultListener.class, listener));
        }
    }

    /** Serves json under /json/ and returns a base URL as long as "https://www.dailymotion.com". */
    private String api(String json) throws Exception {
        serve("/", "text/plain", new byte[0]);
        server.createContext("/json/", ex -> {
            seen = ex.getRequestURI().toString();
            ex.sendResponseHeaders(200, json.length());
            ex.getResponseBody().write(json.getBytes());
            ex.close();
        });
        return LocalApi.base = String.format("http://127.0.0.1:%010d", server.getAddress().getPort());
    }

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
    public void dailymotionPageOffersItsBestStream() throws Exception {
        api("{\"title\":\"Cats\",\"stream_h264_sd_url\":\"http://127.0.0.1/sd.mp4\","
                + "\"stream_h264_hd_url\":\"http://127.0.0.1/hd.mp4\",\"stream_h264_hd1080_url\":null}");
        MainActivity main = startMain();
        shadowOf(MainActivity.currentTab).getWebViewClient()
                .doUpdateVisitedHistory(MainActivity.currentTab, "https://www.dailymotion.com/video/x8cats", false);
        waitFor(() -> main.downloadBar.getVisibility() == View.VISIBLE);
        assertEquals("http://127.0.0.1/hd.mp4", MainActivity.pendingUrl);
        assertTrue(MainActivity.pendingDownload);
        assertTrue(seen, seen.matches("/json/+video/x8cats\\?fields=title,.*"));
    }

    @Test
    public void playlistQueryDroppedEmptyResultOnlyWithoutAllowEmpty() throws Exception {
        String base = api("{\"title\":\"T\",\"stream_h264_url\":null}");
        assertEquals(List.of(new HashMap<>(), "T"), fetch(base + "/video/x9?playlist=x5", false));
        assertFalse(seen, seen.contains("playlist"));
        assertTrue(fetch(base + "/video/x9", true).isEmpty());
        seen = null;
        assertTrue(fetch(base + "/embed/x9", false).isEmpty());
        assertNull(seen);
    }
}
