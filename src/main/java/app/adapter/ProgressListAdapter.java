/*
 * Turns each entry of the download service's shared item list into a row of name, bar and percent
 * text. The position is both the index into that list and the row id, so rows are addressed only
 * by their place in it.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.daldelin.freedownloader.videodownload.Download_service;
import com.daldelin.freedownloader.videodownload.R;

/**
 * One row per running download of Download_service.items, with its name and progress. The list
 * is read on every call, so notifyDataSetChanged is all a refresh needs.
 */
public class ProgressListAdapter extends BaseAdapter {
    public final FragmentActivity activity;

    public ProgressListAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return Download_service.items.size();
    }

    @Override
    public Download_service.Item getItem(int position) {
        return Download_service.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when an earlier item leaves the list;
        // hasStableIds is not overridden.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are reused as they are, and every field is rewritten below, so no value
        // from an earlier item is left showing.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_progress, parent, false);
        }
        Download_service.Item item = getItem(position);
        ((TextView) view.findViewById(R.id.progress_name)).setText(item.name);
        ((ProgressBar) view.findViewById(R.id.progress_bar)).setProgress(item.progress);
        ((TextView) view.findViewById(R.id.progress_percent)).setText(item.progress + "%");
        return view;
    }
}
