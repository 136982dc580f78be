package app.ui.listeners;

import java.util.HashMap;

import app.ads.VideoUrlFetcher;

/**
 * Gets the stream URLs that VideoUrlFetcher found, keyed by quality label, with the video's title.
 */
public interface DownloadListener extends VideoUrlFetcher.ResultListener {
    void onUrlsFetched(HashMap<String, String> urls, String title);
}
