/*
 * Shows one image file whose path arrives as the "Vplay" extra, and lets the user delete or share
 * it. onCreate stores the path in filePath, and the image view, the delete dialog and the share
 * intent all read it from there. Deleting removes both the file and its media-store entry, then
 * shows the outcome after a short delay and returns to StoryActivity. The back button and the back
 * key lead to the same place.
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
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.daldelin.freedownloader.videodownload.R;

import java.io.File;

public class SelectedImage_actiActivity extends Activity {
    /**
     * A filesystem path, set once in onCreate: it is opened with new File, passed to the media
     * scanner, and parsed as a Uri for the image view.
     */
    public String filePath;
    public ImageView backButton;
    public RelativeLayout deleteButton;
    public RelativeLayout shareButton;
    public ImageView downloadImage;

    @Override
    public void onBackPressed() {
        // This does not pop the back stack. It starts StoryActivity with CLEAR_TOP, which closes
        // the activities above an existing StoryActivity in the task, and then finishes this one.
        Intent it = new Intent(SelectedImage_actiActivity.this, StoryActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_activity);
        downloadImage=(ImageView)findViewById(R.id.download_image);
        backButton=(ImageView)findViewById(R.id.backbtn);
        deleteButton=(RelativeLayout) findViewById(R.id.img_delete);
        shareButton=(RelativeLayout)findViewById(R.id.img_share);

        if (getIntent().getExtras() != null) {
            filePath = getIntent().getExtras().getString("Vplay");
        }

        downloadImage.setImageURI(Uri.parse(filePath));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The resolver is held in a final local so the scan callback, which runs after
                // this click returns, can still use it.
                final ContentResolver resolver =  getContentResolver();
                new AlertDialog.Builder(SelectedImage_actiActivity.this)
                        .setMessage("Are you sure you want to delete?")

                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {


                                // The file is deleted, then its path is scanned so the media store
                                // drops its row; a row the scan still finds is deleted in the
                                // callback.
                                final boolean deleted = new File(filePath).delete();
                                // Passing null mime types lets the scanner infer the type. The
                                // callback's uri is null when the scan finds no entry, so nothing
                                // more is deleted in that case.
                                MediaScannerConnection.scanFile(SelectedImage_actiActivity.this, new String[]{filePath}, null,
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            public void onScanCompleted(String path ,Uri uri){
                                                if (uri != null) resolver.delete(uri,null,null);
                                            }
                                        });
                                // The toast, telling whether the file was deleted, and the return
                                // run after a fixed 1000 ms.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(SelectedImage_actiActivity.this, deleted ? "Delete Succesfully" : "Delete failed", Toast.LENGTH_SHORT).show();
                                        // This goes through the override above, so the user lands
                                        // on StoryActivity and this activity finishes.
                                        onBackPressed();
                                    }
                                },1000);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            // "No" adds no action; the dialog buttons dismiss it on their own.
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // setFlags replaces all flags with the read grant, so the receiving app can open
                // the content Uri.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // getUriForFile throws IllegalArgumentException when the path is outside the
                    // paths configured for this provider authority. The catch below then logs it,
                    // and nothing is shared.
                    Uri uri = FileProvider.getUriForFile(SelectedImage_actiActivity.this, getString(R.string.file_provider_authority), new File(filePath));
                    shareIntent.setType("image/*");
                    // The text extra carries a store listing link built from this app's package
                    // name.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Video Downloader\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(shareIntent);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
