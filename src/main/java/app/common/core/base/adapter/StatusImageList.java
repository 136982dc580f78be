package app.common.core.base.adapter;

import java.util.ArrayList;

import app.common.core.base.model.StatusItem;

/**
 * The status images the images tab lists, in its order; ImageActivity pages through them.
 */
public class StatusImageList {
    public static ArrayList<StatusItem> items = new ArrayList<>();
}
