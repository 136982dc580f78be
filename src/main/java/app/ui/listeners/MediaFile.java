/*
 * Holds one media item's file, path, size, title and timestamp in public mutable fields;
 * ItemClickListener reads the file field.
 */
package app.ui.listeners;

import java.io.File;

public class MediaFile {

    public File file;
    public String path;
    public long size;
    public String title;
    public long timestamp;

    public MediaFile(File file, String path, long size, String title, long timestamp) {
        this.file = file;
        this.path = path;
        this.size = size;
        this.title = title;
        this.timestamp = timestamp;
    }
}
