/*
 * Stand-in for the maker's app-list server, which can't be had here. It answers
 * GET /melvinex_splash/<code>/<screen> with {"privacy_policy":..,"more_apps":..,"data":[{"app_name",
 * "app_link","app_icon"}..]} built from a data file, one tab-separated line each:
 *   <screen>  privacy_policy|more_apps  <url>
 *   <screen>  app  <app_name>  <app_link>  <app_icon>   (an app line may leave out the last fields)
 * Run: java stubs/host/melvinex/photofromvideo/stubs/AppListServer.java stubs/apps.tsv 8080
 */
package melvinex.photofromvideo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class AppListServer {
    private static final String[] APP_KEYS = {"app_name", "app_link", "app_icon"};
    private final HttpServer server;
    private final Path dataFile;

    /** Serves dataFile on 127.0.0.1:port; port 0 takes a free one. */
    public AppListServer(Path dataFile, int port) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/melvinex_splash/", this::handle);
        server.start();
    }

    /** The base URL to give ApiClient. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        byte[] body;
        int status = 200;
        if (parts.length == 4 && exchange.getRequestMethod().equals("GET")) {
            body = reply(parts[3], Files.readAllLines(dataFile, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            body = "not found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String reply(String screen, List<String> lines) {
        StringBuilder root = new StringBuilder("{");
        StringBuilder data = new StringBuilder();
        for (String line : lines) {
            String[] fields = line.split("\t");
            if (fields.length < 3 || !fields[0].equals(screen)) {
                continue;
            }
            if (fields[1].equals("app")) {
                data.append(data.length() == 0 ? "{" : ",{");
                for (int i = 2; i < fields.length && i < 5; i++) {
                    data.append(i == 2 ? "" : ",").append(quote(APP_KEYS[i - 2])).append(':').append(quote(fields[i]));
                }
                data.append('}');
            } else {
                root.append(quote(fields[1])).append(':').append(quote(fields[2])).append(',');
            }
        }
        return root.append("\"data\":[").append(data).append("]}").toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    public static void main(String[] args) throws IOException {
        AppListServer server = new AppListServer(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " at " + server.baseUrl());
    }
}
