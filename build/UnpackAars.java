import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Unpacks Android AARs, which Maven resolves but leaves off every class path.
 *
 * java UnpackAars.java AAR_DIR UNPACK_DIR CLASSES_DIR [--skip DIR] [--res-dir DIR] [--aapt-props FILE]
 *  - each AAR_DIR/*.aar is unpacked whole into UNPACK_DIR/<file name>/ (classes.jar, res/, R.txt, AndroidManifest.xml ...)
 *  - the classes of its classes.jar and libs/*.jar go to CLASSES_DIR (META-INF/ left out)
 *  - --skip DIR: leave out AARs whose file name also lies in DIR
 *  - --res-dir DIR: DIR is emptied, then every AAR with a res/ folder gets a copy of it in DIR/<file name>/,
 *      fixed for the API 29 framework-res.apk (see fixValues); aapt2 compile takes one such folder at a time
 *  - --aapt-props FILE: writes FILE with
 *      aar.link.args = --extra-packages pkg:pkg:...  (every AAR with a non-empty R.txt; empty if there is none,
 *                      because aapt2 writes a package-less R.java for --extra-packages "")
 */
public class UnpackAars {
    public static void main(String[] a) throws IOException {
        Path aars = Paths.get(a[0]), unpack = Paths.get(a[1]), classes = Paths.get(a[2]);
        Path skip = null, props = null, resDir = null;
        for (int i = 3; i < a.length; i += 2) {
            if (a[i].equals("--skip")) skip = Paths.get(a[i + 1]);
            else if (a[i].equals("--aapt-props")) props = Paths.get(a[i + 1]);
            else if (a[i].equals("--res-dir")) resDir = Paths.get(a[i + 1]).toAbsolutePath();
            else throw new IllegalArgumentException(a[i]);
        }
        List<Path> list = new ArrayList<>();
        if (Files.isDirectory(aars)) {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars, "*.aar")) { ds.forEach(list::add); }
        }
        Collections.sort(list);
        Files.createDirectories(classes);
        if (resDir != null) { deleteTree(resDir); Files.createDirectories(resDir); }
        List<String> packages = new ArrayList<>();
        for (Path aar : list) {
            if (skip != null && Files.exists(skip.resolve(aar.getFileName()))) continue;
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = unpack.resolve(name);
            unzip(Files.newInputStream(aar), dir, false);
            Path cj = dir.resolve("classes.jar");
            if (Files.exists(cj)) unzip(Files.newInputStream(cj), classes, true);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
                    for (Path j : ds) unzip(Files.newInputStream(j), classes, true);
                }
            }
            Path res = dir.resolve("res");
            if (resDir != null && Files.isDirectory(res)) {
                Path copy = resDir.resolve(name);
                copyTree(res, copy);
                fixValues(copy);
            }
            Path rtxt = dir.resolve("R.txt");
            if (props != null && Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }
        if (props != null) {
            Properties p = new Properties();
            p.setProperty("aar.link.args", packages.isEmpty() ? "" : "--extra-packages " + String.join(":", packages));
            Files.createDirectories(props.toAbsolutePath().getParent());
            try (Writer w = Files.newBufferedWriter(props)) { p.store(w, "written by build/UnpackAars.java"); }
        }
    }

    /**
     * android:lStar is API 31; aapt2 links against the API 29 framework-res.apk and fails with
     * "resource android:attr/lStar not found" (androidx.core >= 1.7, declare-styleable ColorStateListItem).
     * An app attribute named android_lStar keeps the field R.styleable.ColorStateListItem_android_lStar that
     * androidx.core reads. (aapt2, unlike aapt v1, takes <id name="..."/> as it is.)
     */
    static void fixValues(Path res) throws IOException {
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res, "values*")) {
            for (Path d : dirs) {
                try (DirectoryStream<Path> files = Files.newDirectoryStream(d, "*.xml")) {
                    for (Path f : files) {
                        String s = Files.readString(f, StandardCharsets.UTF_8);
                        String t = s.replaceAll("<attr\\s+name=\"android:lStar\"\\s*/>", "<attr name=\"android_lStar\" format=\"float\"/>");
                        if (!t.equals(s)) Files.writeString(f, t, StandardCharsets.UTF_8);
                    }
                }
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path q = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(q);
                else Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }

    static void unzip(InputStream raw, Path dest, boolean skipMetaInf) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(raw))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (skipMetaInf && e.getName().startsWith("META-INF/")) continue;
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) throw new IOException("bad entry " + e.getName());
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
