/*
 * Local replacement of the outside config servers the app calls (RestProxy's v1/api/newage and the
 * per-section v1/..., v1.4/ads_config and v2/news_config POSTs, GET common/user-status,
 * v1/translation_config, ConfigCenter's common/ad_css_cookie_rules and common/translate_inject_script,
 * HomeWrapperProxy's v1/wallpaper/tob), for runs and tests. A JDK com.sun.net.httpserver server on
 * 127.0.0.1 with a port chosen at start; the app reaches it through the system property ume.server
 * (com.braranor.browser.dataprovider.config.api.ApiHost), which keeps each URL's path.
 *
 * It answers only from a folder of config files the run or test provides, with any method:
 * - a request for /a/b is answered with the file a/b of the folder as it is (rule files, scripts),
 *   or else with a/b.json as application/json, in which "${server}" becomes this server's base URL
 *   and "${md5:x/y}" the md5 (lower-case hex) of the folder's file x/y, so a config can name the
 *   download URL and checksum of a file the server itself serves;
 * - anything else is a 404.
 * Start in process with ConfigServer.start(folder), or run main with the folder (prints the base URL).
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigServer {
    private static final Pattern MD5 = Pattern.compile("\\$\\{md5:([^}]+)\\}");

    private final File root;
    private final HttpServer server;

    private ConfigServer(File root) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ConfigServer start(File folder) throws IOException {
        return new ConfigServer(folder);
    }

    /** The value for the system property ume.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            File raw = file(path);
            File json = file(path + ".json");
            if (raw != null && raw.isFile()) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(raw.toPath()));
            } else if (json != null && json.isFile()) {
                String body = new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8)
                        .replace("${server}", baseUrl());
                Matcher m = MD5.matcher(body);
                StringBuffer sb = new StringBuffer();
                while (m.find()) {
                    File f = file(m.group(1));
                    m.appendReplacement(sb, f != null && f.isFile() ? md5(f) : "");
                }
                m.appendTail(sb);
                send(exchange, 200, "application/json; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The folder's file at this relative path, null when the path leaves the folder. */
    private File file(String relative) throws IOException {
        if (relative.isEmpty()) {
            return null;
        }
        File f = new File(root, relative).getCanonicalFile();
        return f.getPath().startsWith(root.getPath() + File.separator) ? f : null;
    }

    private static String md5(File f) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath()));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ConfigServer s = start(new File(args.length > 0 ? args[0] : "."));
        System.out.println(s.baseUrl());
    }
}
