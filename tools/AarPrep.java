import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The project's build tool for Android libraries (JDK only; run by exec-maven-plugin in generate-sources as
 * {@code java tools/AarPrep.java <target> <app package> <R packages a:b:c> <aapt> <framework-res.apk>}).
 * Reads the AAR lists written by dependency:build-classpath (target/aars-main.txt, target/aars-test.txt), unzips each
 * AAR, puts its classes.jar and libs/*.jar into target/classes (test-only AARs: target/test-classes), rewrites what
 * aapt v1 rejects in its res/, merges the manifests, runs aapt once (R classes, resources.ap_) and writes
 * Robolectric's com/android/tools/test_config.properties.
 */
public class AarPrep {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";
    /**
     * Only these children of a library's application element are copied; others such as meta-data
     * stay behind.
     */
    static final List<String> COMPONENTS = List.of("activity", "activity-alias", "service", "receiver", "provider");

    /**
     * pkg is the library manifest's package attribute, or null when there is no manifest or the
     * attribute is empty.
     */
    record Aar(File file, Path dir, boolean testOnly, String pkg) {}

    public static void main(String[] args) throws Exception {
        // All five positional arguments are required; a missing one ends the run with
        // ArrayIndexOutOfBoundsException.
        Path target = Paths.get(args[0]).toAbsolutePath();
        String appPackage = args[1];
        String rPackages = args[2];
        String aapt = args[3];
        String frameworkRes = args[4];

        List<File> main = readList(target.resolve("aars-main.txt"));
        List<File> all = readList(target.resolve("aars-test.txt"));
        Set<File> mainSet = new HashSet<>(main);
        List<Aar> aars = new ArrayList<>();
        // With no test list only the main list is walked and nothing is test-only; otherwise each
        // test-list entry not in the main list goes to test-classes. Example: main [a.aar], test
        // [a.aar, b.aar] puts a in classes and b in test-classes.
        for (File f : all.isEmpty() ? main : all) {
            boolean testOnly = !mainSet.contains(f);
            Path dir = target.resolve("aars").resolve(f.getName().replaceAll("\\.aar$", ""));
            unpack(f, dir);
            Path out = target.resolve(testOnly ? "test-classes" : "classes");
            extractClasses(f, dir, out);
            // manifestPackage reads the manifest that unpack just wrote, so this must follow
            // unpack.
            aars.add(new Aar(f, dir, testOnly, manifestPackage(dir.resolve("AndroidManifest.xml"))));
        }

        Path manifest = target.resolve("AndroidManifest.xml");
        // The src/main paths here and below are relative, so the tool must run with the project
        // folder as working directory.
        mergeManifests(Paths.get("src/main/AndroidManifest.xml"), aars, appPackage, manifest);

        // R is made for each listed package plus each library package with resources; the app
        // package and the empty entry an empty argument splits into are removed. Example: "a:b"
        // with libraries c (with res) and d (without) gives a:b:c.
        LinkedHashSet<String> extra = new LinkedHashSet<>(Arrays.asList(rPackages.split(":")));
        for (Aar a : aars) {
            if (a.pkg() != null && hasResources(a.dir())) extra.add(a.pkg());
        }
        extra.remove(appPackage);
        extra.remove("");

        Path rDir = target.resolve("generated-sources/r");
        Path apk = target.resolve("resources.ap_");
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes));
        Path res = Paths.get("src/main/res");
        // The app's res goes first, then each AAR's in list order; aapt v1 gives the leftmost -S
        // folder precedence on a clash.
        if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toAbsolutePath().toString()); }
        for (Aar a : aars) {
            if (Files.isDirectory(a.dir().resolve("res"))) { cmd.add("-S"); cmd.add(a.dir().resolve("res").toString()); }
        }
        Path assets = Paths.get("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toAbsolutePath().toString()); }
        cmd.addAll(List.of("-J", rDir.toString(), "-F", apk.toString(), "--extra-packages", String.join(":", extra)));

        Path stamp = target.resolve("aapt.stamp");
        String line = String.join(" ", cmd);
        // The latest modification time under src/main/res, src/main/assets or the app manifest, or
        // of any AAR file; a missing path counts as 0.
        long newest = Math.max(newest(res), Math.max(newest(assets), newest(Paths.get("src/main/AndroidManifest.xml"))));
        for (Aar a : aars) newest = Math.max(newest, a.file().lastModified());
        // aapt is skipped only when both outputs exist, the stamp holds exactly this command line
        // and is newer than every input; any change to arguments, AAR paths or their order forces
        // a rerun.
        boolean fresh = Files.exists(stamp) && Files.exists(apk) && Files.isDirectory(rDir)
                && Files.readString(stamp).equals(line) && Files.getLastModifiedTime(stamp).toMillis() > newest;
        if (!fresh) {
            deleteTree(rDir);
            Files.createDirectories(rDir);
            // Deleting the stamp first means a failed or interrupted aapt leaves none, so the next
            // build reruns it.
            Files.deleteIfExists(stamp);
            System.out.println("[AarPrep] aapt: " + aars.size() + " AARs, R for " + (extra.size() + 1) + " packages");
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            // Output is read fully before waitFor so a full pipe cannot stall aapt; stderr is
            // merged into it.
            String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            int rc = p.waitFor();
            if (rc != 0) {
                System.err.println(output);
                System.err.println("[AarPrep] aapt FAILED (exit " + rc + "): " + line);
                // On a nonzero exit the stamp is never written.
                System.exit(1);
            }
            Files.writeString(stamp, line);
        }

        // Written even when aapt was skipped, under test-classes so it sits on the test classpath.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + esc(manifest) + "\n"
                + "android_resource_apk=" + esc(apk) + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    /**
     * Backslashes are doubled because a properties file reads them as escapes; Windows paths would
     * otherwise lose their separators.
     */
    static String esc(Path p) { return p.toString().replace("\\", "\\\\"); }

    static List<File> readList(Path p) throws IOException {
        if (!Files.exists(p)) return List.of();
        // Split on File.pathSeparator (':' on Unix, ';' on Windows); blank pieces are dropped, so
        // an empty file gives an empty list.
        return Arrays.stream(Files.readString(p).trim().split(Pattern.quote(File.pathSeparator)))
                .filter(s -> !s.isBlank()).map(File::new).collect(Collectors.toList());
    }

    /**
     * True when R.txt is non-empty or res/ holds at least one regular file; only then is the
     * library's package added for R.
     */
    static boolean hasResources(Path dir) throws IOException {
        Path rtxt = dir.resolve("R.txt");
        if (Files.exists(rtxt) && Files.size(rtxt) > 0) return true;
        Path res = dir.resolve("res");
        if (!Files.isDirectory(res)) return false;
        try (Stream<Path> s = Files.walk(res)) { return s.anyMatch(Files::isRegularFile); }
    }

    /**
     * Walks recursively, folders included; a missing path gives 0 and so never prevents a skip.
     */
    static long newest(Path p) throws IOException {
        if (!Files.exists(p)) return 0;
        try (Stream<Path> s = Files.walk(p)) {
            return s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each path after its children, so every folder is empty when
            // deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    /** Unzips the AAR once (a marker records it) and mends its res/ for aapt v1. */
    static void unpack(File aar, Path dir) throws IOException {
        Path done = dir.resolve(".unpacked");
        // Skipped when the marker is at least as new as the AAR; a newer AAR wipes the folder and
        // unpacks afresh. The marker is written last, so an interrupted unpack is redone.
        if (Files.exists(done) && Files.getLastModifiedTime(done).toMillis() >= aar.lastModified()) return;
        deleteTree(dir);
        unzip(new FileInputStream(aar), dir, name -> true);
        Path res = dir.resolve("res");
        if (Files.isDirectory(res)) {
            try (Stream<Path> s = Files.walk(res)) {
                // The parent folder name picks the fix, so qualified folders such as values-v21 or
                // layout-land get it too.
                for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    String folder = f.getParent().getFileName().toString();
                    String text = Files.readString(f, StandardCharsets.UTF_8);
                    String fixed = text;
                    if (folder.startsWith("values")) fixed = fixValues(text);
                    else if (folder.startsWith("layout")) fixed = text.replace("\"@id/", "\"@+id/");
                    if (!fixed.equals(text)) Files.writeString(f, fixed, StandardCharsets.UTF_8);
                }
            }
        }
        Files.writeString(done, aar.toString());
    }

    /**
     * Matches an <id> that is self-closing or has only blank content, keeping its attributes in
     * group 1: <id name="x" /> becomes <item type="id" name="x"/>; an <id> with text inside is
     * left alone.
     */
    static final Pattern ID_TAG = Pattern.compile("<id(\\s[^>]*?)\\s*(/>|>\\s*</id>)");
    /**
     * Groups are opening tag, body and closing tag; DOTALL lets bodies span lines, and the lazy
     * body keeps neighbouring styleables apart.
     */
    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable\\b[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    /**
     * Matches a whole <attr>, self-closing or with a body, so it is kept or dropped as a unit.
     */
    static final Pattern ATTR = Pattern.compile("<attr\\b[^>]*?/>|<attr\\b[^>]*>.*?</attr>", Pattern.DOTALL);
    static final Pattern NAME = Pattern.compile("\\bname\\s*=\\s*\"([^\"]+)\"");
    static final Pattern FORMAT = Pattern.compile("\\s+format\\s*=\\s*\"[^\"]*\"");

    /** aapt v1: {@code <id name=…/>} → {@code <item type="id" …/>}; in a styleable, android: attrs lose format, repeats go. */
    static String fixValues(String text) {
        // quoteReplacement stops a $ or backslash in the attributes from being read as a group
        // reference.
        text = ID_TAG.matcher(text).replaceAll(m -> Matcher.quoteReplacement("<item type=\"id\"" + m.group(1) + "/>"));
        Matcher sm = STYLEABLE.matcher(text);
        StringBuilder out = new StringBuilder();
        while (sm.find()) {
            // seen is fresh per styleable, so a name repeated across styleables survives while a
            // second one in the same styleable is dropped; nameless attrs count as "", so only the
            // first stays.
            Set<String> seen = new HashSet<>();
            Matcher am = ATTR.matcher(sm.group(2));
            StringBuilder body = new StringBuilder();
            while (am.find()) {
                String attr = am.group();
                Matcher nm = NAME.matcher(attr);
                String name = nm.find() ? nm.group(1) : "";
                String repl;
                if (!seen.add(name)) repl = "";
                else if (name.startsWith("android:")) repl = FORMAT.matcher(attr).replaceFirst("");
                else repl = attr;
                // appendReplacement copies the text between matches, so whitespace and comments in
                // the body survive.
                am.appendReplacement(body, Matcher.quoteReplacement(repl));
            }
            am.appendTail(body);
            sm.appendReplacement(out, Matcher.quoteReplacement(sm.group(1) + body + sm.group(3)));
        }
        sm.appendTail(out);
        return out.toString();
    }

    /** classes.jar and libs/*.jar of the AAR into the class output folder (once; a marker there records it). */
    static void extractClasses(File aar, Path dir, Path out) throws IOException {
        // The marker sits inside the output folder, so classes and test-classes each track their
        // own copy.
        Path marker = out.resolve(".aar").resolve(dir.getFileName().toString());
        if (Files.exists(marker) && Files.getLastModifiedTime(marker).toMillis() >= aar.lastModified()) return;
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
            // classes.jar first, then libs jars in name order; entries are copied with
            // REPLACE_EXISTING, so on a duplicate the later jar's file wins.
            try (Stream<Path> s = Files.list(libs)) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
        }
        for (Path jar : jars) {
            // Skips module-info.class and top-level META-INF manifests and signature files, so no
            // single jar's manifest or signature lands in the shared folder.
            unzip(Files.newInputStream(jar), out, name -> !name.endsWith("module-info.class")
                    && !name.matches("META-INF/[^/]*\\.(SF|RSA|DSA|MF)"));
        }
        Files.createDirectories(marker.getParent());
        Files.writeString(marker, aar.toString());
    }

    interface NameFilter { boolean accept(String name); }

    static void unzip(InputStream in, Path dir, NameFilter filter) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.accept(e.getName())) continue;
                Path f = dir.resolve(e.getName()).normalize();
                // An entry such as ../x normalizes outside dir and stops the run with an
                // IOException.
                if (!f.startsWith(dir)) throw new IOException("bad entry " + e.getName());
                Files.createDirectories(f.getParent());
                Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static Document parse(Path p) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is what lets getAttributeNS match ANDROID_NS and TOOLS_NS.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(p.toFile());
    }

    static String manifestPackage(Path manifest) throws Exception {
        if (!Files.exists(manifest)) return null;
        // A missing attribute reads as "", mapped to null.
        String pkg = parse(manifest).getDocumentElement().getAttribute("package");
        return pkg.isEmpty() ? null : pkg;
    }

    /** The app manifest plus the libraries' uses-permission and components (names made absolute, placeholders filled). */
    static void mergeManifests(Path appManifest, List<Aar> aars, String appPackage, Path out) throws Exception {
        Document doc = parse(appManifest);
        Element root = doc.getDocumentElement();
        Element app = first(root, "application");
        if (app == null) { app = doc.createElement("application"); root.appendChild(app); }
        Set<String> perms = new HashSet<>();
        for (Element e : children(root, "uses-permission")) perms.add(e.getAttributeNS(ANDROID_NS, "name"));
        Set<String> names = new HashSet<>();
        // Seeded with android:name of every child of the app's application, so a component the app
        // already declares is not added again.
        for (Element e : children(app, null)) names.add(e.getAttributeNS(ANDROID_NS, "name"));
        for (Aar a : aars) {
            Path m = a.dir().resolve("AndroidManifest.xml");
            // Test-only libraries never reach the merged manifest.
            if (a.testOnly() || !Files.exists(m)) continue;
            Element libRoot = parse(m).getDocumentElement();
            for (Element e : children(libRoot, "uses-permission")) {
                // The placeholder is filled before the duplicate test: with app package com.ex,
                // ${applicationId}.permission.X and com.ex.permission.X count as one.
                String name = e.getAttributeNS(ANDROID_NS, "name").replace("${applicationId}", appPackage);
                if (perms.add(name)) {
                    Element copy = (Element) doc.importNode(e, true);
                    clean(copy, appPackage);
                    // Inserted before application, keeping permissions ahead of it in the order
                    // libraries give them.
                    root.insertBefore(copy, app);
                }
            }
            Element libApp = first(libRoot, "application");
            if (libApp == null) continue;
            for (Element e : children(libApp, null)) {
                if (!COMPONENTS.contains(e.getTagName())) continue;
                String name = e.getAttributeNS(ANDROID_NS, "name");
                // With pkg com.lib, .ui.Main becomes com.lib.ui.Main and Main becomes
                // com.lib.Main; a name containing a dot elsewhere is kept as is.
                if (name.startsWith(".")) name = a.pkg() + name;
                else if (!name.contains(".")) name = a.pkg() + "." + name;
                // The first declaration of a name wins; names.add runs before the tools:node
                // check, so a component marked remove is dropped and also keeps later same-named
                // entries out.
                if (!names.add(name) || "remove".equals(e.getAttributeNS(TOOLS_NS, "node"))) continue;
                Element copy = (Element) doc.importNode(e, true);
                copy.setAttributeNS(ANDROID_NS, "android:name", name);
                clean(copy, appPackage);
                app.appendChild(copy);
            }
        }
        // This pass covers the app manifest's own tools attributes and placeholders, which the
        // copies above did not reach.
        clean(root, appPackage);
        // Blank text from the sources is removed so the indenting transformer does not leave stray
        // blank lines.
        stripBlank(root);
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        Files.createDirectories(out.getParent());
        t.transform(new DOMSource(doc), new StreamResult(out.toFile()));
    }

    /** Drops tools: attributes and fills ${applicationId}, in e and below. */
    static void clean(Element e, String appPackage) {
        NamedNodeMap attrs = e.getAttributes();
        // Walks backwards because removing from the live NamedNodeMap shifts later indexes.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            // The xmlns:tools declaration lies in the xmlns namespace, not the tools one, so it is
            // caught by its prefix and value.
            if (TOOLS_NS.equals(a.getNamespaceURI()) || (TOOLS_NS.equals(a.getValue()) && "xmlns".equals(a.getPrefix()))) {
                e.removeAttributeNode(a);
            } else if (a.getValue().contains("${applicationId}")) {
                a.setValue(a.getValue().replace("${applicationId}", appPackage));
            }
        }
        for (Element c : children(e, null)) clean(c, appPackage);
    }

    static void stripBlank(Node n) {
        for (Node c = n.getFirstChild(); c != null; ) {
            // next is read first because removeChild detaches c and clears its sibling link.
            Node next = c.getNextSibling();
            if (c.getNodeType() == Node.TEXT_NODE && c.getTextContent().isBlank()) n.removeChild(c);
            else stripBlank(c);
            c = next;
        }
    }

    static Element first(Element parent, String tag) {
        List<Element> l = children(parent, tag);
        return l.isEmpty() ? null : l.get(0);
    }

    static List<Element> children(Element parent, String tag) {
        List<Element> l = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            // Only direct element children; a null tag takes them all, and names compare with
            // their prefix.
            if (n instanceof Element && (tag == null || tag.equals(((Element) n).getTagName()))) l.add((Element) n);
        }
        return l;
    }
}
