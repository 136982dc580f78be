package com.daldelin.freedownloader.videodownload;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import app.video.downloader.core.VimeoConfig;
import c.w.z;

public class VimeoTest extends AppTestBase {

    /** MainActivity's config task, its player-config fetch pointed at cfg (the real one asks player.vimeo.com). */
    private void runTask(MainActivity main, String cfg) throws Exception {
        MainActivity.pendingUrl = "https://vimeo.com/76979871";
        AsyncTask<String, Integer, VimeoConfig> task = main.new VimeoConfigTask() {
            @Override
            protected VimeoConfig doInBackground(String... url) {
                try {
                    return z.S(cfg);
                } catch (IOException e) {
                    return null;
                }
            }
        }.execute(MainActivity.pendingUrl);
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertNull(MainActivity.pendingUrl);
    }

    @Test
    public void configGivesOneRowPerQualityAndARowDownloadsIt() throws Exception {
        String sd = serve("/v/360.mp4", "video/mp4", new byte[1 << 20]);
        String hd = serve("/v/720.mp4", "video/mp4", new byte[2 << 20]);
        String cfg = serve("/video/76979871/config", "application/json", ("{\"video\":{\"title\":\"Sunset\"},\"request\":"
                + "{\"files\":{\"progressive\":[{\"url\":\"" + sd + "\",\"quality\":\"360p\"},{\"url\":\"" + hd
                + "\",\"quality\":\"720p\"}]}}}").getBytes());
        VimeoConfig config = z.S(cfg);
        assertEquals("Sunset", config.title);
        assertEquals(hd, config.videos.get(1).url);
        assertEquals("720p", config.videos.get(1).quality);

        MainActivity main = startMain();
        runTask(main, cfg);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.down_edit);
        assertEquals("Sunset", title.getText().toString());
        ViewGroup layout = (ViewGroup) title.getParent();
        assertEquals(4, layout.getChildCount());
        String[] sizes = {"01.00MB", "02.00MB"};
        for (int k = 0; k < 2; k++) {
            ViewGroup row = (ViewGroup) layout.getChildAt(2 + k);
            assertEquals(config.videos.get(k).quality, ((TextView) row.findViewById(R.id.tv_pixel_quality)).getText().toString());
            TextView size = row.findViewById(R.id.tv_video_size);
            String want = sizes[k];
            waitFor(() -> size.getText().toString().equals(want));
        }
        layout.getChildAt(3).performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(hd, started.getStringExtra("key"));
        assertEquals("Sunset", started.getStringExtra("videoName"));
    }

    @Test
    public void badConfigIsAnIOExceptionAndTheTaskToasts() throws Exception {
        String bad = serve("/bad/config", "application/json", "{\"video\":{\"title\":\"x\"}}".getBytes());
        assertThrows(IOException.class, () -> z.S(serve("/broken/config", "application/json", "{not json".getBytes())));
        assertThrows(IOException.class, () -> z.S(bad));
        runTask(startMain(), bad);
        assertEquals("Something went wrong please Try again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
