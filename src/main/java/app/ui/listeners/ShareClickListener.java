/*
 * Shares the file at PlayerActivity.videoPath through the system chooser, pausing playback first
 * if it is running. The file is exposed as a content URI from the app's FileProvider, with read
 * permission granted to the receiving app. The share also carries a text line linking to this
 * package's store page.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.daldelin.freedownloader.videodownload.R;
import com.daldelin.freedownloader.videodownload.activity.PlayerActivity;

import java.io.File;

public class ShareClickListener implements View.OnClickListener {

    private final PlayerActivity activity;

    public ShareClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PlayerActivity.videoView.isPlaying()) {
            PlayerActivity.videoView.pause();
            activity.refreshControls();
            activity.updateProgress();
            PlayerActivity.playing = false;
        }

        Intent shareintent = new Intent(Intent.ACTION_SEND);
        shareintent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // getUriForFile throws IllegalArgumentException when the path lies outside the provider's
        // configured folders. That failure, like any other here, is only printed, so the user sees
        // nothing.
        try {
            Uri uri = FileProvider.getUriForFile(
                    activity,
                    activity.getString(R.string.file_provider_authority),
                    new File(PlayerActivity.videoPath)
            );
            shareintent.setDataAndType(uri, "video/*");
            shareintent.putExtra(Intent.EXTRA_TEXT,
                    "Video Downloader\n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
            shareintent.putExtra(Intent.EXTRA_STREAM, uri);
            activity.startActivity(Intent.createChooser(shareintent, "Choose from the list to continue.."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
