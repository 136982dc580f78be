/*
 * Base class for the Robolectric tests. Before each test it empties the static lists and counters
 * that the app keeps across tests, and it grants storage permissions; after each test it stops any
 * servers. The serve helpers create a server on first use and then add one handler per path. Every
 * handler records the request URI in requests, a thread-safe list because the handlers run on
 * server threads while the test thread reads it. runService drives the download service to its end
 * and returns the CODE extras it broadcast. waitFor alternates between idling the main looper and
 * sleeping until a condition holds.
 */
package com.daldelin.freedownloader.videodownload;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;


import com.daldelin.freedownloader.videodownload.activity.MainActivity;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import app.ads.TabManager;

/**
 * Shared set-up of the tests: clean static state, storage permissions, a local HTTP server and an
 * HTTPS one on 127.0.0.1:443 for the names in tls/hosts (classes using it need ConscryptMode OFF).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected HttpServer server;
    protected HttpsServer tls;
    /** The paths and queries asked of both servers, in order. */
    protected final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void resetState() {
        app = RuntimeEnvironment.getApplication();
        // These statics outlive a single test, so each test starts with no tabs, no pending URL,
        // no queued links or items and a zero download count.
        TabManager.tabs.clear();
        MainActivity.pendingUrl = null;
        MainActivity.pendingDownload = false;
        Download_service.downloadingLinks.clear();
        Download_service.items.clear();
        Download_service.activeDownloads = 0;
        AppOpenManager.instance = null;
        // Tests that need a permission to be missing revoke it again after this grant.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
        if (tls != null) tls.stop(0);
    }

    protected MainActivity startMain(Intent intent) {
        // setup() takes the activity through create, start and resume; idling then runs the work
        // it posted to the main thread.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    protected MainActivity startMain() {
        return startMain(new Intent(app, MainActivity.class));
    }

    /** Serves body at path on 127.0.0.1 and returns its URL. */
    protected String serve(String path, String contentType, byte[] body) throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port; later calls in the same test reuse this
            // server and only add contexts.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.start();
        }
        // HttpServer matches contexts by path prefix and rejects a second context with the same
        // path, so each path can be served once per test.
        server.createContext(path, respond(contentType, body));
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Serves body at path (and below it) over HTTPS on 127.0.0.1:443. */
    protected void serveHttps(String path, String contentType, byte[] body) throws Exception {
        if (tls == null) {
            char[] password = "changeit".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            // The key pair is loaded from a PKCS12 file in the test resources.
            try (InputStream in = AppTestBase.class.getResourceAsStream("/tls/local.p12")) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            // Only key managers are given because this side is the server; passing null for trust
            // managers and randomness uses the defaults.
            context.init(kmf.getKeyManagers(), null, null);
            // The fixed port 443 lets plain https URLs without a port reach this server.
            tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            tls.setHttpsConfigurator(new HttpsConfigurator(context));
            tls.start();
        }
        tls.createContext(path, respond(contentType, body));
    }

    private HttpHandler respond(String contentType, byte[] body) {
        return exchange -> {
            // The URI keeps the query string, so tests can match on the query fields that were
            // asked for.
            requests.add(exchange.getRequestURI().toString());
            exchange.getResponseHeaders().set("Content-Type", contentType);
            // Every request, whatever its method, gets status 200 and the exact body length. An
            // empty body sends a length of 0, which HttpServer treats as chunked.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        };
    }

    /** The file a download named name is saved to. */
    protected File saved(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "All Video Downloader/" + name);
    }

    /** Runs the service on intent until its download ends; returns the CODEs it broadcast. */
    protected List<Integer> runService(Intent intent) throws Exception {
        // The first CODE 2 is queued before the download thread starts, so it arrives before the download's end.
        List<Object> atStart = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent broadcast) {
                // Takes a snapshot only on the first broadcast, capturing the link list and the
                // counter as they stood when the download began.
                if (atStart.isEmpty()) atStart.addAll(List.of(new ArrayList<>(Download_service.downloadingLinks), Download_service.activeDownloads));
            }
        }, new IntentFilter("downloadServcAdapter_"));
        // Creates the service and delivers the intent with flags 0 and start id 1.
        Robolectric.buildService(Download_service.class, intent).create().startCommand(0, 1);
        // The first broadcast must show exactly the intent's key link as downloading and one
        // active download.
        assertEquals(List.of(List.of(intent.getStringExtra("key")), 1), atStart);
        waitFor(() -> Download_service.activeDownloads == 0);
        assertTrue(Download_service.downloadingLinks.isEmpty());
        // Reads the CODE extras from every broadcast of the service's action that the app sent, in
        // order, using 0 when one has none.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> "downloadServcAdapter_".equals(i.getAction()))
                .map(i -> i.getIntExtra("CODE", 0)).collect(Collectors.toList());
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, which is the 10 s limit. Each round idles the main looper
        // so callbacks posted by background threads can run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One final idle and check, so a condition that became true during the last sleep still
        // passes.
        shadowOf(getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
