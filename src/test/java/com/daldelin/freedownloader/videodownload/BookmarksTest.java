/*
 * Checks the bookmark screen. It writes a serialized name-to-URL map to bookmarks.oi in the app's
 * files directory, and expects the names listed in case-insensitive order and a tap to reopen the
 * browser at that URL. With no file present, it expects an empty list and a visible empty view.
 */
package com.daldelin.freedownloader.videodownload;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldelin.freedownloader.videodownload.activity.Bookmark_Activity;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import app.ads.TabManager;

public class BookmarksTest extends AppTestBase {
    @Test
    public void savedBookmarkIsListedAndOpensInTheBrowser() throws Exception {
        // A plain String comparison would put "Zeta" first, because 'Z' is 90 and 'a' is 97, so
        // the expected order "alpha", "Zeta" shows that the sort ignores case.
        HashMap<String, String> map = new HashMap<>();
        map.put("Zeta", "http://127.0.0.1:9/z");
        map.put("alpha", "http://127.0.0.1:9/a");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(app.getFilesDir(), "bookmarks.oi")))) {
            out.writeObject(map);
        }
        Bookmark_Activity b = Robolectric.setupActivity(Bookmark_Activity.class);
        shadowOf(getMainLooper()).idle();
        ListView list = b.findViewById(R.id.bookmark_list);
        assertEquals("alpha", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Zeta", ((TextView) list.getChildAt(1)).getText().toString());
        // Taps the second row, position 1, which holds "Zeta".
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = shadowOf(b).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://127.0.0.1:9/z", open.getDataString());
        assertTrue(b.isFinishing());
        // Feeding the started intent back into MainActivity shows that the VIEW data ends up
        // loaded in the current tab.
        startMain(open);
        assertEquals("http://127.0.0.1:9/z", TabManager.getCurrentTab().getUrl());
    }

    @Test
    public void noBookmarksFileShowsTheEmptyView() {
        Bookmark_Activity b = Robolectric.setupActivity(Bookmark_Activity.class);
        assertEquals(0, ((ListView) b.findViewById(R.id.bookmark_list)).getCount());
        assertEquals(View.VISIBLE, b.findViewById(R.id.bookmark_empty).getVisibility());
    }
}
