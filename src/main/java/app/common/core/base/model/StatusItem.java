package app.common.core.base.model;

/**
 * One status image: its full path and its file name inside the statuses folder.
 */
public class StatusItem {
    public String path;
    public String name;

    public StatusItem(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
