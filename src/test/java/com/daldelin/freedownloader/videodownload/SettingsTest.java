/*
 * Checks that SettingsActivity writes lock, tab_close and search to the default shared
 * preferences, and that a MainActivity started later acts on them. settings builds a new activity,
 * openPicker clicks the search engine row and returns the radio group from the latest dialog, and
 * prefs reads the same preferences store. The engine choice is saved only through the picker's OK
 * button; cancel leaves the stored value as it was.
 */
package com.daldelin.freedownloader.videodownload;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;
import com.daldelin.freedownloader.videodownload.activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTestBase {
    private SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private RadioGroup openPicker(SettingsActivity a) {
        a.findViewById(R.id.search_engin).performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.radiogroup);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void switchesAndEngineActInMain() {
        SettingsActivity a = settings();
        a.lockSwitch.performClick();
        a.tabCloseSwitch.performClick();
        // Each switch click flips its stored value: lock becomes true and tab_close becomes false.
        assertTrue(prefs().getBoolean("lock", false));
        assertFalse(prefs().getBoolean("tab_close", true));
        RadioGroup rg = openPicker(a);
        assertEquals(13, rg.getChildCount());
        ((RadioButton) rg.getChildAt(3)).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.ok).performClick();
        assertEquals("4", prefs().getString("search", null));
        assertFalse(d.isShowing());

        MainActivity m = startMain();
        // With lock stored true, MainActivity keeps its end drawer locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, m.drawerLayout.getDrawerLockMode(Gravity.END));
        m.urlField.setText("funny cats");
        // Text submitted with GO is searched with the chosen engine, with the space encoded as +.
        m.urlField.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://duckduckgo.com/?q=funny+cats", MainActivity.currentTab.getUrl());
    }

    @Test
    public void storedStateRestoredAndCancelKeepsEngine() {
        prefs().edit().putBoolean("lock", true).putBoolean("tab_close", false).putString("search", "2").commit();
        SettingsActivity a = settings();
        assertTrue(a.lockSwitch.isChecked());
        assertFalse(a.tabCloseSwitch.isChecked());
        RadioGroup rg = openPicker(a);
        // Stored search 2 checks child index 1, the same off-by-one mapping that is used when
        // saving.
        assertTrue(((RadioButton) rg.getChildAt(1)).isChecked());
        ((RadioButton) rg.getChildAt(5)).performClick();
        // Picking child 5 and then cancelling leaves search at 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals("2", prefs().getString("search", null));
        a.lockSwitch.performClick();
        // Turning lock off leaves the end drawer unlocked in a new MainActivity.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, startMain().drawerLayout.getDrawerLockMode(Gravity.END));
    }

    @Test
    public void rateShareAndPrivacyStartIntentsBackFinishes() {
        SettingsActivity a = settings();
        a.rateLayout.performClick();
        // The rate row opens the store page for this package through a market URI.
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        a.shareAppLayout.performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + a.getPackageName()));
        a.privacyLayout.performClick();
        assertEquals("https://privacy-policy.example", shadowOf(a).getNextStartedActivity().getDataString());
        // The rate, share and privacy rows each start an intent; the back view finishes the
        // activity.
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }
}
