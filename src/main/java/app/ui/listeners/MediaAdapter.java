/*
 * Builds a three-column grid over a list of MediaFile entries. listFiles scans one folder for the
 * given extensions into that list, createView wraps it in a RecyclerView, and onBindViewHolder
 * draws each cell and wires its click. Paths containing ".mp4" get a play icon, while other files
 * are decoded at reduced size. The view holder copies the adapter's type, list and fragment so
 * click handlers can reach them.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.freedownloader.videodownload.R;
import com.daldelin.freedownloader.videodownload.activity.ImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Grid of status or saved media for the story tabs. Status images open in ImageActivity at their
 * position (StatusImageList holds them); every other item goes through ItemClickListener.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {
    /** Items from the WhatsApp statuses folder; sent as "pass_value" so VideoActivity offers download. */
    public static final int TYPE_STATUS = 1;
    /** Items already saved into the Status folders; VideoActivity offers delete. */
    public static final int TYPE_SAVED = 2;

    public final Fragment fragment;
    public final int type;
    /**
     * The list is held by reference, not copied, and later changes to it only show after a notify.
     */
    public final List<MediaFile> items;

    public MediaAdapter(Fragment fragment, int type, List<MediaFile> items) {
        this.fragment = fragment;
        this.type = type;
        this.items = items;
    }

    /** Inflates the tab's grid and fills it with items. */
    public static View createView(Fragment fragment, LayoutInflater inflater, ViewGroup container, int type, List<MediaFile> items) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_media, container, false);
        // The fragment's activity is the grid's context, so the fragment must be attached when
        // this runs.
        recyclerView.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 3));
        recyclerView.setAdapter(new MediaAdapter(fragment, type, items));
        return recyclerView;
    }

    /** Adds the files of dir whose names end with one of the extensions, then sorts newest first. */
    public static ArrayList<MediaFile> listFiles(ArrayList<MediaFile> items, File dir, String... extensions) {
        // A missing or unreadable dir gives null, and the list passed in is then returned with
        // nothing added, only sorted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                for (String extension : extensions) {
                    // The name is lowercased first, so extensions must be given in lowercase:
                    // "A.JPG" matches ".jpg". The break stops a file from being added once per
                    // matching extension.
                    if (file.getName().toLowerCase(Locale.US).endsWith(extension)) {
                        items.add(new MediaFile(file, file.getAbsolutePath(), file.length(), file.getName(), file.lastModified()));
                        break;
                    }
                }
            }
        }
        // Sorts the whole list by timestamp, newest first, including any entries the caller put in
        // beforehand.
        Collections.sort(items, new Comparator<MediaFile>() {
            @Override
            public int compare(MediaFile a, MediaFile b) {
                return Long.compare(b.timestamp, a.timestamp);
            }
        });
        return items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media, parent, false), this);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        MediaFile item = items.get(position);
        // This is a substring test, so a path with ".mp4" anywhere in it, such as in a folder
        // name, is treated as a video.
        if (item.path.contains(".mp4")) {
            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER);
            holder.thumbnail.setImageResource(R.drawable.player_play);
        } else {
            // Decodes at roughly the cell size instead of the full picture.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This first pass only fills outWidth and outHeight; no bitmap is kept.
            BitmapFactory.decodeFile(item.path, options);
            // A 1080x1920 image gives 1080 / 256 = 4, so about a 270x480 bitmap is decoded; a
            // short side under 512 px keeps the factor at 1.
            options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 256);
            options.inJustDecodeBounds = false;
            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.thumbnail.setImageBitmap(BitmapFactory.decodeFile(item.path, options));
        }
        // Only still images of the status tabs open the pager; status videos and every saved item
        // go to ItemClickListener.
        if (type == TYPE_STATUS && !item.path.contains(".mp4")) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(holder.context, ImageActivity.class);
                    // For status images the grid position matches StatusImageList, which
                    // FirstTabFragment fills in the same order as this list.
                    intent.putExtra("Position", position);
                    holder.context.startActivity(intent);
                    // The hosting activity is closed once the pager has been started.
                    holder.fragment.getActivity().finish();
                }
            });
        } else {
            // The position captured here is the one from bind time.
            holder.itemView.setOnClickListener(new ItemClickListener(holder, item.path, position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public Context context;
        public int type;
        public List<MediaFile> items;
        public Fragment fragment;
        public ImageView thumbnail;

        public ViewHolder(View view, MediaAdapter adapter) {
            super(view);
            // The context comes from the inflated row, so it is the parent RecyclerView's context.
            this.context = view.getContext();
            this.type = adapter.type;
            this.items = adapter.items;
            this.fragment = adapter.fragment;
            this.thumbnail = view.findViewById(R.id.media_thumb);
        }
    }
}
