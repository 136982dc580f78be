package app.video.downloader.core;

import java.util.List;

import app.ads.VideoInfo;

/**
 * A Vimeo player config as MainActivity.VimeoConfigTask shows it: the title and one entry per
 * progressive quality.
 */
public class VimeoConfig {
    public String title;
    public List<VideoInfo> videos;
}
