package app.ui.listeners;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;

import app.common.core.base.adapter.StatusImageList;
import app.common.core.base.model.StatusItem;

/**
 * Tab "tab_1": the WhatsApp status images. They are also put into StatusImageList, in the same
 * order, for ImageActivity to page through.
 */
public class FirstTabFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        ArrayList<MediaFile> items = MediaAdapter.listFiles(new ArrayList<MediaFile>(), new File(Environment.getExternalStorageDirectory() + "/Whatsapp/Media/.Statuses/"), ".jpg", ".jpeg", ".png");
        StatusImageList.items = new ArrayList<>();
        for (MediaFile item : items) {
            StatusImageList.items.add(new StatusItem(item.path, item.title));
        }
        return MediaAdapter.createView(this, inflater, container, MediaAdapter.TYPE_STATUS, items);
    }
}
