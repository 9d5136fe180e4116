/*
 * Local replacement of the outside hot-site catalogue page that the "add top site" screen
 * (EldeViaAddWebActivity) shows, for runs and tests. A JDK com.sun.net.httpserver server on
 * 127.0.0.1 with a port chosen at start; the app reaches it through the system property
 * ume.hotsite (HotSiteImpl), set to url().
 *
 * Any GET is answered with one HTML page listing the sites of a JSON file the run provides
 * ([{"title":..,"url":..,"icon":..}, ...]). Tapping a site calls the page bridge
 * window.eldeViaWebAdd.AddWebApplication(title, url, icon), the "custom" link calls
 * addCustomSite(); the page defines getmyapplist(list), which the app calls after loading with the
 * sites it already has, and marks those as added.
 * Start in process with HotSiteServer.start(file), add its page to a shared server at /hotsite with
 * HotSiteServer.on(httpServer, file), or run main with the file (prints the URL).
 */
package localserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class HotSiteServer {
    /** One site of the run's file. */
    static class Site {
        String title;
        String url;
        String icon;
    }

    private final File sites;
    private final HttpServer server;

    private HotSiteServer(HttpServer server, String path, File sites) {
        this.sites = sites;
        this.server = server;
        server.createContext(path, this::handle);
    }

    public static HotSiteServer start(File sites) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        HotSiteServer s = new HotSiteServer(http, "/", sites);
        http.start();
        return s;
    }

    public static HotSiteServer on(HttpServer http, File sites) {
        return new HotSiteServer(http, "/hotsite", sites);
    }

    /** The value for the system property ume.hotsite; the app appends "&lang=...". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/hotsite?from=app";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int code = 200;
        try {
            body = page().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    String page() throws IOException {
        Site[] list = new Gson().fromJson(new String(Files.readAllBytes(sites.toPath()), StandardCharsets.UTF_8), Site[].class);
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width\"><style>")
                .append("body{font-family:sans-serif;margin:12px} .site{padding:12px;border-bottom:1px solid #ddd}")
                .append(".site small{color:#666} .added{color:#999} .added:after{content:' \\2713'}</style><script>")
                .append("function add(e){window.eldeViaWebAdd.AddWebApplication(e.dataset.title,e.dataset.url,e.dataset.icon);")
                .append("e.classList.add('added');}")
                .append("function getmyapplist(list){var have={};for(var i=0;i<list.length;i++){have[list[i].url]=1;}")
                .append("var s=document.querySelectorAll('.site');for(var j=0;j<s.length;j++){")
                .append("if(have[s[j].dataset.url]){s[j].classList.add('added');}}}")
                .append("</script><title>Hot sites</title></head><body>");
        if (list != null) {
            for (Site site : list) {
                sb.append("<div class=\"site\" onclick=\"add(this)\" data-title=\"").append(escape(site.title))
                        .append("\" data-url=\"").append(escape(site.url))
                        .append("\" data-icon=\"").append(escape(site.icon)).append("\">")
                        .append(escape(site.title)).append("<br><small>").append(escape(site.url)).append("</small></div>");
            }
        }
        sb.append("<p><a href=\"#\" onclick=\"window.eldeViaWebAdd.addCustomSite();return false;\">Custom site</a></p>")
                .append("</body></html>");
        return sb.toString();
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public static void main(String[] args) throws IOException {
        HotSiteServer s = start(new File(args.length > 0 ? args[0] : "hotsites.json"));
        System.out.println(s.url());
    }
}
