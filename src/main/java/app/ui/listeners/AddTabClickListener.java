/*
 * Opens a new browser tab from the tab switcher. It logs an analytics event, then builds a
 * BrowserTab on the activity's shared progress bar and URL field and shows its home page. The new
 * tab becomes TabManager's current tab and is shown, and the web container gives way to the main
 * buttons. The tab count label is refreshed and a toast confirms the new tab.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import app.ads.TabManager;
import app.video.downloader.core.browser.BrowserTab;

public class AddTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public AddTabClickListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        MainActivity.analytics.logEvent("add_more_web_btn_click", bundle);

        BrowserTab tab = new BrowserTab(this.activity.appActivity,
                this.activity.progressBar,
                false,
                this.activity.urlField, this.activity);
        tab.showHome();
        // The outgoing tab loses its current flag here, while getCurrentTab still returns it,
        // before setCurrentTab switches to the new tab.
        TabManager.getCurrentTab().setIsCurrentTab(false);
        TabManager.tabs.add(tab);
        TabManager.setCurrentTab(tab);
        TabManager.notifyTabsChanged();
        this.activity.showCurrentTab();
        MainActivity.webContainer.setVisibility(View.GONE);
        this.activity.mainButtons.setVisibility(View.VISIBLE);
        TextView textView = this.activity.tabCount;
        StringBuilder countText = new StringBuilder().append("");
        // The size is read after the add, so with three tabs already open the label shows 4.
        countText.append(TabManager.tabs.size());
        textView.setText(countText.toString());
        Toast.makeText(this.activity.context, "Add Tab Succesfully", Toast.LENGTH_SHORT).show();
    }
}
