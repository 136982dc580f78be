package app.ads;

/**
 * Plain holder pairing a video's title with its URL. Both fields start null.
 */
public class VideoInfo {
    public String title;
    public String url;
}
