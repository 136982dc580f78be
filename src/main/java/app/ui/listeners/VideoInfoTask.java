package app.ui.listeners;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldelin.freedownloader.videodownload.R;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import app.ads.VideoInfo;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * Passes the first URL to RemoteFileInfo.getContentLength off the UI thread; a non-zero Long result is shown as megabytes
 * in the container, and a frame of info.url is loaded as the thumbnail.
 */
public class VideoInfoTask extends AsyncTask<String, Void, Long> {

    public final LinearLayout container;
    public final VideoInfo info;
    public final ImageView thumbnail;
    public Bitmap bitmap;

    public VideoInfoTask(MainActivity.VimeoConfigTask vimeoConfigTask, LinearLayout container, VideoInfo info,
                         ImageView thumbnail) {
        this.container = container;
        this.info = info;
        this.thumbnail = thumbnail;
    }

    @Override
    public Long doInBackground(String... params) {
        try {
            Long size = common.web.RemoteFileInfo.getContentLength(params[0]);
            if (size != null && size != 0) {
                // The frame is read here, off the main thread, as the remote stream is opened. Any
                // failure reading the frame leaves the thumbnail unchanged.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(info.url, new HashMap<String, String>());
                    bitmap = retriever.getFrameAtTime(2L, MediaMetadataRetriever.OPTION_CLOSEST);
                } catch (Exception ignored) {
                } finally {
                    try {
                        retriever.release();
                    } catch (IOException ignored) {
                    }
                }
            }
            return size;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException yields null, which onPostExecute treats like zero, so no size or
        // thumbnail is shown.
        return null;
    }

    @Override
    public void onPostExecute(Long size) {
        if (size != null && size != 0) {
            DecimalFormat df = new DecimalFormat("00.00");
            // Bytes to megabytes, for example 5,242,880 bytes gives 5.0, printed as "05.00MB".
            double val = size / 1024.0 / 1024.0;
            String result = df.format(val);
            TextView videoSize = (TextView) container.findViewById(R.id.tv_video_size);
            videoSize.setText(result + "MB");
            // A frame that could not be read leaves the thumbnail unchanged.
            if (bitmap != null) thumbnail.setImageBitmap(bitmap);
            super.onPostExecute(size);
        }
    }
}
