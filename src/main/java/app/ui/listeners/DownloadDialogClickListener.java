/*
 * Handles the download button in a dialog built by a MainActivity.VimeoConfigTask. It logs
 * analytics events, starts a download of info.url under the stored name through the task's
 * MainActivity, and then dismisses the dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.daldelin.freedownloader.videodownload.VDApp;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import app.ads.VideoInfo;

public class DownloadDialogClickListener implements View.OnClickListener {

    public final MainActivity.VimeoConfigTask owner;
    public final VideoInfo info;
    public final String name;
    public final Dialog dialog;

    public DownloadDialogClickListener(MainActivity.VimeoConfigTask vimeoConfigTask, VideoInfo info, String name,
                                       Dialog dialog) {
        this.owner = vimeoConfigTask;
        this.info = info;
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The click event is logged before the download starts and the eligibility event after it;
        // if startDownload throws, the second event is skipped and the dialog stays open.
        MainActivity.analytics.logEvent("dowload_btn_inDialog_dowload_click", VDApp.eventParams);
        // The stream's URL, and the video's title as the file name.
        owner.mainActivity.startDownload(info.url, name);
        MainActivity.analytics.logEvent("dowload_vid_Eligible", VDApp.eventParams);
        dialog.dismiss();
    }
}
