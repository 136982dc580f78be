package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.daldelin.freedownloader.videodownload.VDApp;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import app.ads.VideoInfo;

/**
 * The dialog's download button starts the download through the owning task's activity, logs it,
 * and closes the dialog.
 */
public class DownloadDialogClickListener implements View.OnClickListener {

    public final MainActivity.VimeoConfigTask owner;
    public final VideoInfo info;
    public final String url;
    public final Dialog dialog;

    public DownloadDialogClickListener(MainActivity.VimeoConfigTask vimeoConfigTask, VideoInfo info, String url,
                                       Dialog dialog) {
        this.owner = vimeoConfigTask;
        this.info = info;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MainActivity.analytics.logEvent("dowload_btn_inDialog_dowload_click", VDApp.eventParams);
        // info.url goes first and the constructor's url second; they are separate values.
        owner.mainActivity.startDownload(info.url, url);
        MainActivity.analytics.logEvent("dowload_vid_Eligible", VDApp.eventParams);
        // Dismissal comes last, so the dialog stays open if startDownload throws.
        dialog.dismiss();
    }
}
