/*
 * Fetches one video's stream links in the background and hands them, with the title, to a download
 * listener. onPreExecute rejects URLs without "video". doInBackground rewrites the page URL into a
 * JSON query, fetches it and fills urls with one entry per available quality. onPostExecute then
 * reports the map on the main thread. A failed request leaves urls empty and title blank.
 */
package app.ads;

import android.os.AsyncTask;

import app.ui.listeners.DownloadListener;

import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class VideoUrlFetcher extends AsyncTask<Void, Void, Void> {
    public String url;
    /**
     * Quality label to stream URL; keys are "Download", "240p", "380p", "480p", "720p" and
     * "1080p".
     */
    public HashMap<String, String> urls;
    public String title;
    /**
     * When true, onPostExecute skips the listener if no URL was found; when false it always
     * reports, even an empty map.
     */
    public boolean allowEmpty;

    public interface ResultListener {

    }

    /**
     * Must also implement DownloadListener, because onPostExecute casts it to that type.
     */
    public ResultListener listener;

    public VideoUrlFetcher(String url, boolean allowEmpty, ResultListener listener) {
        this.title = "";
        this.url = url;
        this.allowEmpty = allowEmpty;
        this.listener = listener;
        urls = new HashMap<>();
    }

    @Override
    public Void doInBackground(Void... voids) {

        // A playlist link drops everything from its first "?" onward.
        if (url.contains("playlist") && url.contains("?")) {
            // For example ".../playlist/x?start=2" becomes ".../playlist/x".
            url = url.substring(0, url.indexOf("?"));
        }
        StringBuilder stringBuilder = new StringBuilder(url);
        // Splices "/json/" in at character 27, so the URL must be at least 27 characters long; the
        // query then asks for the title and every stream field read below.
        stringBuilder.insert(27, "/json/");
        stringBuilder.append("?fields=title,stream_h264_sd_url,stream_h264_ld_url,stream_h264_hq_url,stream_h264_url,stream_h264_hd_url,stream_h264_hd1080_url");
        String jsonUrl = new String(stringBuilder);

        HttpGet callVideoApi = new HttpGet(jsonUrl);
        HttpClient httpClient = new DefaultHttpClient();

        String json = null;
        try {

            HttpResponse videoRespone = httpClient.execute(callVideoApi);
            HttpEntity httpEntity = videoRespone.getEntity();
            // A failed request leaves json null, which skips parsing and reports an empty map.
            json = EntityUtils.toString(httpEntity, HTTP.UTF_8);
        } catch (Exception e) {
        }

        if (json != null && !json.isEmpty()) {
            JSONObject jSONObject;
            try {
                jSONObject = new JSONObject(json);
                if (jSONObject.has("stream_h264_sd_url")) {
                    // A JSON null reads back from getString as the text "null", so such entries
                    // are skipped rather than stored.
                    if (!jSONObject.getString("stream_h264_sd_url").equalsIgnoreCase("null")) {
                        urls.put("Download", jSONObject.getString("stream_h264_sd_url"));
                    }
                }
                if (jSONObject.has("stream_h264_ld_url")) {
                    if (!jSONObject.getString("stream_h264_ld_url").equalsIgnoreCase("null")) {
                        urls.put("240p", jSONObject.getString("stream_h264_ld_url"));
                    }
                }
                if (jSONObject.has("stream_h264_url")) {
                    if (!jSONObject.getString("stream_h264_url").equalsIgnoreCase("null")) {
                        urls.put("380p", jSONObject.getString("stream_h264_url"));
                    }
                }
                if (jSONObject.has("stream_h264_hq_url")) {
                    if (!jSONObject.getString("stream_h264_hq_url").equalsIgnoreCase("null")) {
                        urls.put("480p", jSONObject.getString("stream_h264_hq_url"));
                    }
                }
                if (jSONObject.has("stream_h264_hd_url")) {
                    if (!jSONObject.getString("stream_h264_hd_url").equalsIgnoreCase("null")) {
                        urls.put("720p", jSONObject.getString("stream_h264_hd_url"));
                    }
                }
                if (jSONObject.has("stream_h264_hd1080_url")) {
                    if (!jSONObject.getString("stream_h264_hd1080_url").equalsIgnoreCase("null")) {
                        urls.put("1080p", jSONObject.getString("stream_h264_hd1080_url"));
                    }
                }

                // Read after the streams, so a missing title throws only once the URLs are stored,
                // and title stays "".
                title = jSONObject.getString("title");

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        if (!allowEmpty) {
            ((DownloadListener) listener).onUrlsFetched(urls, title);
        } else if (urls != null && urls.size() > 0) {
            ((DownloadListener) listener).onUrlsFetched(urls, title);
        }
    }

    @Override
    public void onPreExecute() {
        // Cancelling here makes AsyncTask call onCancelled instead of onPostExecute, so the
        // listener hears nothing for such URLs.
        if (!url.contains("video")) {
            cancel(true);
            return;
        }
        urls.clear();
        super.onPreExecute();
    }
}
