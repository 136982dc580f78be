package common.web;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks a server for a file's size without downloading it.
 */
public class RemoteFileInfo {

    /**
     * The Content-Length the server answers a GET for url with, or null when it does not say. Only
     * the headers are read; disconnect drops the body.
     */
    public static Long getContentLength(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            long length = connection.getContentLengthLong();
            return length < 0 ? null : length;
        } finally {
            connection.disconnect();
        }
    }
}
