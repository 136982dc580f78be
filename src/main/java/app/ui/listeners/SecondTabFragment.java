/*
 * Lists only the .mp4 files of the WhatsApp statuses folder, newest first, as a status grid.
 * Unlike the image tab it leaves StatusImageList untouched, and its cells all take the
 * ItemClickListener path.
 */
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
 * Tab "tab_2": the WhatsApp status videos; VideoActivity opens them in download mode.
 */
public class SecondTabFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        ArrayList<MediaFile> items = MediaAdapter.listFiles(new ArrayList<MediaFile>(), new File(Environment.getExternalStorageDirectory() + "/Whatsapp/Media/.Statuses/"), ".mp4");
        return MediaAdapter.createView(this, inflater, container, MediaAdapter.TYPE_STATUS, items);
    }
}
