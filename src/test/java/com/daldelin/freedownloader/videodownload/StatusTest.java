/*
 * Exercises the status browser. Files are written under a .Statuses folder and under a saved
 * folder in Downloads; StoryActivity lists them across three tabs, and the tests open them in
 * image or video viewers, then save, share through FileProvider, and delete them. The helpers
 * create files with chosen modification times, lay out a tab's RecyclerView at 900×1600 so its
 * rows exist, click a row, and return the intent that the click started. The setup clears
 * FileProvider's static root cache and places the public folders under external storage so paths
 * resolve as they would on a device.
 */
package com.daldelin.freedownloader.videodownload;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.freedownloader.videodownload.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatusTest extends AppTestBase {
    @Before
    public void storageAsOnDevice() throws Exception {
        // FileProvider caches its roots statically, from an earlier test's temp folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it is reached through reflection; emptying it makes
        // FileProvider rebuild its roots from this test's folders.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Robolectric keeps the public folders outside getExternalStorageDirectory(); a device nests them.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
    }

    /**
     * Creates any missing parent folders, writes the body, and sets the last-modified time so each
     * test controls the order in which files are listed.
     */
    private File put(String dir, String name, String body, long time) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), body.getBytes());
        f.setLastModified(time);
        return f;
    }

    private String statuses() {
        // The folder the status tabs read from, under the external storage root.
        return Environment.getExternalStorageDirectory() + "/Whatsapp/Media/.Statuses/";
    }

    private String saved() {
        // The saved folder, with images under StatusImages and videos under StatusVideos.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/All Video Downloader/";
    }

    /** Shows tab, returns its grid. */
    private RecyclerView tab(StoryActivity s, int i) {
        // Switching the page and then idling lets the pager create that tab's fragment.
        s.viewPager.setCurrentItem(i);
        shadowOf(getMainLooper()).idle();
        // Tab fragments are told apart by class-name prefix: First for 0, Second for 1, Third for
        // 2.
        Fragment f = s.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x.getClass().getSimpleName().startsWith(new String[]{"First", "Second", "Third"}[i]))
                .findFirst().get();
        RecyclerView rv = (RecyclerView) f.getView();
        // An explicit measure and layout binds the visible rows, so
        // findViewHolderForAdapterPosition below finds a holder instead of null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 900, 1600);
        return rv;
    }

    /** Clicks item pos of tab i in a new StoryActivity, returns the intent it started. */
    private Intent open(int i, int pos, int count) {
        StoryActivity s = Robolectric.buildActivity(StoryActivity.class).setup().get();
        RecyclerView rv = tab(s, i);
        assertEquals(count, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        // Opening a viewer also finishes StoryActivity.
        assertTrue(s.isFinishing());
        return shadowOf(s).getNextStartedActivity();
    }

    private <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    private Uri shared(Activity a, int shareId, String type) {
        a.findViewById(shareId).performClick();
        // getNextStartedActivity consumes the recorded intent, so each share check sees only its
        // own send.
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /** Taps delete, confirms it and lets the viewer's delayed report run. */
    private void confirmDelete(Activity a, int deleteId) {
        a.findViewById(deleteId).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void statusesListedOpenedAndSaved() throws Exception {
        // Four files are written, but note.txt is listed in neither tab: tab 0 shows 2 images and
        // tab 1 shows 1 video.
        put(statuses(), "old.jpg", "old image", 1000);
        put(statuses(), "new.png", "new image", 2000);
        put(statuses(), "clip.mp4", "video bytes", 3000);
        put(statuses(), "note.txt", "x", 4000);

        // Images are listed newest first, so new.png (2000) sits at position 0 and old.jpg (1000)
        // at position 1.
        Intent i = open(0, 1, 2);
        assertEquals(ImageActivity.class.getName(), i.getComponent().getClassName());
        ImageActivity img = start(ImageActivity.class, i);
        img.findViewById(R.id.img_download).performClick();
        assertEquals("old image", read(new File(saved() + "StatusImages/old.jpg")));
        // Only the opened image is copied into the saved folder.
        assertFalse(new File(saved() + "StatusImages/new.png").exists());
        assertEquals("Download Succesfully", ShadowToast.getTextOfLatestToast());
        Uri u = shared(img, R.id.img_share, "image/*");
        // A content scheme shows the share goes through FileProvider rather than a file Uri.
        assertEquals("content", u.getScheme());
        assertTrue(u.getPath().endsWith("old.jpg"));

        i = open(1, 0, 1);
        assertEquals(VideoActivity.class.getName(), i.getComponent().getClassName());
        // pass_value 1 comes from the status tab; there the viewer hides delete, while pass_value
        // 2 from the saved tab hides download instead.
        assertEquals(1, i.getIntExtra("pass_value", 0));
        VideoActivity v = start(VideoActivity.class, i);
        assertEquals(statuses() + "clip.mp4", shadowOf(v.videoView).getVideoPath());
        assertEquals(View.GONE, v.findViewById(R.id.video_delete).getVisibility());
        v.findViewById(R.id.download).performClick();
        assertEquals("video bytes", read(new File(saved() + "StatusVideos/clip.mp4")));
        // Both saved copies are reported to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(Arrays.asList(saved() + "StatusImages/old.jpg", saved() + "StatusVideos/clip.mp4")));
        u = shared(v, R.id.img_share1, "video/*");
        assertTrue(u.toString().startsWith("content://" + app.getString(R.string.file_provider_authority)));
    }

    @Test
    public void savedTabOpensDeleteMode() throws Exception {
        // clip (2000) is newer than pic (1000), so the saved tab lists the video at position 0 of
        // 2.
        File pic = put(saved() + "StatusImages/", "s.jpg", "i", 1000);
        File clip = put(saved() + "StatusVideos/", "c.mp4", "v", 2000);

        Intent i = open(2, 0, 2);
        assertEquals(2, i.getIntExtra("pass_value", 0));
        // Vplay carries the file's absolute path.
        assertEquals(clip.getAbsolutePath(), i.getStringExtra("Vplay"));
        VideoActivity v = start(VideoActivity.class, i);
        assertEquals(View.GONE, v.findViewById(R.id.download).getVisibility());
        confirmDelete(v, R.id.video_delete);
        // The deleted path is reported to the media scanner as well.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(clip.getAbsolutePath()));
        assertFalse(clip.exists());
        assertEquals("Delete Succesfully", ShadowToast.getTextOfLatestToast());
        // After a delete, the viewer returns to StoryActivity and finishes.
        assertEquals(StoryActivity.class.getName(), shadowOf(v).getNextStartedActivity().getComponent().getClassName());
        assertTrue(v.isFinishing());

        // Only pic is left, so the count is 1, and a saved image opens SelectedImage_actiActivity
        // rather than ImageActivity.
        i = open(2, 0, 1);
        assertEquals(SelectedImage_actiActivity.class.getName(), i.getComponent().getClassName());
        SelectedImage_actiActivity s = start(SelectedImage_actiActivity.class, i);
        assertTrue(shared(s, R.id.img_share, "image/*").getPath().endsWith("s.jpg"));
        confirmDelete(s, R.id.img_delete);
        assertFalse(pic.exists());
        assertEquals("Delete Succesfully", ShadowToast.getTextOfLatestToast());
    }
}
