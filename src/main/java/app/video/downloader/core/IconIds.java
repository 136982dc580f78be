package app.video.downloader.core;

import com.daldelin.freedownloader.videodownload.R;

/**
 * The toolbar's drawable ids; MainActivity reads every field by reflection and clears its color
 * filter.
 */
public class IconIds {
    public static int menu = R.drawable.menu_ic;
    public static int home = R.drawable.ic_home_url;
    public static int bookmark = R.drawable.ic_bookmark;
    public static int share = R.drawable.ic_share;
    public static int help = R.drawable.ic_help;
}
