package app.ads;

/**
 * Plain holder pairing a video's title with its URL and quality (e.g. "720p"). All fields start null.
 */
public class VideoInfo {
    public String title;
    public String url;
    public String quality;
}
