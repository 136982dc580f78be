/*
 * Opens a tapped media item. URLs containing .mp4 open VideoActivity, and anything else opens
 * SelectedImage_actiActivity together with the item's position. Both hand over the absolute path
 * of the file at that position in the holder's list, then finish the activity hosting the holder's
 * fragment.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.daldelin.freedownloader.videodownload.activity.SelectedImage_actiActivity;
import com.daldelin.freedownloader.videodownload.activity.VideoActivity;

public class ItemClickListener implements View.OnClickListener {

    private final MediaAdapter.ViewHolder holder;
    private final int position;
    private final String url;

    public ItemClickListener(MediaAdapter.ViewHolder holder, String url, int position) {
        this.holder = holder;
        this.url = url;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The test looks for .mp4 anywhere in the URL, not only at its end, and the path that gets
        // launched comes from the list item rather than from url.
        if (url.contains(".mp4")) {
            Intent intent = new Intent(holder.context, VideoActivity.class);
            intent.putExtra("type", holder.type);
            // holder.type is MediaAdapter.TYPE_STATUS (1: download mode) or TYPE_SAVED (2: delete mode).
            intent.putExtra("pass_value", holder.type);
            intent.putExtra("Vplay", holder.items.get(position).file.getAbsolutePath());
            holder.context.startActivity(intent);
            holder.fragment.getActivity().finish();
        } else {
            Intent intent = new Intent(holder.context, SelectedImage_actiActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("type", holder.type);
            intent.putExtra("Position", position);
            intent.putExtra("Vplay", holder.items.get(position).file.getAbsolutePath());
            holder.context.startActivity(intent);
            holder.fragment.getActivity().finish();
        }
    }
}
