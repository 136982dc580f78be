// Stand-in for the ad-config server: answers POST /firebase/api/config on 127.0.0.1 with the
// entry of stubs/adconfig.json (or the file named by the system property "adconfig.file")
// for the posted {"package_name": ...}; an unknown package gets 404 with {}.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class AdConfigServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/firebase/api/config", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                int status = 405;
                String answer = "{}";
                if ("POST".equals(exchange.getRequestMethod())) {
                    JsonObject body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                    JsonElement entry = body.has("package_name") ? readConfig().get(body.get("package_name").getAsString()) : null;
                    status = entry != null && entry.isJsonObject() ? 200 : 404;
                    if (status == 200) {
                        answer = entry.toString();
                    }
                }
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        return server;
    }

    static JsonObject readConfig() throws IOException {
        String path = System.getProperty("adconfig.file", new File(System.getProperty("user.dir"), "stubs/adconfig.json").getPath());
        InputStreamReader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8);
        try {
            return new JsonParser().parse(reader).getAsJsonObject();
        } finally {
            reader.close();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Ad-config stand-in server on http://127.0.0.1:" + port + "/firebase/api/config");
    }
}
