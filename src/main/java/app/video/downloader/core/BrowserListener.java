package app.video.downloader.core;

/**
 * Implemented by MainActivity: the browser asks it to show the exit dialog.
 */
public interface BrowserListener {
    void showExitDialog();
}
