/*
 * Handles the download button. With a network connection and a pending URL, Vimeo links ending in
 * a numeric id go to the activity's VimeoConfigTask, and any other URL opens a full-screen dialog
 * for naming the file. While the dialog is open, a background task fetches the remote size and a
 * thumbnail frame and fills them in when it finishes. The dialog's download button passes
 * MainActivity.pendingUrl and the edited name to MainActivity.startDownload, and cancel only
 * closes the dialog. No connection, or no pending URL, ends in a toast.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldelin.freedownloader.videodownload.R;
import com.daldelin.freedownloader.videodownload.VDApp;
import com.daldelin.freedownloader.videodownload.activity.MainActivity;

import common.web.RemoteFileInfo;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;

public class DownloadClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public DownloadClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tap is logged before any checks, so taps made without a network are counted too.
        MainActivity.analytics.logEvent("dowload_btn_click", VDApp.eventParams);
        ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the check below treats
        // that the same as a disconnected network.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (MainActivity.pendingUrl != null) {
                String pendingURL = MainActivity.pendingUrl;
                String scrape = pendingURL.substring(pendingURL.lastIndexOf("/") + 1);

                if (MainActivity.pendingUrl.contains("vimeo.com")) {
                    // Vimeo links are only handled when they end in a numeric video id
                    if (scrape.matches("\\d+")) {
                        activity.new VimeoConfigTask().execute(MainActivity.pendingUrl);
                    }
                } else {
                    final Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.download_dialog);
                    WindowManager.LayoutParams layoutparms = new WindowManager.LayoutParams();
                    layoutparms.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutparms.height = WindowManager.LayoutParams.MATCH_PARENT;
                    dialog.getWindow().setAttributes(layoutparms);
                    dialog.getWindow().setBackgroundDrawableResource(R.color.trans);
                    // Back presses and outside taps cannot close the dialog, so only the two
                    // buttons dismiss it.
                    dialog.setCancelable(false);
                    dialog.show();

                    final TextView nameEdit = (TextView) dialog.findViewById(R.id.down_edit);
                    TextView sizeText = dialog.findViewById(R.id.size);
                    ImageView thumbview = dialog.findViewById(R.id.image_item_downlod);
                    TextView downbtn = dialog.findViewById(R.id.pop_download_btn);
                    TextView cancel = dialog.findViewById(R.id.pop_cancel);

                    String url = MainActivity.pendingUrl;
                    String filename = URLUtil.guessFileName(url, null,
                            MimeTypeMap.getFileExtensionFromUrl(url));
                    // The guessed name is shown without its last extension, so clip.mp4 becomes
                    // clip.
                    nameEdit.setText(filename.subSequence(0, filename.lastIndexOf(".")));

                    // Content length and thumbnail are fetched off the main thread. On IOException
                    // the length stays null and no size is shown.
                    new AsyncTask<String, Void, Long>() {
                        // Set on the background thread and read in onPostExecute on the main
                        // thread; it stays null when no frame could be taken.
                        Bitmap frame;

                        @Override
                        protected Long doInBackground(String[] objects) {
                            Long length = null;
                            try {
                                length = RemoteFileInfo.getContentLength(objects[0]);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // getFrameAtTime takes microseconds, so 2 asks for the frame closest
                            // to the very start of the video.
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            try {
                                // Passing a header map selects the setDataSource overload meant
                                // for remote URLs.
                                retriever.setDataSource(objects[0], new HashMap<>());
                                frame = retriever.getFrameAtTime(
                                        2,
                                        MediaMetadataRetriever.OPTION_CLOSEST
                                );
                            } catch (Exception e) {
                                // Ignore exception
                            } finally {
                                try {
                                    // Releasing in finally frees the retriever even when reading
                                    // the frame fails.
                                    retriever.release();
                                } catch (IOException ignored) {
                                }
                            }
                            return length;
                        }

                        @Override
                        protected void onPostExecute(Long s) {
                            if (frame != null) thumbview.setImageBitmap(frame);

                            // A null or zero size leaves the size text as it was.
                            if (s != null && s != 0) {
                                DecimalFormat df = new DecimalFormat("00.00");
                                // Bytes are converted to megabytes with two decimals and at least
                                // two integer digits, so 5242880 bytes gives 5.0, shown as
                                // 05.00MB.
                                String formatedSize =
                                        df.format((((double) s.longValue()) / 1024.0d) / 1024.0d) + "MB";
                                sizeText.setText("Size :  " + formatedSize);
                                super.onPostExecute(s);
                            }
                        }
                    }.execute(MainActivity.pendingUrl);

                    downbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The name is read when the button is pressed, so edits made in the
                            // dialog apply. The URL is also read from MainActivity.pendingUrl at
                            // this moment, not when the dialog opened.
                            String filename = nameEdit.getText().toString().trim();
                            MainActivity.analytics.logEvent("dowload_btn_inDialog_dowload_click", VDApp.eventParams);

                            if (filename != null && !TextUtils.isEmpty(filename)) {
                                MainActivity.analytics.logEvent("dowload_vid_Eligible", VDApp.eventParams);
                                // Dots in the typed name become hyphens, so my.clip.v2 becomes
                                // my-clip-v2.
                                activity.startDownload(
                                        MainActivity.pendingUrl,
                                        filename.replace(".", "-")
                                );
                            } else {
                                MainActivity.analytics.logEvent("dowload_vid_NoEligible", VDApp.eventParams);
                                Toast.makeText(activity, "Empty name cannot be Applied", Toast.LENGTH_SHORT).show();
                                // After the toast, the download still starts, with an empty string
                                // as the name.
                                activity.startDownload(MainActivity.pendingUrl, "");
                            }

                            dialog.dismiss();
                        }
                    });

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                MainActivity.analytics.logEvent("dowload_vid_NoEligible", VDApp.eventParams);
                Toast.makeText(activity, "Something went Wrong Try again", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
