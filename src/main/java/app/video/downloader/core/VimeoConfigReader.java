/*
 * The whole response body is read and the connection closed before any parsing. Any JSON shape
 * problem then comes out as an IOException, so callers handle network and format failures as one
 * type.
 */
package app.video.downloader.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.ads.VideoInfo;

/**
 * Vimeo player config reader.
 */
public class VimeoConfigReader {

    /**
     * Fetches the player config JSON at configUrl: video.title is the title, and each entry of
     * request.files.progressive gives one VideoInfo (url, quality such as "720p").
     */
    public static VimeoConfig read(String configUrl) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(configUrl).openConnection();
        String body;
        // An HTTP error status makes getInputStream throw IOException, and the finally block still
        // disconnects.
        try (InputStream in = connection.getInputStream()) {
            body = new String(in.readAllBytes(), "UTF-8");
        } finally {
            connection.disconnect();
        }
        try {
            JSONObject json = new JSONObject(body);
            VimeoConfig config = new VimeoConfig();
            config.title = json.getJSONObject("video").getString("title");
            config.videos = new ArrayList<>();
            // Entries keep the JSON array's order. An empty array gives an empty list, and a
            // missing key throws JSONException.
            JSONArray progressive = json.getJSONObject("request").getJSONObject("files").getJSONArray("progressive");
            for (int i = 0; i < progressive.length(); i++) {
                JSONObject file = progressive.getJSONObject(i);
                VideoInfo video = new VideoInfo();
                video.url = file.getString("url");
                video.quality = file.getString("quality");
                config.videos.add(video);
            }
            return config;
        } catch (JSONException e) {
            // A missing title, file list, url or quality fails the same way as a network error.
            throw new IOException(e);
        }
    }
}
