/*
 * Prepares an Android library build for plain Maven. main walks the given class path once: it
 * extracts each AAR and its jars, gathers the AAR resource folders, and collects the package names
 * of AARs that carry an R.txt. It then makes copies of those resource folders with repeated attrs
 * removed and runs aapt once over the project and the copies. After that it deletes generated
 * Manifest classes that the project already supplies, and writes the test config last.
 * dropDuplicateAttrs must run before aapt, because the -S list uses its copies, and the class-path
 * order of the AARs decides which folder keeps each attr.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (run by exec-maven-plugin in generate-sources): unpacks each AAR of the class path to
 * target/aars/group/artifact/version, puts its classes.jar and libs/*.jar into target/classes, links
 * src/main/res with the AARs' res through Debian's aapt into R.java and target/resources.ap_, and
 * writes the config through which Robolectric finds the manifest and the resource APK.
 *
 * Arguments: the project folder, the AARs' class path (as dependency:build-classpath gives it).
 */
public class PrepareAndroid {
    /**
     * Matches one attr element, either self-closing or with a body. Group 1 is the text of the
     * opening tag after "attr", group 2 is the closing form, and group 3 is the body, which is
     * null for the self-closing form.
     */
    static final Pattern ATTR = Pattern.compile("<attr\\b([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL);
    /**
     * Takes the value of the first name="..." in the tag text.
     */
    static final Pattern NAME = Pattern.compile("name=\"([^\"]+)\"");
    /**
     * Only the start and end offsets of each match are used, to tell whether an attr sits inside a
     * styleable.
     */
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable\\b.*?</declare-styleable>", Pattern.DOTALL);

    public static void main(String[] args) throws Exception {
        // Made absolute so that every path built from it, including those written into the config,
        // is absolute.
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        List<Path> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // Without a second argument, the split yields one empty entry, which is not an .aar, so
        // only the project's own resources get linked.
        String aarPath = args.length > 1 ? args[1] : "";
        for (String entry : aarPath.split(File.pathSeparator)) {
            // Plain jars on the class path are skipped.
            if (!entry.endsWith(".aar")) continue;
            Path aar = Paths.get(entry);
            Path versionDir = aar.getParent(), artifactDir = versionDir.getParent();
            Path repo = findRepository(aar);
            // Example: ~/.m2/repository/com/x/lib/1.0/lib-1.0.aar extracts to
            // target/aars/com/x/lib/1.0, so two versions of one artifact stay apart.
            Path out = target.resolve("aars").resolve(repo.relativize(versionDir));
            unzip(aar, out);
            // All jars go into the same target/classes, and a later entry of the same name
            // replaces an earlier one.
            for (Path jar : jarsOf(out)) unzip(jar, classes);
            Path res = out.resolve("res");
            // A res folder that holds only empty subfolders is left out of the -S list.
            if (Files.isDirectory(res) && hasFiles(res)) resDirs.add(res);
            Path rTxt = out.resolve("R.txt");
            // Only AARs with a non-empty R.txt get their package into --extra-packages, so aapt
            // writes an R class for each of them too. A package seen before is not added twice.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                // Uses the first package attribute in the AAR's manifest; if there is none, find
                // fails and nothing is added.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(out.resolve("AndroidManifest.xml")));
                if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            }
        }
        Path ownRes = base.resolve("src/main/res");
        // Returns the copies in the same order as resDirs, with attrs already defined removed.
        List<Path> linked = dropDuplicateAttrs(ownRes, resDirs, target.resolve("aar-res"));
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        Path assets = base.resolve("src/main/assets");
        // -m makes aapt create package folders under -J, --auto-add-overlay lets later -S folders
        // add resources the earlier ones lack, and -I links against the framework resources.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk"));
        // The project's own res comes first, so it is the leftmost -S and keeps its attr
        // definitions.
        if (Files.isDirectory(ownRes)) cmd.addAll(Arrays.asList("-S", ownRes.toString()));
        for (Path r : linked) cmd.addAll(Arrays.asList("-S", r.toString()));
        if (Files.isDirectory(assets)) cmd.addAll(Arrays.asList("-A", assets.toString()));
        cmd.addAll(Arrays.asList("-J", gen.toString()));
        // Names are joined with ':'; for example, two AARs give --extra-packages a.b:c.d.
        if (!packages.isEmpty()) cmd.addAll(Arrays.asList("--extra-packages", String.join(":", packages)));
        cmd.addAll(Arrays.asList("-F", target.resolve("resources.ap_").toString()));
        // inheritIO passes aapt's output and errors straight to the build log.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // The project writes its own Manifest class beside R: aapt's copy of it would clash.
        try (Stream<Path> s = Files.walk(gen)) {
            // A generated Manifest.java is deleted only when src/main/java holds a file at the
            // same package path, e.g. gen/com/x/Manifest.java against
            // src/main/java/com/x/Manifest.java.
            for (Path f : s.filter(f -> f.getFileName().toString().equals("Manifest.java")).collect(Collectors.toList())) {
                if (Files.exists(base.resolve("src/main/java").resolve(gen.relativize(f).toString()))) Files.delete(f);
            }
        }

        // Written under test-classes at the config resource's package path, so it is on the test
        // class path.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList(
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
                "android_resource_apk=" + target.resolve("resources.ap_"),
                "android_custom_package=com.ralsadex.rsapps"));
    }

    /**
     * Walks up from the AAR's folder to the nearest ancestor named repository. If none is found,
     * it falls back to three levels above the AAR (the group's last folder), so main's output
     * folder becomes artifact/version without the group.
     */
    static Path findRepository(Path aar) {
        // ~/.m2/repository/<group path>/<artifact>/<version>/<artifact>-<version>.aar
        Path p = aar.getParent();
        while (p != null && !p.getFileName().toString().equals("repository")) p = p.getParent();
        return p != null ? p : aar.getParent().getParent().getParent();
    }

    /**
     * Lists classes.jar first, then the jars in libs in sorted path order. That is the order main
     * extracts them in, so it decides which copy of a duplicate class is left in target/classes.
     */
    static List<Path> jarsOf(Path aarDir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        }
        return jars;
    }

    /**
     * Returns true as soon as any regular file turns up below dir; anyMatch stops the walk early.
     */
    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    /**
     * aapt 1 rejects a second definition of an enum or flag attr, even an identical one, and one of another
     * format (support beside androidx): the first folder
     * (leftmost -S) keeps its definition, copies of the later folders keep a plain reference inside a
     * declare-styleable and lose a top-level one.
     */
    static List<Path> dropDuplicateAttrs(Path ownRes, List<Path> resDirs, Path copies) throws IOException {
        // Holds names of attrs defined so far: the project's own first, then each copied folder's
        // once that folder is done.
        Set<String> defined = new HashSet<>();
        if (Files.isDirectory(ownRes)) collectAttrs(ownRes, defined);
        // Copies from an earlier run are removed first, so no stale folder or file is passed to
        // aapt.
        deleteTree(copies);
        List<Path> result = new ArrayList<>();
        int i = 0;
        for (Path res : resDirs) {
            // Numbered folders 0, 1, … keep the copies in resDirs order.
            Path copy = copies.resolve(String.valueOf(i++));
            // Holds names this folder defines first; a second definition of one of them in another
            // file of the same folder is stripped too.
            Set<String> here = new HashSet<>();
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path dest = copy.resolve(res.relativize(f).toString());
                    Files.createDirectories(dest.getParent());
                    // Only XML files directly in a values* folder (values, values-v21, …) are
                    // rewritten; all other files are copied byte for byte.
                    if (f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")) {
                        Files.write(dest, stripDefined(read(f), defined, here).getBytes("UTF-8"));
                    } else {
                        Files.copy(f, dest);
                    }
                }
            }
            defined.addAll(here);
            result.add(copy);
        }
        return result;
    }

    /**
     * Walks every .xml below res, not only the values folders, and records the name of each attr
     * definition.
     */
    static void collectAttrs(Path res, Set<String> into) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                Matcher m = ATTR.matcher(read(f));
                while (m.find()) if (isDefinition(m)) into.add(nameOf(m));
            }
        }
    }

    /**
     * A bare <attr name="x"/> is a reference. An attr counts as a definition when its tag has
     * format= or its body holds an enum or flag; e.g. <attr name="a" format="color"/> is a
     * definition.
     */
    static boolean isDefinition(Matcher m) {
        String body = m.group(3);
        return m.group(1).contains("format=") || body != null && (body.contains("<enum") || body.contains("<flag"));
    }

    static String nameOf(Matcher m) {
        Matcher n = NAME.matcher(m.group(1));
        // An attr with no name attribute gives "".
        return n.find() ? n.group(1) : "";
    }

    /**
     * Rebuilds xml, replacing each attr definition whose name is in defined or already in here.
     * Inside a declare-styleable it becomes a bare reference, elsewhere nothing. Example: with
     * defined = {color}, a styleable's <attr name="color" format="color"/> becomes <attr
     * name="color"/>, and a top-level one disappears.
     */
    static String stripDefined(String xml, Set<String> defined, Set<String> here) {
        List<int[]> styleables = new ArrayList<>();
        Matcher sm = STYLEABLE.matcher(xml);
        while (sm.find()) styleables.add(new int[]{sm.start(), sm.end()});
        StringBuilder out = new StringBuilder();
        Matcher m = ATTR.matcher(xml);
        int last = 0;
        while (m.find()) {
            if (!isDefinition(m)) continue;
            String name = nameOf(m);
            // A name new to both sets is recorded in here and left in place; the text up to it is
            // copied with the next replacement or the tail.
            if (!defined.contains(name) && here.add(name)) continue;
            boolean inStyleable = styleables.stream().anyMatch(r -> r[0] <= m.start() && m.end() <= r[1]);
            // Appends the untouched text since the previous replacement, then either the reference
            // or nothing.
            out.append(xml, last, m.start()).append(inStyleable ? "<attr name=\"" + name + "\"/>" : "");
            last = m.end();
        }
        // The text after the last replaced attr, or the whole of xml when nothing was replaced.
        return out.append(xml.substring(last)).toString();
    }

    static String read(Path f) throws IOException {
        return new String(Files.readAllBytes(f), "UTF-8");
    }

    /**
     * Reverse path order puts each child before its parent, so every folder is empty by the time
     * it is deleted.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    /**
     * Copies every entry of zip below into, overwriting files already there.
     */
    static void unzip(Path zip, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path dest = into.resolve(e.getName()).normalize();
                // Entries whose normalized path lies outside into, such as ones with "../", are
                // skipped.
                if (!dest.startsWith(into)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(dest);
                } else {
                    // Parent folders are created here too, since a zip need not list its directory
                    // entries.
                    Files.createDirectories(dest.getParent());
                    Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
