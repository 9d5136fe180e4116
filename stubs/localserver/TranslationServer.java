/*
 * Local replacement of the outside translation service that TranslationProxy calls (word and text
 * translation, its sync API and the Wikipedia search API), for runs and tests. A JDK
 * com.sun.net.httpserver server on 127.0.0.1 with a port chosen at start; the app reaches it
 * through the system property ume.server (its base URL). It answers in the service's JSON shapes
 * and hands the work on to Debian packages:
 * - POST /v3/translate: word entries from the FreeDict dictionaries (dict-freedict-eng-*: translations,
 *   pronunciation, example pairs) and English definitions and examples from WordNet (dict-wn), both
 *   dictd files read from /usr/share/dictd (.index + dictzip .dict.dz);
 * - POST /v3/translate/text: sentences through apertium where the pair is installed (apertium-eng-spa),
 *   other pairs word by word through the dictionaries;
 * - GET /w/api.php: a search over the dictionaries' headwords, snippets from WordNet;
 * - POST /sync/word, /sync/text: rows kept in memory per token and type, merged and sent back.
 * Start in process with TranslationServer.start() (or add its endpoints to a shared server with
 * TranslationServer.on(httpServer)), or run main (prints the base URL).
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class TranslationServer {

    static final File DICTD_DIR = new File("/usr/share/dictd");
    static final File APERTIUM_MODES = new File("/usr/share/apertium/modes");
    /** Two-letter codes of the app to the three-letter names of the FreeDict/apertium packages. */
    static final Map<String, String> ISO3 = new HashMap<>();

    static {
        String[] pairs = {"af", "afr", "ar", "ara", "bg", "bul", "cs", "ces", "cy", "cym", "da", "dan", "de", "deu",
                "el", "ell", "en", "eng", "es", "spa", "fi", "fin", "fr", "fra", "ga", "gle", "hi", "hin", "hr", "hrv",
                "hu", "hun", "id", "ind", "in", "ind", "it", "ita", "ja", "jpn", "la", "lat", "lt", "lit", "nl", "nld",
                "no", "nor", "nb", "nor", "pl", "pol", "pt", "por", "ru", "rus", "sr", "srp", "sv", "swe", "sw", "swh",
                "tr", "tur"};
        for (int i = 0; i < pairs.length; i += 2) {
            ISO3.put(pairs[i], pairs[i + 1]);
        }
    }

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Dict> dicts = new HashMap<>();
    /** Sync rows by token + "/" + type, then by row key. */
    private final Map<String, Map<String, JsonObject>> syncStore = new HashMap<>();
    private long lastSyncTime;
    private long nextSyncId = 1;

    private TranslationServer(HttpServer server) {
        this.server = server;
        server.createContext("/v3/translate", ex -> handle(ex, this::word));
        server.createContext("/v3/translate/text", ex -> handle(ex, this::text));
        server.createContext("/w/api.php", ex -> handle(ex, this::wiki));
        server.createContext("/sync/", ex -> handle(ex, this::sync));
    }

    /** Starts a server of its own on the port (0: any free one). */
    public static TranslationServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        TranslationServer translation = new TranslationServer(server);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "translation-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return translation;
    }

    public static TranslationServer start() throws IOException {
        return start(0);
    }

    /** Adds the endpoints to a server that also serves the other stand-ins under one base URL. */
    public static TranslationServer on(HttpServer server) {
        return new TranslationServer(server);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the system property ume.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        TranslationServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }

    // ---- HTTP ----

    /** A request handler: returns the reply object, or throws Refused for an error status. */
    interface Endpoint {
        Object serve(Map<String, String> query, String body) throws IOException;
    }

    static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange ex, Endpoint endpoint) throws IOException {
        int status = 200;
        Object reply;
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            reply = endpoint.serve(query(ex.getRequestURI().getRawQuery()), body);
        } catch (Refused r) {
            status = r.status;
            reply = Map.of("error", r.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            reply = Map.of("error", String.valueOf(e));
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static String required(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.trim().isEmpty()) throw new Refused(400, "missing " + key);
        return v.trim();
    }

    // ---- /v3/translate ----

    private Object word(Map<String, String> q, String body) {
        String text = required(q, "text");
        String to = lang(q.getOrDefault("to", "en"));
        String from = lang(q.getOrDefault("from", "auto"));
        if (from.equals("auto")) from = detect(text);
        String word = text.toLowerCase(Locale.ROOT);
        Map<String, Object> reply = new LinkedHashMap<>();
        List<Map<String, Object>> lexicals = new ArrayList<>();
        String provider = "";
        String ipa = "";
        if (from.equals("en")) {
            List<Sense> senses = wordnet(word);
            Entry entry = freedict(word, to);
            ipa = entry != null && !entry.ipa.isEmpty() ? entry.ipa : pronunciation(word);
            if (to.equals("en")) {
                // English definitions and examples, one lexical per part of speech.
                Map<String, Map<String, Object>> byPos = new LinkedHashMap<>();
                for (Sense s : senses) {
                    Map<String, Object> lex = byPos.computeIfAbsent(s.pos, p -> lexical(category(p), new ArrayList<>(), new ArrayList<>()));
                    add(lex, "definitions", s.gloss, 6);
                    for (String e : s.examples) add(lex, "examples", e, 4);
                }
                lexicals.addAll(byPos.values());
                provider = "wordnet";
            } else if (entry != null) {
                // Translations from the dictionary; examples: the dictionary's own pairs, then
                // WordNet's examples with their translation.
                List<String> examples = new ArrayList<>();
                for (String[] pair : entry.examples) {
                    if (examples.size() < 4) examples.add(clean(pair[0]) + "/" + clean(pair[1]));
                }
                List<String> own = new ArrayList<>();
                for (Sense s : senses) {
                    for (String e : s.examples) {
                        if (examples.size() + own.size() < 4 && e.toLowerCase(Locale.ROOT).contains(word)) own.add(clean(e));
                    }
                }
                if (!own.isEmpty()) {
                    // One translation run for all of them, a line each.
                    String[] translated = translateText(String.join("\n", own), "en", to).split("\n");
                    for (int i = 0; i < own.size() && i < translated.length; i++) examples.add(own.get(i) + "/" + clean(translated[i]));
                }
                String pos = !entry.pos.isEmpty() ? entry.pos : senses.isEmpty() ? "" : senses.get(0).pos;
                lexicals.add(lexical(category(pos), entry.translations, examples));
                provider = "freedict";
            } else if (apertiumPair("en", to) != null) {
                String t = apertium(apertiumPair("en", to), text, true);
                if (!t.contains("*")) lexicals.add(lexical(senses.isEmpty() ? "" : category(senses.get(0).pos), List.of(t.trim()), List.of()));
                provider = "apertium";
            }
        } else if (apertiumPair(from, to) != null) {
            String t = apertium(apertiumPair(from, to), text, true);
            if (!t.contains("*")) lexicals.add(lexical("", List.of(t.trim()), List.of()));
            provider = "apertium";
        }
        reply.put("provider", provider);
        reply.put("word", text);
        reply.put("source_language", from);
        reply.put("language", to);
        reply.put("mode", "dictionary");
        reply.put("difficult", "");
        // The dictionaries give one pronunciation without region; it serves for both.
        reply.put("us_spelling", ipa);
        reply.put("uk_spelling", ipa);
        reply.put("us_audio", "");
        reply.put("uk_audio", "");
        reply.put("lexicals", lexicals);
        return reply;
    }

    static Map<String, Object> lexical(String category, List<String> definitions, List<String> examples) {
        Map<String, Object> lex = new LinkedHashMap<>();
        lex.put("category", category);
        lex.put("definitions", new ArrayList<>(definitions));
        lex.put("examples", new ArrayList<>(examples));
        return lex;
    }

    @SuppressWarnings("unchecked")
    static void add(Map<String, Object> lex, String key, String value, int max) {
        List<String> list = (List<String>) lex.get(key);
        if (list.size() < max && !value.isEmpty()) list.add(clean(value));
    }

    /** The card splits an example on "/", so none may stay inside a part. */
    static String clean(String s) {
        return s.replace('/', ' ').replaceAll("\\s+", " ").trim();
    }

    static String category(String pos) {
        switch (pos) {
            case "n": return "n.";
            case "v": return "v.";
            case "adj": return "adj.";
            case "adv": return "adv.";
            default: return pos.isEmpty() ? "" : pos + ".";
        }
    }

    static String lang(String code) {
        if (code == null || code.isEmpty()) return "auto";
        String c = code.toLowerCase(Locale.ROOT);
        return c.startsWith("zh") ? c : c.split("[-_]")[0];
    }

    // ---- /v3/translate/text ----

    private Object text(Map<String, String> q, String body) {
        String text = required(q, "text");
        String to = lang(q.getOrDefault("to", "en"));
        String from = lang(q.getOrDefault("from", "auto"));
        if (from.equals("auto")) from = detect(text);
        if (from.isEmpty()) throw new Refused(422, "source language not recognised");
        String translated = from.equals(to) ? text : translateText(text, from, to);
        if (translated == null) throw new Refused(422, "no dictionary or apertium pair for " + from + "-" + to);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("translatedText", translated);
        reply.put("detectedSourceLanguage", from);
        return reply;
    }

    /** apertium for the pair where installed, else English word by word through FreeDict; null if neither. */
    String translateText(String text, String from, String to) {
        String pair = apertiumPair(from, to);
        if (pair != null) return apertium(pair, text, false).trim();
        if (!from.equals("en") || dict("freedict-eng-" + ISO3.get(to)) == null) return null;
        Matcher m = Pattern.compile("\\p{L}[\\p{L}'-]*").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String w = m.group();
            Entry e = freedict(w.toLowerCase(Locale.ROOT), to);
            String t = e == null || e.translations.isEmpty() ? w : e.translations.get(0);
            if (Character.isUpperCase(w.charAt(0)) && !t.isEmpty()) t = t.substring(0, 1).toUpperCase(Locale.ROOT) + t.substring(1);
            m.appendReplacement(sb, Matcher.quoteReplacement(t));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** English when at least half of the words are headwords of the English dictionaries. */
    boolean isEnglish(String text) {
        int words = 0, known = 0;
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}']+")) {
            if (w.isEmpty()) continue;
            words++;
            if (!wordnet(w).isEmpty() || freedict(w, "es") != null) known++;
        }
        return words > 0 && known * 2 >= words;
    }

    /**
     * The source language whose apertium analysis leaves the fewest words unknown (fewer than
     * half); without apertium, English when the dictionaries know the words; "" when none fits.
     */
    String detect(String text) {
        File[] modes = APERTIUM_MODES.listFiles((d, n) -> n.matches("[a-z]{3}-[a-z]{3}\\.mode"));
        if (modes == null) modes = new File[0];
        // English is tried first, so it wins a tie.
        java.util.Arrays.sort(modes, java.util.Comparator.comparing((File f) -> !f.getName().startsWith("eng-")));
        String best = "";
        double bestUnknown = 0.5;
        Set<String> tried = new LinkedHashSet<>();
        for (File mode : modes) {
            String pair = mode.getName().replace(".mode", "");
            if (!tried.add(pair.substring(0, 3))) continue;
            String[] words = apertium(pair, text, true).trim().split("\\s+");
            int unknown = 0;
            for (String w : words) if (w.startsWith("*")) unknown++;
            if (words.length > 0 && (double) unknown / words.length < bestUnknown) {
                bestUnknown = (double) unknown / words.length;
                best = pair.substring(0, 3);
            }
        }
        if (best.isEmpty()) return isEnglish(text) ? "en" : "";
        for (Map.Entry<String, String> e : ISO3.entrySet()) {
            if (e.getValue().equals(best) && !e.getKey().equals("in")) return e.getKey();
        }
        return "";
    }

    static String apertiumPair(String from, String to) {
        String pair = ISO3.get(from) + "-" + ISO3.get(to);
        return new File(APERTIUM_MODES, pair + ".mode").isFile() ? pair : null;
    }

    /** Runs `apertium [-u] pair` on the text; with marks, unknown words come back as *word. */
    static String apertium(String pair, String text, boolean marks) {
        try {
            Process p = new ProcessBuilder(marks ? List.of("apertium", pair) : List.of("apertium", "-u", pair))
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (OutputStream os = p.getOutputStream()) {
                os.write(text.getBytes(StandardCharsets.UTF_8));
            }
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!p.waitFor(30, TimeUnit.SECONDS) || p.exitValue() != 0) throw new Refused(502, "apertium " + pair + " failed");
            return out;
        } catch (IOException | InterruptedException e) {
            throw new Refused(502, "apertium " + pair + ": " + e);
        }
    }

    // ---- /w/api.php ----

    private Object wiki(Map<String, String> q, String body) {
        String search = required(q, "srsearch").toLowerCase(Locale.ROOT);
        List<String> tokens = new ArrayList<>();
        for (String t : search.split("[^\\p{L}\\p{N}'-]+")) if (!t.isEmpty()) tokens.add(t);
        Dict wn = dict("wn");
        List<Map<String, Object>> hits = new ArrayList<>();
        if (wn != null && !tokens.isEmpty()) {
            // Headwords ranked by the number of query words they hold, then exact match, then length.
            List<String[]> scored = new ArrayList<>();
            for (String head : wn.headwords()) {
                int score = 0;
                for (String t : tokens) if ((" " + head + " ").contains(" " + t + " ")) score++;
                if (score > 0) scored.add(new String[]{head, String.valueOf(score)});
            }
            scored.sort((a, b) -> {
                int c = Integer.parseInt(b[1]) - Integer.parseInt(a[1]);
                if (c != 0) return c;
                c = Boolean.compare(b[0].equals(search), a[0].equals(search));
                return c != 0 ? c : a[0].length() - b[0].length();
            });
            for (String[] s : scored.subList(0, Math.min(10, scored.size()))) {
                List<Sense> senses = wordnet(s[0]);
                String snippet = senses.isEmpty() ? "" : senses.get(0).gloss;
                for (String t : tokens) snippet = snippet.replaceAll("(?i)\\b(" + Pattern.quote(t) + ")\\b", "<span class=\"searchmatch\">$1</span>");
                Map<String, Object> hit = new LinkedHashMap<>();
                hit.put("title", s[0].substring(0, 1).toUpperCase(Locale.ROOT) + s[0].substring(1));
                hit.put("snippet", snippet);
                hits.add(hit);
            }
        }
        return Map.of("query", Map.of("search", hits));
    }

    // ---- /sync/word, /sync/text ----

    private synchronized Object sync(Map<String, String> q, String body) {
        JsonObject request;
        try {
            request = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refused(400, "body is not a JSON object");
        }
        String token = request.has("token") ? request.get("token").getAsString() : "";
        if (token.isEmpty()) throw new Refused(401, "missing token");
        String type = request.has("type") ? request.get("type").getAsString() : "word";
        long since = request.has("timestamp") ? request.get("timestamp").getAsLong() : 0;
        long now = Math.max(System.currentTimeMillis(), lastSyncTime + 1);
        lastSyncTime = now;
        Map<String, JsonObject> rows = syncStore.computeIfAbsent(token + "/" + type, k -> new LinkedHashMap<>());
        Set<String> sent = new LinkedHashSet<>();
        JsonArray list = request.has("list") ? request.getAsJsonArray("list") : new JsonArray();
        for (JsonElement el : list) {
            JsonObject in = el.getAsJsonObject();
            String key = rowKey(in);
            sent.add(key);
            JsonObject row = rows.get(key);
            long updated = in.has("updated_at") ? in.get("updated_at").getAsLong() : 0;
            // The newer side wins: the client's row replaces the kept one unless that is newer.
            if (row == null || updated >= row.get("updated_at").getAsLong()) {
                long id = row == null ? nextSyncId++ : row.get("id").getAsLong();
                int version = row == null ? 1 : row.get("version").getAsInt() + 1;
                row = in.deepCopy();
                row.addProperty("id", id);
                row.addProperty("version", version);
                row.addProperty("cid", key);
                row.addProperty("updated_at", updated);
                row.addProperty("flag", in.has("flag") && in.get("flag").getAsInt() == 4 ? 4 : 0);
                rows.put(key, row);
            }
            row.addProperty("modified", now);
        }
        // Back go the rows changed since the client's last sync: 4 = deleted, 0 = the client's
        // own rows now stored, 1 = rows the client has not got yet.
        JsonArray reply = new JsonArray();
        for (Map.Entry<String, JsonObject> e : rows.entrySet()) {
            JsonObject row = e.getValue();
            if (row.get("modified").getAsLong() <= since && !sent.contains(e.getKey())) continue;
            JsonObject out = row.deepCopy();
            out.remove("modified");
            int flag = row.get("flag").getAsInt();
            out.addProperty("flag", flag == 4 ? 4 : sent.contains(e.getKey()) ? 0 : 1);
            reply.add(out);
        }
        JsonObject result = new JsonObject();
        result.addProperty("timestamp", now);
        result.add("list", reply);
        return result;
    }

    /** A row is the client's cid, else its word or text with the language pair. */
    static String rowKey(JsonObject in) {
        if (in.has("cid") && !in.get("cid").isJsonNull() && !in.get("cid").getAsString().isEmpty()) {
            return in.get("cid").getAsString();
        }
        JsonObject data = in.has("data") && in.getAsJsonArray("data").size() > 0 ? in.getAsJsonArray("data").get(0).getAsJsonObject() : new JsonObject();
        String name = data.has("name") ? data.get("name").getAsString() : data.has("text") ? data.get("text").getAsString() : "";
        return name + "|" + (data.has("from") ? data.get("from").getAsString() : "") + "|" + (data.has("to") ? data.get("to").getAsString() : "");
    }

    // ---- dictionaries ----

    static final class Sense {
        String pos;
        String gloss;
        List<String> examples = new ArrayList<>();
    }

    static final class Entry {
        String ipa = "";
        String pos = "";
        List<String> translations = new ArrayList<>();
        List<String[]> examples = new ArrayList<>();
    }

    /** Forms to try for an inflected English word: the word, then simple suffix strippings. */
    static List<String> forms(String w) {
        List<String> f = new ArrayList<>(List.of(w));
        if (w.endsWith("ies")) f.add(w.substring(0, w.length() - 3) + "y");
        if (w.endsWith("es")) f.add(w.substring(0, w.length() - 2));
        if (w.endsWith("s")) f.add(w.substring(0, w.length() - 1));
        if (w.endsWith("ed")) { f.add(w.substring(0, w.length() - 2)); f.add(w.substring(0, w.length() - 1)); }
        if (w.endsWith("ing")) { f.add(w.substring(0, w.length() - 3)); f.add(w.substring(0, w.length() - 3) + "e"); }
        return f;
    }

    private static final Pattern POS_START = Pattern.compile("^(n|v|adj|adv)\\s+1:\\s*(.*)");
    private static final Pattern SENSE_START = Pattern.compile("^\\d+:\\s*(.*)");
    private static final Pattern QUOTED = Pattern.compile("\"([^\"]+)\"");

    /** WordNet senses of the word (dict-wn), in the order of the entry. */
    List<Sense> wordnet(String word) {
        Dict wn = dict("wn");
        List<Sense> senses = new ArrayList<>();
        if (wn == null) return senses;
        for (String form : forms(word)) {
            for (String entry : wn.lookup(form)) {
                String pos = "";
                StringBuilder cur = null;
                String[] lines = entry.split("\n");
                for (int i = 1; i <= lines.length; i++) {
                    String t = i < lines.length ? lines[i].trim() : "";
                    Matcher p = POS_START.matcher(t);
                    Matcher s = SENSE_START.matcher(t);
                    boolean starts = p.find() || s.find();
                    if ((starts || i == lines.length) && cur != null) senses.add(sense(pos, cur.toString()));
                    if (p.matches()) { pos = p.group(1); cur = new StringBuilder(p.group(2)); }
                    else if (s.matches()) cur = new StringBuilder(s.group(1));
                    else if (cur != null) cur.append(' ').append(t);
                }
            }
            if (!senses.isEmpty()) break;
        }
        return senses;
    }

    static Sense sense(String pos, String text) {
        Sense s = new Sense();
        s.pos = pos;
        text = text.replaceAll("\\[(syn|ant|also|see)?:?[^\\]]*\\]", "").replace("{", "").replace("}", "").replaceAll("\\s+", " ").trim();
        Matcher m = QUOTED.matcher(text);
        while (m.find()) s.examples.add(m.group(1).trim());
        int q = text.indexOf('"');
        s.gloss = (q < 0 ? text : text.substring(0, q)).replaceAll("[;\\s]+$", "").trim();
        return s;
    }

    private static final Pattern IPA = Pattern.compile("/+([^/]+?)/+");
    private static final Pattern EXAMPLE = Pattern.compile("^\"(.+)\"\\s+-\\s+(.+)$");

    /** The FreeDict entry of an English word for the target language, or null. */
    Entry freedict(String word, String to) {
        Dict d = dict("freedict-eng-" + ISO3.get(to));
        if (d == null) return null;
        for (String form : forms(word)) {
            List<String> entries = d.lookup(form);
            if (entries.isEmpty()) continue;
            // The main sense usually has the longest entry (most examples): it comes first.
            entries.sort((x, y) -> y.length() - x.length());
            // An index line may point at a phrase ("house charge") under its first word: keep the
            // entries with the shortest pronunciation, which are the word itself.
            String shortest = null;
            for (String e : entries) {
                Matcher m = IPA.matcher(e.split("\n", 2)[0]);
                if (m.find() && (shortest == null || m.group(1).length() < shortest.length())) shortest = m.group(1);
            }
            Entry out = new Entry();
            out.ipa = shortest == null ? "" : shortest;
            for (String e : entries) {
                String[] lines = e.split("\n");
                Matcher m = IPA.matcher(lines[0]);
                if (shortest != null && m.find() && !m.group(1).equals(shortest)) continue;
                Matcher pos = Pattern.compile("<(n|v|adj|adv)>").matcher(lines[0]);
                if (out.pos.isEmpty() && pos.find()) out.pos = pos.group(1);
                for (int i = 1; i < lines.length; i++) {
                    String t = lines[i].trim();
                    Matcher ex = EXAMPLE.matcher(t);
                    if (ex.matches()) { out.examples.add(new String[]{ex.group(1), ex.group(2)}); continue; }
                    if (t.isEmpty() || t.matches("(?i)^(see|note|synonym|antonym)s?:.*")) continue;
                    t = t.replaceFirst("^\\d+\\.\\s*", "").replaceAll("<[^>]*>", "").replaceAll("\\[[^\\]]*\\]", "").replaceAll("\\([^)]*\\)", "");
                    for (String part : t.split("\\s*[,;]\\s*")) {
                        part = part.trim();
                        if (!part.isEmpty() && part.length() <= 40 && !out.translations.contains(part) && out.translations.size() < 8) out.translations.add(part);
                    }
                }
            }
            return out;
        }
        return null;
    }

    /** A pronunciation from any installed FreeDict dictionary, or "". */
    String pronunciation(String word) {
        File[] files = DICTD_DIR.listFiles((dir, n) -> n.matches("freedict-eng-[a-z]{3}\\.index"));
        if (files == null) return "";
        java.util.Arrays.sort(files);
        for (File f : files) {
            String iso3 = f.getName().substring(13, 16);
            for (Map.Entry<String, String> e : ISO3.entrySet()) {
                if (!e.getValue().equals(iso3)) continue;
                Entry entry = freedict(word, e.getKey());
                if (entry != null && !entry.ipa.isEmpty()) return entry.ipa;
                break;
            }
        }
        return "";
    }

    synchronized Dict dict(String name) {
        if (!dicts.containsKey(name)) {
            File index = new File(DICTD_DIR, name + ".index");
            File dz = new File(DICTD_DIR, name + ".dict.dz");
            try {
                dicts.put(name, index.isFile() && dz.isFile() ? new Dict(index, dz) : null);
            } catch (IOException e) {
                dicts.put(name, null);
            }
        }
        return dicts.get(name);
    }

    /** A dictd database: the .index text and random access into the dictzip .dict.dz by chunk. */
    static final class Dict {
        private static final String B64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        final String index;
        final RandomAccessFile dz;
        int chunkLength;
        long[] chunkStart;
        private List<String> headwords;

        Dict(File indexFile, File dzFile) throws IOException {
            index = "\n" + new String(Files.readAllBytes(indexFile.toPath()), StandardCharsets.UTF_8);
            dz = new RandomAccessFile(dzFile, "r");
            byte[] h = new byte[12];
            dz.readFully(h);
            int flags = h[3];
            if ((flags & 4) == 0) throw new IOException(dzFile + ": no dictzip header");
            byte[] extra = new byte[u16(h, 10)];
            dz.readFully(extra);
            int[] sizes = null;
            for (int p = 0; p + 4 <= extra.length; p += 4 + u16(extra, p + 2)) {
                if (extra[p] == 'R' && extra[p + 1] == 'A') {
                    chunkLength = u16(extra, p + 6);
                    sizes = new int[u16(extra, p + 8)];
                    for (int i = 0; i < sizes.length; i++) sizes[i] = u16(extra, p + 10 + 2 * i);
                }
            }
            if (sizes == null) throw new IOException(dzFile + ": no chunk table");
            if ((flags & 8) != 0) while (dz.read() > 0) { }
            if ((flags & 16) != 0) while (dz.read() > 0) { }
            if ((flags & 2) != 0) dz.skipBytes(2);
            chunkStart = new long[sizes.length + 1];
            chunkStart[0] = dz.getFilePointer();
            for (int i = 0; i < sizes.length; i++) chunkStart[i + 1] = chunkStart[i] + sizes[i];
        }

        static int u16(byte[] b, int p) {
            return (b[p] & 0xff) | (b[p + 1] & 0xff) << 8;
        }

        static long b64(String s) {
            long n = 0;
            for (char c : s.toCharArray()) n = n * 64 + B64.indexOf(c);
            return n;
        }

        /** The entries of a (lower-case) headword. */
        List<String> lookup(String word) {
            List<String> out = new ArrayList<>();
            String key = "\n" + word + "\t";
            for (int i = index.indexOf(key); i >= 0; i = index.indexOf(key, i + 1)) {
                int end = index.indexOf('\n', i + 1);
                String[] f = index.substring(i + 1, end < 0 ? index.length() : end).split("\t");
                if (f.length >= 3) out.add(read(b64(f[1]), (int) b64(f[2])));
            }
            return out;
        }

        synchronized List<String> headwords() {
            if (headwords == null) {
                Set<String> set = new LinkedHashSet<>();
                for (String line : index.split("\n")) {
                    int tab = line.indexOf('\t');
                    if (tab > 0 && !line.startsWith("00database")) set.add(line.substring(0, tab));
                }
                headwords = new ArrayList<>(set);
            }
            return headwords;
        }

        synchronized String read(long offset, int length) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int first = (int) (offset / chunkLength), last = (int) ((offset + length - 1) / chunkLength);
                for (int c = first; c <= last; c++) {
                    byte[] in = new byte[(int) (chunkStart[c + 1] - chunkStart[c])];
                    dz.seek(chunkStart[c]);
                    dz.readFully(in);
                    Inflater inflater = new Inflater(true);
                    inflater.setInput(in);
                    byte[] buf = new byte[chunkLength];
                    int n = 0;
                    while (n < buf.length && !inflater.needsInput() && !inflater.finished()) n += inflater.inflate(buf, n, buf.length - n);
                    inflater.end();
                    out.write(buf, 0, n);
                }
                byte[] all = out.toByteArray();
                int start = (int) (offset - (long) first * chunkLength);
                return new String(all, start, Math.min(length, all.length - start), StandardCharsets.UTF_8);
            } catch (IOException | DataFormatException e) {
                throw new Refused(500, "dictionary read failed: " + e);
            }
        }
    }
}
