/*
 * Keeps one shared list of video files and one shared adapter, both refreshed by the static
 * loadVideos. That method rescans the download folder, sorts by modification time and notifies
 * whichever adapter the latest view created. Delete confirms, activity results and permission
 * results all lead into that rescan, so after each of them the list reflects the folder rather
 * than in-memory edits. onCreate asks for storage access before the first view loads.
 */
package app.ui.listeners;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.daldelin.freedownloader.videodownload.Download_service;
import com.daldelin.freedownloader.videodownload.R;
import com.daldelin.freedownloader.videodownload.activity.PlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Page listing the saved videos of the download folder, newest first. A tap plays one in
 * PlayerActivity; the row's delete icon and the screen's delete-all icon delete after a confirm.
 * The list and its adapter are static, so a result passed to any instance (ShowProgressFragment
 * keeps one that is never shown) refreshes the page on screen.
 */
public class CompletedFragment extends Fragment {
    /**
     * Shared by every instance and only cleared and refilled in place by loadVideos, so the list
     * object itself never changes.
     */
    public static final ArrayList<File> videos = new ArrayList<>();
    /**
     * Replaced each time onCreateView runs; loadVideos notifies only the latest one and skips the
     * call while it is still null.
     */
    public static BaseAdapter adapter;
    public Activity activity;

    public CompletedFragment() {
    }

    public CompletedFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Here and not in onCreateView, which runs again each time the pager rebuilds this page.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Storage permission")
                    .setMessage("Allow storage access to list your downloaded videos.")
                    .setPositiveButton(R.string.ok, new StoragePermissionDialogListener(this))
                    .setNegativeButton(R.string.cancel, new DismissDialogListener(this))
                    .show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View root = inflater.inflate(R.layout.fragment_completed, viewGroup, false);
        ListView listView = root.findViewById(R.id.completed_list);
        listView.setEmptyView(root.findViewById(R.id.completed_empty));
        // The anonymous adapter reads the static list on every call, so a refill followed by
        // notifyDataSetChanged is enough to redraw.
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return videos.size();
            }

            @Override
            public File getItem(int position) {
                return videos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Recycled rows get their texts and delete listener rewritten, so a reused row
                // never deletes the file it showed before.
                if (view == null) {
                    view = inflater.inflate(R.layout.item_completed, parent, false);
                }
                final File file = getItem(position);
                ((TextView) view.findViewById(R.id.completed_name)).setText(file.getName());
                ((TextView) view.findViewById(R.id.completed_size)).setText(Formatter.formatFileSize(getActivity(), file.length()));
                // The listener captures this row's file, not its position, so the delete hits that
                // file even if the list was re-sorted after binding.
                view.findViewById(R.id.completed_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDelete(Collections.singletonList(file));
                    }
                });
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PlayerActivity.class);
                // The player gets the absolute path as the "path" extra, read from the list at
                // click time.
                intent.putExtra("path", videos.get(position).getAbsolutePath());
                startActivity(intent);
            }
        });
        // The screen's delete icon (shown on this tab below API 30) deletes every listed video.
        ShowProgressFragment.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A copy is passed because the dialog's OK runs later, after loadVideos may have
                // cleared the shared list; the copy keeps the files listed when the icon was
                // tapped.
                confirmDelete(new ArrayList<>(videos));
            }
        });
        // Filling the list at view creation means each rebuild of the page rescans the folder.
        loadVideos();
        return root;
    }

    /** Re-reads the video files of the download folder into the shared list. */
    public static void loadVideos() {
        videos.clear();
        // listFiles returns null when the folder is missing or unreadable; the list then stays
        // empty.
        File[] files = Download_service.folder().listFiles();
        if (files != null) {
            for (File file : files) {
                // The match ignores case and needs at least one character before the dot, so
                // "Clip.MP4" counts while a file named just ".mp4" does not.
                if (file.isFile() && file.getName().matches("(?i).+\\.(mp4|3gp|mkv|webm|avi|mov|m4v|flv)")) {
                    videos.add(file);
                }
            }
        }
        Collections.sort(videos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are swapped for newest first: a file modified at 2000 ms sorts
                // before one modified at 1000 ms.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void confirmDelete(final List<File> files) {
        // An empty list, such as from delete-all on an empty folder, shows no dialog.
        if (files.isEmpty()) {
            return;
        }
        // A single file is named in the message; more are only counted, as in "Delete all 3
        // videos?".
        new AlertDialog.Builder(getActivity())
                .setMessage(files.size() == 1 ? "Delete " + files.get(0).getName() + "?" : "Delete all " + files.size() + " videos?")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (File file : files) {
                            // The result of delete is not checked, so a file that could not be
                            // removed shows up again after the rescan.
                            file.delete();
                        }
                        loadVideos();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, triggers a rescan.
        loadVideos();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Rescans whether the permission was granted or not, and without checking the request
        // code.
        loadVideos();
    }
}
