package app.video.downloader.core.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.daldelin.freedownloader.videodownload.activity.MainActivity;

/**
 * MainActivity.handler: a tab that found a video (MainActivity.pendingUrl) sends it a message, and
 * the download bar shows on the main thread.
 */
public class UiHandler extends Handler {
    public final MainActivity activity;

    public UiHandler(MainActivity mainActivity) {
        super(Looper.getMainLooper());
        this.activity = mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.downloadBar.setVisibility(View.VISIBLE);
    }
}
