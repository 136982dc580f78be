package com.daldelin.freedownloader.videodownload;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads the "key" URL into Downloads/All Video Downloader/<videoName>.mp4 on a background
 * thread. The lists below change only on the main thread; "downloadServcAdapter_" broadcasts
 * CODE 1 when a download's whole percent changes and CODE 2 when the count changes.
 */
public class Download_service extends Service {
    public static ArrayList<String> downloadingLinks = new ArrayList<>();
    public static ArrayList<Item> items = new ArrayList<>();
    public static int activeDownloads;

    /** One running download, as the downloads screen lists it; progress is 0..100. */
    public static class Item {
        public String name;
        public String url;
        public int progress;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final Item item = new Item();
        item.url = intent.getStringExtra("key");
        String name = intent.getStringExtra("videoName");
        if (name == null) {
            // No name given: the file name the URL suggests, without its extension.
            name = URLUtil.guessFileName(item.url, null, null);
            int dot = name.lastIndexOf('.');
            if (dot > 0) name = name.substring(0, dot);
        }
        item.name = (name.endsWith(".mp4") ? name : name + ".mp4").replace('/', '_');
        downloadingLinks.add(item.url);
        items.add(item);
        activeDownloads++;
        broadcast(2);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(item);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadingLinks.remove(item.url);
                        items.remove(item);
                        activeDownloads--;
                        broadcast(2);
                        if (activeDownloads == 0) stopSelf();
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }

    /** Downloads/All Video Downloader, resolved on each call; the downloads screen lists it. */
    public static File folder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "All Video Downloader");
    }

    void download(Item item) {
        File dir = folder();
        dir.mkdirs();
        File file = new File(dir, item.name);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(item.url).openConnection();
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != item.progress) {
                        item.progress = percent;
                        broadcast(1);
                    }
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // A failed download leaves no partial file behind.
            e.printStackTrace();
            file.delete();
        }
    }

    void broadcast(int code) {
        sendBroadcast(new Intent("downloadServcAdapter_").putExtra("CODE", code));
    }
}
