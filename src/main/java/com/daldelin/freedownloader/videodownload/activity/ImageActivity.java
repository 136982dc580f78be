/*
 * Shows a swipeable pager of status images taken from a shared static list and lets the user share
 * or save the image in view. onCreate reads the start index from the intent, binds the pager, and
 * fills imageList and currentImagePath. The pager callbacks then keep currentImagePath (used by
 * share) and position (used by save) following the swipes. Saving copies the file named at
 * position from statusDir into downloadDir, then asks the media scanner to index the copy. Back
 * always reopens StoryActivity and closes this screen.
 */
package com.daldelin.freedownloader.videodownload.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.daldelin.freedownloader.videodownload.R;

import app.common.core.base.adapter.ImagePagerAdapter;
import app.common.core.base.adapter.StatusImageList;
import app.common.core.base.model.StatusItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageActivity extends Activity implements ViewPager.OnPageChangeListener {

    public ImageView backButton;
    public String currentImagePath;
    public File downloadDir;
    public ArrayList<StatusItem> imageList;
    /**
     * Index whose file name the save button copies; it starts from the "Position" extra and is
     * overwritten while the pager scrolls.
     */
    public int position;
    public RelativeLayout shareLayout;
    public File statusDir;

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
        // Share reads this path, so it follows the page that becomes selected after a swipe, not
        // the drag in progress.
        this.currentImagePath = this.imageList.get(i).path;
    }

    public ImageActivity(){
        // Both paths are fixed when the activity object is built, before onCreate: the source is a
        // hidden folder under the external storage root, and the target is a subfolder of the
        // public Downloads directory.
        this.statusDir = new File(Environment.getExternalStorageDirectory() + "/Whatsapp/Media/.Statuses/");
        this.downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/All Video Downloader/StatusImages/");
    }

    /**
     * With a directory source, target folders are created first, then the file named by imageList
     * at position is copied under the same name. imageList must be set, which happens only when
     * the intent carries extras.
     */
    public void copyFile(File file, File file2) throws IOException {
        if (file.isDirectory()) {
            if (!file2.exists()) {
                file2.mkdirs();
            }
            // The recursive call gets two plain files and so takes the stream branch; for example,
            // position 2 copies statusDir/<name of item 2> to downloadDir/<same name>.
            copyFile(new File(file, this.imageList.get(this.position).name), new File(file2, this.imageList.get(this.position).name));
            // Shown only on the directory branch, after the copy.
            Toast.makeText(this, "Download Succesfully", Toast.LENGTH_SHORT).show();
            return;
        }
        // Copies in 1024-byte chunks until read returns no data (-1 at end of stream). Any
        // IOException goes to the caller after the streams are closed.
        try (InputStream fileInputStream = new FileInputStream(file);
             OutputStream fileOutputStream = new FileOutputStream(file2)) {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read > 0) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    break;
                }
            }
        }
        // Registers the complete copy with the media store (a raw _data insert is refused by
        // MediaProvider since Android 10).
        MediaScannerConnection.scanFile(this, new String[]{file2.getAbsolutePath()}, null, null);
    }

    @Override
    public void onBackPressed() {
       Intent intent = new Intent(this, StoryActivity.class);
       // CLEAR_TOP removes any activities above an existing StoryActivity in the task instead of
       // stacking a second one, and finish then drops this screen.
       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
       startActivity(intent);
        finish();

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_imagere_story_to);
        final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.img_download);
        this.shareLayout = (RelativeLayout) findViewById(R.id.img_share);
        Bundle extras = getIntent().getExtras();

        // Without extras, imageList and currentImagePath stay null, but both button listeners
        // below are still attached.
        if (extras != null) {
            this.position = extras.getInt("Position");
            ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
            this.backButton = (ImageView) findViewById(R.id.backbtn);
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageActivity.this.onBackPressed();
                }
            });
            viewPager.setAdapter(new ImagePagerAdapter(this));
            // The start page is set before this activity is registered as listener, so
            // onPageSelected does not report it; the path for that page is read from the list
            // directly below.
            viewPager.setCurrentItem(this.position);
            viewPager.addOnPageChangeListener(this);
            // The adapter and this field use the same static StatusImageList.items list, so a
            // pager index addresses the matching entry here.
            this.imageList = StatusImageList.items;
            this.currentImagePath = this.imageList.get(viewPager.getCurrentItem()).path;
        }
        this.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("android.intent.action.SEND");
                // Lets the receiving app read the content URI without holding storage permission
                // itself.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // Any exception here, such as a path outside the provider's configured roots
                    // or a null currentImagePath, is only logged, and no share sheet opens.
                    Uri uri = FileProvider.getUriForFile(ImageActivity.this, ImageActivity.this.getString(R.string.file_provider_authority), new File(ImageActivity.this.currentImagePath));
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.TEXT", "Video Downloader\n\nhttps://play.google.com/store/apps/details?id=" + ImageActivity.this.getPackageName());
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    ImageActivity.this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ImageActivity.this.copyFile(ImageActivity.this.statusDir, ImageActivity.this.downloadDir);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        // i is the first visible page, so position changes continuously while the user drags
        // between pages.
        this.position = i;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
