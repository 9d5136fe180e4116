/*
 * Local replacement of the outside news API the home page's news tabs call (MSNDataProvider.BASE_URL,
 * https://api.airfind.com/news/v1), for runs and tests. A JDK com.sun.net.httpserver server on
 * 127.0.0.1 with a port chosen at start; the app reaches it through the system property ume.server
 * (com.braranor.browser.dataprovider.config.api.ApiHost), which keeps the path /news/v1.
 *
 * It answers only from an article file the run or test provides: a JSON array of articles in the
 * API's article shape (id, title, author, publishTime, clickURL, thumbnailURL, largeThumbnailURL,
 * promoted, categories, ...), each optionally with a "language" (e.g. "en"). In the file "${server}"
 * becomes this server's base URL, so the articles can link to pages and pictures it serves.
 * - GET /news/v1?category=&language=&offset=&limit=... : the articles whose categories hold the
 *   category and whose language (when given) matches the request's (the part before '_' or '-'),
 *   from offset, at most limit, as {"statusCode":"200","statusDescription":"OK","report":{"sessionId",
 *   "attribution","impressionURL","articles":[...]}}; past the end "articles" is empty;
 * - any other path: the file of that name beside the article file (article pages, thumbnails), else,
 *   when started with a fallback server (e.g. the ConfigServer; ume.server names one base URL for all
 *   servers), that server's answer, else 404.
 * Start in process with NewsServer.start(articleFile[, fallbackBaseUrl]) (other stand-ins can add their
 * endpoints to its server, httpServer(), under the same base URL), or run main with the file [and the
 * fallback base URL] (prints the base URL).
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class NewsServer {
    private final File articles;
    private final String fallback;
    private final HttpServer server;

    private NewsServer(File articles, String fallback) throws IOException {
        this.articles = articles.getCanonicalFile();
        this.fallback = fallback;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "news-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public static NewsServer start(File articleFile) throws IOException {
        return new NewsServer(articleFile, null);
    }

    public static NewsServer start(File articleFile, String fallbackBaseUrl) throws IOException {
        return new NewsServer(articleFile, fallbackBaseUrl);
    }

    /** The value for the system property ume.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Its HTTP server, to which other stand-ins add their endpoints (e.g. TranslationServer.on). */
    public HttpServer httpServer() {
        return server;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] request = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/news/v1")) {
                byte[] body = page(query(exchange.getRequestURI().getRawQuery())).toString().getBytes(StandardCharsets.UTF_8);
                send(exchange, 200, "application/json; charset=utf-8", body);
                return;
            }
            File dir = articles.getParentFile();
            File f = new File(dir, path.replaceAll("^/+", "")).getCanonicalFile();
            if (f.isFile() && f.getPath().startsWith(dir.getPath() + File.separator) && !f.equals(articles)) {
                send(exchange, 200, path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream",
                        Files.readAllBytes(f.toPath()));
            } else if (fallback != null) {
                forward(exchange, request);
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void forward(HttpExchange exchange, byte[] request) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(fallback + exchange.getRequestURI()).openConnection();
        c.setRequestMethod(exchange.getRequestMethod());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null) c.setRequestProperty("Content-Type", type);
        if (request.length > 0) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(request);
            }
        }
        int code = c.getResponseCode();
        InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
        byte[] body = in == null ? new byte[0] : in.readAllBytes();
        String answerType = c.getContentType();
        send(exchange, code, answerType == null ? "application/octet-stream" : answerType, body);
    }

    private JsonObject page(Map<String, String> q) throws IOException {
        String json = new String(Files.readAllBytes(articles.toPath()), StandardCharsets.UTF_8).replace("${server}", baseUrl());
        JsonArray all = JsonParser.parseString(json).getAsJsonArray();
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(q.getOrDefault("limit", "10"));
        String category = q.get("category");
        String language = lang(q.get("language"));
        JsonArray out = new JsonArray();
        int index = 0;
        for (JsonElement e : all) {
            JsonObject a = e.getAsJsonObject();
            if (category != null && !hasCategory(a, category)) continue;
            if (language != null && a.has("language") && !language.equals(lang(a.get("language").getAsString()))) continue;
            if (index++ >= offset && out.size() < limit) out.add(a);
        }
        JsonObject report = new JsonObject();
        report.addProperty("sessionId", UUID.randomUUID().toString());
        report.addProperty("attribution", "");
        report.addProperty("impressionURL", "");
        report.add("articles", out);
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", "200");
        body.addProperty("statusDescription", "OK");
        body.add("report", report);
        return body;
    }

    private static boolean hasCategory(JsonObject article, String category) {
        if (!article.has("categories")) return false;
        for (JsonElement c : article.getAsJsonArray("categories")) {
            if (category.equalsIgnoreCase(c.getAsString())) return true;
        }
        return false;
    }

    private static String lang(String value) {
        return value == null || value.isEmpty() ? null : value.split("[_-]")[0].toLowerCase();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        NewsServer s = start(new File(args.length > 0 ? args[0] : "articles.json"), args.length > 1 ? args[1] : null);
        System.out.println(s.baseUrl());
    }
}
