// Stand-in for the app maker's app-list server (app_list.php), which can't be had: a small HTTP
// server on the JDK's com.sun.net.httpserver that serves the More apps list from a data file.
package appserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Serves GET /app_list.php?page=P&category_id=C: the apps of category C, page P (10 a page, page 1
 * first), as {"data":[{"title":..,"image":..,"rating":..,"url":..}, ...]}.
 * <p>
 * The data file holds one app a line, in the order the pages list them: its category id, a space,
 * then the app's JSON object, which goes into the answer as it stands.
 * <p>
 * Run from the project directory: {@code java stubs/server/appserver/AppListServer.java}
 * (port 8089, data from stubs/server/apps.txt).
 */
public class AppListServer {

    static final int PAGE_SIZE = 10;

    public static void main(String[] args) throws IOException {
        start(8089, Paths.get("stubs/server/apps.txt"));
        System.out.println("App-list server on http://127.0.0.1:8089/app_list.php");
    }

    /** Reads the data file and serves it on 127.0.0.1:port. The caller stops the returned server. */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        List<String> apps = Files.readAllLines(dataFile, StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app_list.php", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getQuery().split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(nameValue[0], nameValue[1]);
            }
            String category = query.get("category_id") + " ";
            String page = apps.stream()
                    .filter(line -> line.startsWith(category))
                    .skip((Integer.parseInt(query.get("page")) - 1L) * PAGE_SIZE)
                    .limit(PAGE_SIZE)
                    .map(line -> line.substring(category.length()))
                    .collect(Collectors.joining(","));
            byte[] body = ("{\"data\":[" + page + "]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
