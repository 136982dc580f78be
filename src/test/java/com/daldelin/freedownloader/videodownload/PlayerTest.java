/*
 * Tests PlayerActivity, which plays the file named by its path extra. Play/pause toggles both the
 * static playing flag and the VideoView, and swaps the button icon. The volume bar sets the music
 * stream, and the brightness bar sets window brightness as a fraction. Share sends a content URI
 * from FileProvider through a chooser, and close finishes the activity. play resets external
 * storage and FileProvider's cache before building the activity, because both persist beyond a
 * single test.
 */
package com.daldelin.freedownloader.videodownload;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.daldelin.freedownloader.videodownload.activity.PlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import androidx.core.content.FileProvider;

public class PlayerTest extends AppTestBase {
    private PlayerActivity play(String path) throws Exception {
        // Robolectric: external storage as on a device (above Download); FileProvider's roots
        // are cached statically from an earlier test's temp dirs.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // Cleared by reflection so that the next share resolves FileProvider's roots against this
        // test's storage path.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        return Robolectric.buildActivity(PlayerActivity.class, new Intent(app, PlayerActivity.class).putExtra("path", path)).setup().get();
    }

    @Test
    public void playerControls() throws Exception {
        PlayerActivity p = play(DownloadsScreenTest.video("v.mp4", 1000).getPath());
        ImageView button = p.findViewById(R.id.player_play_pause);
        // The player is already playing right after setup, so the first click pauses.
        assertTrue(PlayerActivity.videoView.isPlaying());
        button.performClick();
        assertFalse(PlayerActivity.playing || PlayerActivity.videoView.isPlaying());
        assertEquals(R.drawable.player_play, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertTrue(PlayerActivity.playing && PlayerActivity.videoView.isPlaying());
        assertEquals(R.drawable.player_pause, shadowOf(button.getDrawable()).getCreatedFromResId());

        ((SeekBar) p.findViewById(R.id.player_volume)).setProgress(3);
        // Progress 3 on the volume bar sets music stream volume 3 directly.
        assertEquals(3, ((AudioManager) app.getSystemService(AudioManager.class)).getStreamVolume(AudioManager.STREAM_MUSIC));
        ((SeekBar) p.findViewById(R.id.player_brightness)).setProgress(30);
        // Brightness progress 30 becomes 30/100 = 0.3 in the window's screenBrightness.
        assertEquals(0.3f, p.getWindow().getAttributes().screenBrightness, 0.001f);

        p.findViewById(R.id.player_share).performClick();
        // Sharing pauses playback before the chooser is started.
        assertFalse(PlayerActivity.videoView.isPlaying());
        Intent chooser = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The URI's authority must equal the file_provider_authority string resource for
        // FileProvider to serve it.
        assertEquals(p.getString(R.string.file_provider_authority), uri.getAuthority());

        p.findViewById(R.id.player_close).performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void fileOutsideTheProviderRootsIsNotShared() throws Exception {
        File f = new File(app.getCacheDir(), "c.mp4");
        f.createNewFile();
        PlayerActivity p = play(f.getPath());
        p.findViewById(R.id.player_share).performClick();
        // A file in the cache dir lies outside the provider's roots, so no URI is made and no
        // chooser is started.
        assertNull(shadowOf(p).getNextStartedActivity());
    }
}
