/*
 * Drives MainActivity through incoming links and the rate prompt under Robolectric, moving the
 * main looper's clock forward to reach delayed work. A VIEW intent must load at once and must not
 * be loaded again on resume. A SEND intent built by share must load only after 3000 ms, behind the
 * progress dialog, and text that is not a URL must be ignored. The rate helper opens the prompt,
 * lets a second pass, and returns the dialog only when it really shows, so tests can assert null
 * for a skipped prompt.
 */
package com.daldelin.freedownloader.videodownload;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ads.TabManager;

public class IncomingLinksTest extends AppTestBase {
    /**
     * The tests only compare this string with the URL the current tab reports.
     */
    private static final String URL = "http://127.0.0.1:1/shared/video";

    @Test
    public void viewIntentLoadsInCurrentTab() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(URL), app, MainActivity.class)).setup();
        assertEquals(URL, TabManager.getCurrentTab().getUrl());
        // the user browses on; coming back to the app keeps that page
        TabManager.getCurrentTab().loadUrl("http://127.0.0.1:1/next");
        // Pausing and resuming keeps the original VIEW intent on the activity, so the check after
        // it catches the shared URL being loaded again over the page the user moved to.
        c.pause().resume();
        assertEquals("http://127.0.0.1:1/next", TabManager.getCurrentTab().getUrl());
    }

    private MainActivity share(String text) {
        return startMain(new Intent(Intent.ACTION_SEND).setClass(app, MainActivity.class).putExtra(Intent.EXTRA_TEXT, text));
    }

    @Test
    public void sharedUrlLoadsAfterThreeSecondsBehindProgressDialog() {
        MainActivity a = share(URL);
        assertTrue(a.progressDialog.isShowing());
        // 2900 ms leaves the tab untouched, and the next 100 ms reaches the 3000 ms mark, which
        // pins the delay between those two points.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNotEquals(URL, TabManager.getCurrentTab().getUrl());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(URL, TabManager.getCurrentTab().getUrl());
        assertEquals(URL, a.urlField.getText().toString());
        assertEquals(View.VISIBLE, MainActivity.webContainer.getVisibility());
        assertFalse(a.progressDialog.isShowing());
        // Plain words are not a URL: after the full 3 s the dialog is gone and the tab still holds
        // the earlier shared URL.
        MainActivity b = share("just some words");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(b.progressDialog.isShowing());
        assertEquals(URL, TabManager.getCurrentTab().getUrl());
    }

    private Dialog rate(MainActivity a) {
        a.showRateDialog();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is showing and contains the rate-now view, so some
        // other dialog left open is not mistaken for the prompt.
        return d != null && d.isShowing() && d.findViewById(R.id.tvRateNow) != null ? d : null;
    }

    @Test
    public void ratePromptShowsEverySecondTimeUntilRated() {
        MainActivity a = startMain();
        MainActivity.rated = false;
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(app);
        // The first call only sets FiftyFlag and shows nothing, and the second shows the prompt,
        // so it appears on every second call.
        assertNull(rate(a));
        assertTrue(p.getBoolean("FiftyFlag", false));
        Dialog d = rate(a);
        d.findViewById(R.id.tvRateCancel).performClick();
        assertFalse(d.isShowing());
        // Cancel clears FiftyFlag, which restarts the two-call count.
        assertFalse(p.getBoolean("FiftyFlag", true));
        assertNull(rate(a));
        rate(a).findViewById(R.id.tvRateNow).performClick();
        assertTrue(p.getBoolean("FullStatus", false));
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        // FullStatus stays true in preferences, so the prompt stays hidden on both later calls
        // even with the static rated flag reset.
        MainActivity.rated = false;
        assertNull(rate(a));
        assertNull(rate(a));
    }
}
