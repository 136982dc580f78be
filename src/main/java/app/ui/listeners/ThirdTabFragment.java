/*
 * Builds the saved-statuses tab from two folders under the download folder, images first and then
 * videos, in one list shown with the saved-item layout.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.daldelin.freedownloader.videodownload.Download_service;

import java.io.File;
import java.util.ArrayList;

/**
 * Tab "tab_3": the statuses saved by ImageActivity and VideoActivity into the Downloads folder.
 */
public class ThirdTabFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        ArrayList<MediaFile> items = MediaAdapter.listFiles(new ArrayList<MediaFile>(), new File(Download_service.folder(), "StatusImages"), ".jpg", ".jpeg", ".png");
        // The same list is passed in, so the video files follow the images in the one list the
        // view gets.
        MediaAdapter.listFiles(items, new File(Download_service.folder(), "StatusVideos"), ".mp4");
        return MediaAdapter.createView(this, inflater, container, MediaAdapter.TYPE_SAVED, items);
    }
}
