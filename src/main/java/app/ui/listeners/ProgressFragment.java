/*
 * First page of the downloads pager, listing entries through a ProgressListAdapter. onCreateView
 * binds the adapter and registers a receiver for the "downloadServcAdapter_" broadcast action,
 * which drives list refreshes; onDestroyView unregisters it. The empty view depends on
 * Download_service.activeDownloads. It is checked once 500 ms after the view is built and again on
 * each code-2 broadcast.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.daldelin.freedownloader.videodownload.Download_service;
import com.daldelin.freedownloader.videodownload.R;

import app.adapter.ProgressListAdapter;

public class ProgressFragment extends Fragment {
    /**
     * Static, so it holds the adapter from the latest onCreateView, and the receiver refreshes
     * whichever adapter was built last.
     */
    public static ProgressListAdapter adapter;
    public BroadcastReceiver receiver;
    public ListView listView;
    public LinearLayout emptyViewContainer;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.activity_progress, viewGroup, false);
        emptyViewContainer = root.findViewById(R.id.pr_empty_view_container);

        try {
            // deleteButton is a static field that stays null until a ShowProgressFragment has
            // built its view; the catch lets this page load either way.
            ShowProgressFragment.deleteButton.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        adapter = new ProgressListAdapter(getActivity());
        this.listView = root.findViewById(R.id.progress_ly_listview);
        this.listView.setAdapter(adapter);

        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing CODE reads as 0 and matches neither branch. 1 refreshes the list and 2
                // (a download added or removed) refreshes it and re-checks the empty view.
                int type = intent.getIntExtra("CODE", 0);
                if (type == 1) {
                    adapter.notifyDataSetChanged();
                } else if (type == 2) {
                    adapter.notifyDataSetChanged();
                    // Example: with activeDownloads at 1 the empty view is hidden; at 0 it is
                    // shown, and isShown skips the call when it is already on screen.
                    if (Download_service.activeDownloads != 0) {
                        emptyViewContainer.setVisibility(View.GONE);
                    } else if (!emptyViewContainer.isShown()) {
                        emptyViewContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        getActivity().registerReceiver(this.receiver, new IntentFilter("downloadServcAdapter_"));

        // Runs on the thread that created the Handler. It only ever shows the empty view; hiding
        // it again is left to a later code-2 broadcast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Download_service.activeDownloads == 0) {
                    emptyViewContainer.setVisibility(View.VISIBLE);
                }
            }
        }, 500);


        return root;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, which runs again each time the pager
        // rebuilds this page.
        getActivity().unregisterReceiver(this.receiver);
        super.onDestroyView();
    }
}
