// Stand-in for the app maker's app-list server (app_list.php), which can't be had: a small HTTP
// server on the JDK's com.sun.net.httpserver that serves the More apps list from a JSON data file.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves GET /app_list.php?page=P&category_id=C: the apps of category C, page P (10 a page, page 1
 * first), as {"data":[{"title":..,"image":..,"rating":..,"url":..}]} with Content-Type
 * application/json. A page past the end answers {"data":[]}; a missing or non-numeric parameter,
 * or a page below 1, answers 400; another path 404; another method 405.
 * <p>
 * The data file is read once at start. It holds {"apps":[{"category_id":1,"title":"..",
 * "image":"..","rating":4.5,"url":".."}, ...]}, in the order the pages list them.
 * <p>
 * Run from the project directory: {@code java stubs/server/appserver/AppListServer.java [port]
 * [dataFile]} (port 8089 and stubs/server/apps.json by default).
 */
public class AppListServer {

    static final int PAGE_SIZE = 10;
    static final int DEFAULT_PORT = 8089;
    static final String DEFAULT_DATA_FILE = "stubs/server/apps.json";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA_FILE);
        HttpServer server = start(port, dataFile);
        System.out.println("App-list server on http://127.0.0.1:" + server.getAddress().getPort()
                + "/app_list.php serving " + dataFile.toAbsolutePath());
    }

    /**
     * Reads the data file and starts serving on 127.0.0.1:port (0 picks a free port; see
     * getAddress()). The caller stops the returned server.
     */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        final List<App> apps = readApps(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange, apps);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, List<App> apps) throws IOException {
        URI uri = exchange.getRequestURI();
        if (!"/app_list.php".equals(uri.getPath())) {
            send(exchange, 404, "{\"error\":\"not found\"}");
            return;
        }
        if (!"GET".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Allow", "GET");
            send(exchange, 405, "{\"error\":\"method not allowed\"}");
            return;
        }
        Map<String, String> query = parseQuery(uri.getRawQuery());
        Integer page = parseInt(query.get("page"));
        Integer category = parseInt(query.get("category_id"));
        if (page == null || category == null || page < 1) {
            send(exchange, 400, "{\"error\":\"page (1 or more) and category_id are required integers\"}");
            return;
        }
        List<App> inCategory = new ArrayList<>();
        for (App app : apps) {
            if (app.categoryId == category) {
                inCategory.add(app);
            }
        }
        long from = (long) (page - 1) * PAGE_SIZE;
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (long i = from; i < inCategory.size() && i < from + PAGE_SIZE; i++) {
            App app = inCategory.get((int) i);
            if (i > from) {
                json.append(',');
            }
            json.append("{\"title\":").append(quote(app.title))
                    .append(",\"image\":").append(quote(app.image))
                    .append(",\"rating\":").append(app.rating)
                    .append(",\"url\":").append(quote(app.url)).append('}');
        }
        json.append("]}");
        send(exchange, 200, json.toString());
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                // A malformed escape leaves the parameter out, which makes the request a 400.
            }
        }
        return query;
    }

    private static Integer parseInt(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.append('"').toString();
    }

    /**
     * Reads {"apps":[{...}, ...]}; each entry needs category_id (integer), title and url;
     * image defaults to "" and rating to 0.
     */
    static List<App> readApps(Path dataFile) throws IOException {
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        Object root;
        try {
            root = new JsonReader(text).readDocument();
        } catch (IllegalArgumentException e) {
            throw new IOException(dataFile + ": " + e.getMessage(), e);
        }
        if (!(root instanceof Map) || !(((Map<?, ?>) root).get("apps") instanceof List)) {
            throw new IOException(dataFile + ": expected {\"apps\":[...]}");
        }
        List<App> apps = new ArrayList<>();
        for (Object entry : (List<?>) ((Map<?, ?>) root).get("apps")) {
            if (!(entry instanceof Map)) {
                throw new IOException(dataFile + ": every app must be an object");
            }
            Map<?, ?> m = (Map<?, ?>) entry;
            if (!(m.get("category_id") instanceof Double) || !(m.get("title") instanceof String)
                    || !(m.get("url") instanceof String)) {
                throw new IOException(dataFile + ": every app needs category_id, title and url: " + m);
            }
            Object image = m.get("image");
            Object rating = m.get("rating");
            apps.add(new App(((Double) m.get("category_id")).intValue(), (String) m.get("title"),
                    image instanceof String ? (String) image : "",
                    rating instanceof Double ? ((Double) rating).floatValue() : 0f,
                    (String) m.get("url")));
        }
        return apps;
    }

    /** One app of the data file. */
    static final class App {
        final int categoryId;
        final String title;
        final String image;
        final float rating;
        final String url;

        App(int categoryId, String title, String image, float rating, String url) {
            this.categoryId = categoryId;
            this.title = title;
            this.image = image;
            this.rating = rating;
            this.url = url;
        }
    }

    /**
     * A small JSON reader for the data file: objects become LinkedHashMaps, arrays ArrayLists,
     * numbers Doubles, strings Strings, true/false Booleans, null null. Errors throw
     * IllegalArgumentException with the offset.
     */
    static final class JsonReader {
        private final String s;
        private int pos;

        JsonReader(String s) {
            this.s = s;
        }

        Object readDocument() {
            Object value = readValue();
            skipSpace();
            if (pos != s.length()) {
                throw error("trailing text");
            }
            return value;
        }

        private Object readValue() {
            skipSpace();
            if (pos >= s.length()) {
                throw error("unexpected end");
            }
            char c = s.charAt(pos);
            if (c == '{') {
                return readObject();
            } else if (c == '[') {
                return readArray();
            } else if (c == '"') {
                return readString();
            } else if (s.startsWith("true", pos)) {
                pos += 4;
                return Boolean.TRUE;
            } else if (s.startsWith("false", pos)) {
                pos += 5;
                return Boolean.FALSE;
            } else if (s.startsWith("null", pos)) {
                pos += 4;
                return null;
            }
            return readNumber();
        }

        private Map<String, Object> readObject() {
            Map<String, Object> map = new LinkedHashMap<>();
            pos++;
            skipSpace();
            if (peek() == '}') {
                pos++;
                return map;
            }
            while (true) {
                skipSpace();
                if (peek() != '"') {
                    throw error("expected a name");
                }
                String name = readString();
                skipSpace();
                expect(':');
                map.put(name, readValue());
                skipSpace();
                if (peek() == ',') {
                    pos++;
                } else {
                    expect('}');
                    return map;
                }
            }
        }

        private List<Object> readArray() {
            List<Object> list = new ArrayList<>();
            pos++;
            skipSpace();
            if (peek() == ']') {
                pos++;
                return list;
            }
            while (true) {
                list.add(readValue());
                skipSpace();
                if (peek() == ',') {
                    pos++;
                } else {
                    expect(']');
                    return list;
                }
            }
        }

        private String readString() {
            StringBuilder out = new StringBuilder();
            pos++;
            while (true) {
                if (pos >= s.length()) {
                    throw error("unterminated string");
                }
                char c = s.charAt(pos++);
                if (c == '"') {
                    return out.toString();
                }
                if (c != '\\') {
                    out.append(c);
                    continue;
                }
                if (pos >= s.length()) {
                    throw error("unterminated string");
                }
                char e = s.charAt(pos++);
                switch (e) {
                    case '"': case '\\': case '/': out.append(e); break;
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'n': out.append('\n'); break;
                    case 'r': out.append('\r'); break;
                    case 't': out.append('\t'); break;
                    case 'u':
                        if (pos + 4 > s.length()) {
                            throw error("bad \\u escape");
                        }
                        try {
                            out.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16));
                        } catch (NumberFormatException ex) {
                            throw error("bad \\u escape");
                        }
                        pos += 4;
                        break;
                    default:
                        throw error("bad escape");
                }
            }
        }

        private Double readNumber() {
            int start = pos;
            while (pos < s.length() && "+-0123456789.eE".indexOf(s.charAt(pos)) >= 0) {
                pos++;
            }
            try {
                return Double.valueOf(s.substring(start, pos));
            } catch (NumberFormatException e) {
                pos = start;
                throw error("expected a value");
            }
        }

        private void skipSpace() {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
                pos++;
            }
        }

        private char peek() {
            return pos < s.length() ? s.charAt(pos) : '\0';
        }

        private void expect(char c) {
            if (peek() != c) {
                throw error("expected '" + c + "'");
            }
            pos++;
        }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException(what + " at offset " + pos);
        }
    }
}
