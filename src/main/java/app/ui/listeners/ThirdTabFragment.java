package app.ui.listeners;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;

/**
 * Tab "tab_3": the statuses saved by ImageActivity and VideoActivity into the Downloads folder.
 */
public class ThirdTabFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        String saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/All Video Downloader/";
        ArrayList<MediaFile> items = MediaAdapter.listFiles(new ArrayList<MediaFile>(), new File(saved + "StatusImages/"), ".jpg", ".jpeg", ".png");
        MediaAdapter.listFiles(items, new File(saved + "StatusVideos/"), ".mp4");
        return MediaAdapter.createView(this, inflater, container, MediaAdapter.TYPE_SAVED, items);
    }
}
