/*
 * Two viewers built from intent extras: SelectedReadingActivity shows its title and text extras
 * and finishes on back, and StatusView plays the path through its VideoView only when the format
 * extra is ".mp4".
 */
package com.daldelin.freedownloader.videodownload;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.daldelin.freedownloader.videodownload.activity.SelectedReadingActivity;
import com.daldelin.freedownloader.videodownload.view.StatusView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

public class ViewersTest extends AppTestBase {
    @Test
    public void readerShowsExtrasAndBackLeaves() {
        Intent i = new Intent(app, SelectedReadingActivity.class).putExtra("title", "Tips").putExtra("text", "Tap the download button.");
        SelectedReadingActivity a = Robolectric.buildActivity(SelectedReadingActivity.class, i).setup().get();
        assertEquals("Tips", ((TextView) a.findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals("Tap the download button.", ((TextView) a.findViewById(R.id.textViewBody)).getText().toString());
        // Back finishes the reader.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    private ShadowVideoView play(String format) {
        // Both runs use the same path; only the format extra changes.
        Intent i = new Intent(app, StatusView.class).putExtra("path", "/sdcard/s.mp4").putExtra("format", format);
        return shadowOf(Robolectric.buildActivity(StatusView.class, i).setup().get().vv);
    }

    @Test
    public void statusViewPlaysOnlyMp4() {
        ShadowVideoView v = play(".mp4");
        assertEquals("/sdcard/s.mp4", v.getVideoPath());
        // For ".mp4" the path is set and playback started.
        assertEquals(ShadowVideoView.START, v.getCurrentVideoState());
        v = play(".jpg");
        // For ".jpg" no path is given to the VideoView and playback never starts.
        assertNull(v.getVideoPath());
        assertNotEquals(ShadowVideoView.START, v.getCurrentVideoState());
    }
}
