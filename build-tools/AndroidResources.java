// Build step (run by Maven in generate-sources): puts the AAR libraries' classes on the class path
// and makes R for the app and each library package with Debian's aapt.
// Args: <project dir> <build dir> <framework-res.apk>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * A plain main that runs one build step from top to bottom; steps hand data to each other through
 * the static stubbedClasses set and through files under the build directory.
 */
public class AndroidResources {
    /**
     * A library whose manifest declares this package is left out of --extra-packages, since aapt
     * already writes R for the manifest given with -M.
     */
    static final String APP_PACKAGE = "jp.welvovan.smailee";

    public static void main(String[] args) throws Exception {
        Path project = Paths.get(args[0]);
        Path target = Paths.get(args[1]);
        String frameworkRes = args[2];
        Path unpacked = target.resolve("aars");
        // Must be filled before the first expandJar call, because expandJar checks this set to
        // skip library classes.
        stubbedClasses = stubbedClasses(project.resolve("stubs/libraries"));
        List<Path> resDirs = new ArrayList<>();
        List<Path> assetDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        // Main libraries feed classes, resources, assets and R packages; test libraries only feed
        // classes into test-classes, because the continue below ends their turn after the jars.
        for (String kind : new String[]{"aar-files", "aar-files-test"}) {
            Path dir = target.resolve(kind);
            if (!Files.isDirectory(dir)) continue;
            Path classesOut = target.resolve(kind.equals("aar-files") ? "classes" : "test-classes");
            List<Path> aars;
            try (Stream<Path> s = Files.list(dir)) {
                // Sorted so that the unpack order, the copy order and the -S order handed to aapt
                // are the same on each run.
                aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
            }
            for (Path aar : aars) {
                // For example, target/aar-files/foo-1.0.aar unpacks to target/aars/foo-1.0, and a
                // main and a test AAR with the same file name share that folder.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = unpacked.resolve(name);
                unzip(aar, out);
                for (Path jar : jarsOf(out)) expandJar(jar, classesOut);
                if (!kind.equals("aar-files")) continue;
                Path res = out.resolve("res");
                if (Files.isDirectory(res)) {
                    rewriteRes(res);
                    resDirs.add(res);
                }
                if (Files.isDirectory(out.resolve("assets"))) assetDirs.add(out.resolve("assets"));
                Path rtxt = out.resolve("R.txt");
                // An empty or absent R.txt means the library declares no resources, so no R class
                // is requested for its package.
                if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                    String pkg = manifestPackage(out.resolve("AndroidManifest.xml"));
                    if (pkg != null && !pkg.equals(APP_PACKAGE)) packages.add(pkg);
                }
            }
        }
        Path appRes = project.resolve("src/main/res");
        List<Path> allRes = new ArrayList<>();
        // App resources are listed first, so aapt prefers them over a library resource of the same
        // name.
        allRes.add(appRes);
        allRes.addAll(resDirs);
        Path idsOverlay = target.resolve("ids-overlay/res");
        // Every @+id/ name used in any of these folders is declared in one values file, which is
        // passed as the last -S, so an id created inline in some layout exists for every package's
        // R.
        writeIdsOverlay(allRes, idsOverlay.resolve("values/ids.xml"));

        Path rOut = target.resolve("generated-sources/r");
        // Cleared first so that R sources of packages no longer in the list do not linger between
        // builds.
        deleteTree(rOut);
        Files.createDirectories(rOut);
        // -m with -J writes R.java sources, -F also writes the packed resources, and
        // --auto-add-overlay lets a resource that exists only in a later -S folder be added.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes, "-J", rOut.toString(), "-F", target.resolve("resources.ap_").toString()));
        for (Path r : allRes) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.add("-S"); cmd.add(idsOverlay.toString());
        Path appAssets = project.resolve("src/main/assets");
        if (Files.isDirectory(appAssets)) { cmd.add("-A"); cmd.add(appAssets.toString()); }
        for (Path a : assetDirs) { cmd.add("-A"); cmd.add(a.toString()); }
        // aapt takes the extra packages as one colon-joined string, for example a.b:c.d; the
        // TreeSet supplies them sorted and without duplicates.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        // inheritIO sends aapt's output to the build log, and any non-zero exit fails the step.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
    }

    /** Library classes that a stand-in under stubs/libraries replaces, as class file paths without ".class". */
    static Set<String> stubbedClasses = new HashSet<>();

    /**
     * Keeps each .java path relative to the root, with backslashes turned into slashes and the
     * extension dropped, so stubs/libraries/a/b/C.java gives a/b/C, the same form as a jar class
     * entry; a missing root gives an empty set.
     */
    static Set<String> stubbedClasses(Path stubs) throws IOException {
        Set<String> names = new HashSet<>();
        if (!Files.isDirectory(stubs)) return names;
        try (Stream<Path> s = Files.walk(stubs)) {
            s.filter(p -> p.toString().endsWith(".java"))
                    .forEach(p -> names.add(stubs.relativize(p).toString().replace('\\', '/').replaceAll("\\.java$", "")));
        }
        return names;
    }

    static void unzip(Path zip, Path out) throws IOException {
        // Skips unpacking when the folder is at least as new as the AAR; otherwise the folder is
        // wiped first so that entries removed from the AAR do not remain.
        if (Files.isDirectory(out) && Files.getLastModifiedTime(out).compareTo(Files.getLastModifiedTime(zip)) >= 0) return;
        deleteTree(out);
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path f = out.resolve(e.getName()).normalize();
                if (e.isDirectory()) { Files.createDirectories(f); continue; }
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static List<Path> jarsOf(Path aarDir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        }
        return jars;
    }

    static void expandJar(Path jar, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Directories, the jar manifest and module descriptors are never copied into the
                // class output.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
                // Nested classes follow their outer class: a/b/C$1.class and a/b/C.class both
                // reduce to a/b/C, and both are skipped when a/b/C is listed.
                if (n.endsWith(".class") && stubbedClasses.contains(n.replaceAll("(\\$.*)?\\.class$", ""))) continue;
                byte[] data = in.readAllBytes();
                Path f = out.resolve(n);
                // An identical existing file is left untouched, which keeps its modification time.
                if (Files.exists(f) && Arrays.equals(Files.readAllBytes(f), data)) continue;
                Files.createDirectories(f.getParent());
                Files.write(f, data);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package="..." found anywhere in the text; a missing file or no match
        // gives null, which the caller treats as no package.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /** The rewrites that aapt1 needs on newer library resources. */
    static void rewriteRes(Path res) throws IOException {
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path x : xmls) {
            String text = Files.readString(x);
            String orig = text;
            // For example, <id name="x"/> becomes <item type="id" name="x"/>.
            text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // Removes format from an attr that names an android: attribute when format follows the
            // name; the next line covers format placed before the name.
            text = text.replaceAll("(<attr[^>]*name=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"", "$1");
            text = text.replaceAll("(<attr)\\s+format=\"[^\"]*\"([^>]*name=\"android:[^\"]+\")", "$1$2");
            if (text.contains("<aapt:attr")) text = extractInlineAttrs(x, text);
            // Written back only on change, so untouched files keep their times; on a later run the
            // already rewritten files match and stay as they are.
            if (!text.equals(orig)) Files.writeString(x, text);
        }
    }

    static String extractInlineAttrs(Path file, String text) throws IOException {
        String base = file.getFileName().toString().replaceAll("\\.xml$", "");
        String type = file.getParent().getFileName().toString().split("-")[0];
        Pattern p = Pattern.compile("<aapt:attr\\s+name=\"([^\"]+)\"\\s*>(.*?)</aapt:attr>", Pattern.DOTALL);
        int n = 0;
        // The text is searched again from the start after each replacement, because the edit
        // shifts offsets; the loop ends when no block is left.
        while (true) {
            Matcher m = p.matcher(text);
            if (!m.find()) break;
            String nested = m.group(2).trim();
            String nsDecl = "";
            Matcher ns = Pattern.compile("xmlns:android=\"[^\"]+\"").matcher(text);
            // The nested root element gets the source file's android namespace declaration when it
            // lacks one, so its android: attributes still resolve in the new file.
            if (ns.find() && !nested.contains("xmlns:android")) nsDecl = " " + ns.group();
            nested = nested.replaceFirst("^<([A-Za-z-]+)", "<$1" + nsDecl);
            String name = base + "__aapt_" + n++;
            Files.writeString(file.resolveSibling(name + ".xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + nested + "\n");
            String attr = m.group(1);
            // the enclosing element gets the attribute as a reference
            int tagStart = text.lastIndexOf('<', m.start() - 1);
            // Steps back over '</' and '<!' so the reference is not placed on a closing tag, a
            // comment or a declaration.
            while (tagStart > 0 && (text.charAt(tagStart + 1) == '/' || text.charAt(tagStart + 1) == '!')) {
                tagStart = text.lastIndexOf('<', tagStart - 1);
            }
            // The new attribute is inserted just before this tag's '>'.
            int tagEnd = text.indexOf('>', tagStart);
            String before = text.substring(0, tagEnd) + " " + attr + "=\"@" + type + "/" + name + "\"" + text.substring(tagEnd, m.start());
            text = before + text.substring(m.end());
        }
        // Once no inline blocks are left, the aapt namespace declaration is removed from the root.
        return text.replaceAll("\\s+xmlns:aapt=\"[^\"]+\"", "");
    }

    /**
     * Collects names matching @+id/name (letters, digits, _ and .) from every XML file under each
     * folder and skips folders that do not exist. The TreeSet drops duplicates and sorts the
     * names, so the same inputs always write the same file.
     */
    static void writeIdsOverlay(List<Path> resDirs, Path out) throws IOException {
        Set<String> ids = new TreeSet<>();
        Pattern p = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
        for (Path res : resDirs) {
            if (!Files.isDirectory(res)) continue;
            List<Path> xmls;
            try (Stream<Path> s = Files.walk(res)) {
                xmls = s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList());
            }
            for (Path x : xmls) {
                Matcher m = p.matcher(Files.readString(x));
                while (m.find()) ids.add(m.group(1));
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        sb.append("</resources>\n");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.toString());
    }

    /**
     * Deletes the deepest paths first: reverse order puts a/b/c before a/b before a, so each
     * directory is already empty when it is deleted.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
