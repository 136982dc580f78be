/*
 * Plays one video named by the "Vplay" extra and offers delete, share or copy-to-downloads,
 * depending on "pass_value". Each call to loadVideoPath refills the static fileNames list with the
 * current file name. copyVideo then uses that list to choose which files to copy out of the
 * statuses directory. Playback is set up in onResume, so it starts again each time the activity
 * resumes. The back key reopens StoryActivity with clear-top, while the back button only finishes.
 */
package com.daldelin.freedownloader.videodownload.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.daldelin.freedownloader.videodownload.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class VideoActivity extends Activity {
    /**
     * Static and shared by every instance. Each loadVideoPath call clears it and adds exactly one
     * name.
     */
    public static ArrayList<String> fileNames = new ArrayList<>();
    public File downloadDirectory;
    public ImageView backButton;
    public RelativeLayout shareButton;
    public int passValue;
    public String videoPath;
    public VideoView videoView;

    /**
     * Source folder for the copy, built from the external storage root.
     */
    public File statusesDirectory = new File(Environment.getExternalStorageDirectory() + "/Whatsapp/Media/.Statuses/");


    /**
     * Builds the copy destination as Downloads/All Video Downloader/StatusVideos/.
     */
    public VideoActivity() {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString());
        sb.append("/");
        sb.append("All Video Downloader");
        sb.append("/StatusVideos/");
        this.downloadDirectory = new File(sb.toString());
    }

    /**
     * Requires the "Vplay" extra. Stores the text after the last "/" (e.g. "/x/y/clip.mp4" gives
     * "clip.mp4", and a path without "/" is kept whole), then returns the full path.
     */
    public final String loadVideoPath() {
        fileNames.clear();
        videoPath = getIntent().getExtras().getString("Vplay").substring(getIntent().getExtras().getString("Vplay").lastIndexOf("/") + 1);
        fileNames.add(videoPath);
        return getIntent().getExtras().getString("Vplay");
    }

    @Override
    public void onBackPressed() {
        Intent in = new Intent(VideoActivity.this, StoryActivity.class);
        // NEW_TASK with CLEAR_TOP clears the activities above an existing StoryActivity instead of
        // stacking a new one on top.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();
    }

    /**
     * Recursive. For a directory it creates the destination if needed and copies only the names in
     * fileNames, e.g. .Statuses/clip.mp4 to StatusVideos/clip.mp4, then shows a toast. For a file
     * it streams the bytes and has the copy scanned.
     */
    public void copyVideo(File sourceFile, File destinationFile) throws IOException {
        if (sourceFile.isDirectory()) {
            if (!destinationFile.exists()) {
                destinationFile.mkdirs();
            }
            int i = 0;
            while (i < fileNames.size()) {
                File temp_source = new File(sourceFile, fileNames.get(i));
                copyVideo(temp_source, new File(destinationFile, fileNames.get(i)));
                i++;
            }
            Toast.makeText(this, "Download Succesfully", Toast.LENGTH_SHORT).show();
            return;
        }
        // try-with-resources closes both streams even when a read or write throws.
        // FileOutputStream truncates any existing destination file.
        try (InputStream in = new FileInputStream(sourceFile);
             OutputStream out = new FileOutputStream(destinationFile)) {
            byte[] buf = new byte[1024];
            while (true) {
                int len = in.read(buf);
                // read returns -1 at end of stream, which ends the loop.
                if (len <= 0) {
                    break;
                }
                out.write(buf, 0, len);
            }
        }
        // Registers the copy with the media store (a raw _data insert is refused since Android 10).
        MediaScannerConnection.scanFile(this, new String[]{destinationFile.getAbsolutePath()}, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videorecent_storyto);


        this.videoView = findViewById(R.id.myvideoview);

        this.backButton = findViewById(R.id.backbtn);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        RelativeLayout download = findViewById(R.id.download);
        RelativeLayout rec_delete = findViewById(R.id.video_delete);
        this.shareButton = findViewById(R.id.img_share1);
        this.videoView.setMediaController(new MediaController(this));
        this.passValue = getIntent().getExtras().getInt("pass_value");
        // pass_value 1 shows download and hides delete. Any other value, including a missing one
        // read as 0, does the opposite.
        if (this.passValue == 1) {
            rec_delete.setVisibility(View.GONE);
            download.setVisibility(View.VISIBLE);
        } else {
            rec_delete.setVisibility(View.VISIBLE);
            download.setVisibility(View.GONE);
        }
        rec_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The path is read at click time, which also refreshes fileNames.
                final String path = VideoActivity.this.loadVideoPath();
                final ContentResolver resolver = VideoActivity.this.getContentResolver();
                new AlertDialog.Builder(VideoActivity.this).setMessage("Are you sure you want to delete?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The result of the delete is kept so the toast can report success or
                        // failure.
                        final boolean deleted = new File(path).delete();
                        // Scans the path after the delete. If the scan returns a media-store uri
                        // for it, that entry is deleted through the resolver.
                        MediaScannerConnection.scanFile(VideoActivity.this, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                if (uri != null) resolver.delete(uri, null, null);
                            }
                        });
                        // Waits 1 s before the toast and before onBackPressed reopens
                        // StoryActivity.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Toast.makeText(VideoActivity.this, deleted ? "Delete Succesfully" : "Delete failed", Toast.LENGTH_SHORT).show();
                                VideoActivity.this.onBackPressed();
                            }
                        }, 1000);
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                }).create().show();
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String temp = VideoActivity.this.loadVideoPath();
                Intent sendIntent = new Intent("android.intent.action.SEND");
                // The read grant lets the receiving app open the content URI.
                sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // getUriForFile throws IllegalArgumentException for a file outside the
                    // provider's configured paths. The catch below logs it, and nothing is shared.
                    Uri videoURI = FileProvider.getUriForFile(VideoActivity.this, VideoActivity.this.getString(R.string.file_provider_authority), new File(temp));
                    sendIntent.setType("video/*");
                    sendIntent.putExtra("android.intent.extra.TEXT", "Video Downloader\n\nhttps://play.google.com/store/apps/details?id=" + VideoActivity.this.getPackageName());
                    sendIntent.putExtra("android.intent.extra.STREAM", videoURI);
                    VideoActivity.this.startActivity(sendIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // The source is the statuses directory, so the directory branch of copyVideo
                    // runs.
                    VideoActivity.this.copyVideo(VideoActivity.this.statusesDirectory, VideoActivity.this.downloadDirectory);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // The video path is set again on every resume, so playback starts over each time the
        // activity returns.
        this.videoView.setVideoPath(loadVideoPath());
        this.videoView.requestFocus();
        this.videoView.start();
        super.onResume();
    }
}
