/*
 * Plays a video file whose path and format arrive as intent extras, with standard playback
 * controls anchored to the video view.
 */
package com.daldelin.freedownloader.videodownload.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.daldelin.freedownloader.videodownload.R;

public class StatusView extends Activity {
    public String format;
    public String path;
    public VideoView vv;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.video_view_acc);
        vv = (VideoView) findViewById(R.id.vv_video);
        format = getIntent().getStringExtra("format");
        path = getIntent().getStringExtra("path");

        // Only ".mp4" is played; any other format leaves the view empty, and a missing "format"
        // extra makes equals throw.
        if (format.equals(".mp4")) {
            vv.setVideoPath(path);
            MediaController mc = new MediaController(this);
            mc.setAnchorView(vv);
            vv.setMediaController(mc);
            vv.start();
        }
    }
}
