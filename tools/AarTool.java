/*
 * Turns Android AAR archives into inputs that a plain JDK build can use. The classes command
 * unpacks each AAR's classes.jar and libs jars into one directory and records which AAR last wrote
 * each entry, so it can warn about classes that occur in more than one AAR. The resources command
 * wipes its output tree and extracts each AAR's manifest, res and assets. It rewrites resource XML
 * so that aapt v1 accepts it against the given framework-res, then runs aapt once with the app's
 * resources ahead of the library overlays and writes a properties file that names the results.
 * Both commands take their AAR list from readList, sorted by file name, and report errors through
 * fail, which exits the JVM.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Build helper for consuming Android AARs from Maven without the Android Gradle Plugin.
 * JDK only; run as a single-file program (java tools/AarTool.java ...) from exec-maven-plugin.
 *
 * <pre>
 * classes &lt;aar-list&gt; &lt;classes-dir&gt;
 *     Extract classes.jar and libs/*.jar of every AAR into classes-dir (a module's target/classes).
 *
 * resources &lt;aar-list&gt; &lt;src/main&gt; &lt;out&gt; &lt;framework-res.apk&gt; &lt;R package&gt;
 *     Extract AndroidManifest.xml, res/ and assets/ of every AAR into out/aar/&lt;name&gt;/, then run aapt (v1):
 *       out/resources.ap_   the app's resources APK (arsc + binary manifest + files), library res as overlays
 *       out/r/              R.java for the manifest package, the code's R package and, with the same ids,
 *                           for every AAR package
 *       out/test-resources/com/android/tools/test_config.properties   (read by Robolectric)
 * </pre>
 *
 * aar-list is the file written by maven-dependency-plugin:build-classpath (paths joined by the path separator).
 */
public class AarTool {
  public static void main(String[] args) throws Exception {
    // With no arguments the switch sees "", falls to the usage message and exits with status 2,
    // which tells usage errors apart from fail's status 1.
    switch (args.length > 0 ? args[0] : "") {
      case "classes" -> classes(readList(Path.of(args[1])), Path.of(args[2]));
      case "resources" -> resources(readList(Path.of(args[1])), Path.of(args[2]), Path.of(args[3]), Path.of(args[4]), args[5]);
      default -> {
        System.err.println("usage: AarTool classes <aar-list> <dir> | resources <aar-list> <src/main> <out> <framework-res.apk> <R package>");
        System.exit(2);
      }
    }
  }

  static List<Path> readList(Path file) throws IOException {
    // A missing list file gives an empty list rather than an error. The separator is the platform
    // path separator, for example ':' on Unix.
    String s = Files.exists(file) ? Files.readString(file).trim() : "";
    List<Path> out = new ArrayList<>();
    for (String p : s.split(File.pathSeparator)) if (!p.isBlank()) out.add(Path.of(p.trim()));
    // Sorting by file name fixes the order for later steps: a.aar is handled before b.aar, so
    // b.aar's copies overwrite a.aar's, and its res directory follows a.aar's on the aapt command
    // line.
    out.sort(Comparator.comparing(p -> p.getFileName().toString()));
    return out;
  }

  static String name(Path aar) {
    String n = aar.getFileName().toString();
    // For example "core-1.2.aar" becomes "core-1.2". This name labels clash warnings and names the
    // extraction folder under out/aar.
    return n.endsWith(".aar") ? n.substring(0, n.length() - 4) : n;
  }

  // ---------------------------------------------------------------- classes
  static void classes(List<Path> aars, Path dest) throws IOException {
    Files.createDirectories(dest);
    // Maps each entry path to the AAR that wrote it most recently.
    Map<String, String> owner = new HashMap<>();
    List<String> clashes = new ArrayList<>();
    int files = 0;
    for (Path aar : aars) {
      try (ZipFile zip = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(zip.entries())) {
          String n = e.getName();
          // Only the root classes.jar and jar files under libs/ are read. Each nested jar is
          // streamed straight from the outer zip without a temporary file.
          if (!(n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) continue;
          try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(zip.getInputStream(e)))) {
            for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
              String cn = c.getName();
              if (c.isDirectory() || cn.equals("META-INF/MANIFEST.MF") || cn.endsWith("module-info.class")) continue;
              Path target = dest.resolve(cn).normalize();
              // After normalisation, an entry such as "../x" would resolve outside dest. This
              // check stops the run instead of writing there.
              if (!target.startsWith(dest)) throw new IOException("bad entry " + cn + " in " + aar);
              String prev = owner.put(cn, name(aar));
              // Only .class entries from two differently named AARs count as clashes. Other
              // duplicate files are overwritten without a warning.
              if (prev != null && !prev.equals(name(aar)) && cn.endsWith(".class")) clashes.add(cn + " (" + prev + ", " + name(aar) + ")");
              Files.createDirectories(target.getParent());
              // Because REPLACE_EXISTING is used, the last AAR in sorted order wins. The files
              // counter counts every copy, including overwrites.
              Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
              files++;
            }
          }
        }
      }
    }
    System.out.println("AarTool: " + aars.size() + " AARs -> " + files + " files in " + dest);
    if (!clashes.isEmpty()) {
      System.out.println("AarTool: WARNING " + clashes.size() + " classes exist in more than one AAR, e.g. " + clashes.subList(0, Math.min(5, clashes.size())));
    }
  }

  // ---------------------------------------------------------------- resources
  static void resources(List<Path> aars, Path main, Path out, Path frameworkRes, String rPkg) throws Exception {
    // Checked before deleteTree, so a missing framework APK leaves the previous output untouched.
    if (!Files.isRegularFile(frameworkRes)) fail(frameworkRes + " not found: apt-get install -y aapt android-framework-res");
    // Clearing out first keeps folders from AARs that are no longer listed from being passed to
    // aapt.
    deleteTree(out);
    Path aarDir = out.resolve("aar"), rDir = out.resolve("r"), cfgDir = out.resolve("test-resources/com/android/tools");
    Files.createDirectories(rDir);
    Files.createDirectories(cfgDir);
    Path manifest = main.resolve("AndroidManifest.xml").toAbsolutePath();
    // DOM getAttribute returns "" when the manifest has no package attribute, so appPkg is never
    // null.
    String appPkg = manifestPackage(manifest);

    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", frameworkRes.toString()));
    if (Files.isDirectory(main.resolve("res"))) { cmd.add("-S"); cmd.add(main.resolve("res").toAbsolutePath().toString()); } // app first: wins
    if (Files.isDirectory(main.resolve("assets"))) { cmd.add("-A"); cmd.add(main.resolve("assets").toAbsolutePath().toString()); }
    Set<String> frameworkAttrs = frameworkPublicAttrs(frameworkRes);
    SortedSet<String> missingAttrs = new TreeSet<>();
    Path compatRes = out.resolve("compat-res");
    // The compat directory is put on the command line here, right after the app's res, and created
    // further down, before aapt runs.
    cmd.add("-S"); cmd.add(compatRes.toString());
    SortedSet<String> packages = new TreeSet<>();
    // The set removes duplicates. The manifest's own package is left out because aapt already
    // writes R for it.
    if (!rPkg.equals(appPkg)) packages.add(rPkg); // the code's R package differs from the application id
    for (Path aar : aars) {
      Path d = aarDir.resolve(name(aar));
      try (ZipFile zip = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(zip.entries())) {
          String n = e.getName();
          // Skips everything except the manifest, res/ and assets/. Jars and other contents are
          // not needed for resources.
          if (e.isDirectory() || !(n.equals("AndroidManifest.xml") || n.startsWith("res/") || n.startsWith("assets/"))) continue;
          Path target = d.resolve(n).normalize();
          if (!target.startsWith(d)) throw new IOException("bad entry " + n + " in " + aar);
          Files.createDirectories(target.getParent());
          try (InputStream in = zip.getInputStream(e)) {
            // Only res XML is rewritten. The values flag covers every qualified folder too, such
            // as res/values-v21/.
            if (n.startsWith("res/") && n.endsWith(".xml")) {
              String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
              Files.writeString(target, forAapt1(xml, n.startsWith("res/values"), frameworkAttrs, missingAttrs));
            } else {
              // Copied without REPLACE_EXISTING, which works because out was just emptied.
              Files.copy(in, target);
            }
          }
        }
      }
      if (Files.isRegularFile(d.resolve("AndroidManifest.xml"))) {
        String p = manifestPackage(d.resolve("AndroidManifest.xml"));
        if (p != null && !p.isEmpty() && !p.equals(appPkg)) packages.add(p);
      }
      if (Files.isDirectory(d.resolve("res"))) { cmd.add("-S"); cmd.add(d.resolve("res").toString()); }
      if (Files.isDirectory(d.resolve("assets"))) { cmd.add("-A"); cmd.add(d.resolve("assets").toString()); }
    }
    // attrs that declare-styleables reference as android:X but this framework-res lacks become local attrs android_X
    // (same R.styleable field names, so library code still links; their values are not read from android:X)
    Files.createDirectories(compatRes.resolve("values"));
    // Each missing attr gets a broad format so that any value type compiles. For example, a
    // missing "foo" becomes <attr name="android_foo" .../>. The file is written even when the set
    // is empty, because -S already names this directory.
    StringBuilder compat = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (String a : missingAttrs) {
      compat.append("  <attr name=\"android_").append(a).append("\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>\n");
    }
    Files.writeString(compatRes.resolve("values/aapt1_compat_attrs.xml"), compat.append("</resources>\n").toString());
    if (!missingAttrs.isEmpty()) System.out.println("AarTool: android attrs not in " + frameworkRes.getFileName() + ", made local: " + missingAttrs);
    // For example, packages {a.b, c.d} become "a.b:c.d". aapt writes each of these an R with the
    // same ids.
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    cmd.addAll(List.of("-J", rDir.toString(), "-F", out.resolve("resources.ap_").toString()));

    Process p;
    try {
      // Merging stderr into stdout lets one read drain both streams, so aapt cannot stall on an
      // unread pipe.
      p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    } catch (IOException e) {
      fail("cannot run aapt (" + e.getMessage() + "): apt-get install -y aapt android-framework-res");
      // Never reached, since fail exits. It is needed so the compiler sees p as assigned.
      return;
    }
    // Output is read to the end before waitFor, so a full pipe cannot block aapt.
    String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (p.waitFor() != 0) {
      System.err.println(log);
      fail("aapt failed: " + String.join(" ", cmd));
    }
    if (!log.isBlank()) System.out.println(log.strip());

    Properties props = new Properties();
    props.setProperty("android_merged_manifest", manifest.toString());
    props.setProperty("android_resource_apk", out.resolve("resources.ap_").toAbsolutePath().toString());
    props.setProperty("android_custom_package", rPkg);
    try (Writer w = Files.newBufferedWriter(cfgDir.resolve("test_config.properties"))) {
      props.store(w, "written by tools/AarTool.java");
    }
    // The +1 counts the manifest package, which is not in packages.
    System.out.println("AarTool: aapt compiled app + " + aars.size() + " AARs; R for " + (packages.size() + 1) + " packages");
  }

  /**
   * Make AAR resource XML acceptable to Debian's aapt (v1) and its API-29 framework-res:
   * aapt2-only syntax is rewritten, references to android: attrs newer than the framework are neutralised.
   */
  static String forAapt1(String xml, boolean values, Set<String> fw, Set<String> missing) {
    if (values) {
      // <id name="x"/>  ->  <item name="x" type="id"/>
      xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>");
      xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item name=\"$1\" type=\"id\"/>");
      // <attr name="android:newAttr"/> (in a declare-styleable)  ->  <attr name="android_newAttr"/>
      xml = replace(xml, "<attr\\s+name=\"android:([A-Za-z0-9_]+)\"\\s*/>", m -> {
        // Names found in the framework's public attrs are kept unchanged. Other names are recorded
        // in missing, which resources turns into local attr declarations.
        if (fw.contains(m.group(1))) return m.group();
        missing.add(m.group(1));
        return "<attr name=\"android_" + m.group(1) + "\"/>";
      });
      // <item name="android:newAttr">..</item> (in a style)  ->  dropped
      xml = replace(xml, "<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*?(/>|>[^<]*</item>)", m -> fw.contains(m.group(1)) ? m.group() : "");
    }
    // android:newAttr="..." on any element  ->  dropped
    xml = replace(xml, "\\s+android:([A-Za-z0-9_]+)\\s*=\\s*\"[^\"]*\"", m -> fw.contains(m.group(1)) ? m.group() : "");
    return xml;
  }

  static String replace(String s, String regex, java.util.function.Function<java.util.regex.Matcher, String> f) {
    var m = java.util.regex.Pattern.compile(regex).matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(f.apply(m)));
    return m.appendTail(sb).toString();
  }

  /** public attr names of framework-res.apk, from `aapt dump resources` */
  static Set<String> frameworkPublicAttrs(Path frameworkRes) throws Exception {
    Process p = new ProcessBuilder("aapt", "dump", "resources", frameworkRes.toString()).redirectErrorStream(true).start();
    Set<String> attrs = new HashSet<>();
    var m = java.util.regex.Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_]+): flags=0x([0-9a-f]+)");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      for (String line; (line = r.readLine()) != null; ) {
        var mm = m.matcher(line);
        // A spec counts only when bit 0x40000000 of its flags is set, which the method's doc ties
        // to public attrs. For example, flags=0x40000000 is kept and flags=0x00000000 is skipped.
        if (mm.find() && (Long.parseLong(mm.group(2), 16) & 0x40000000L) != 0) attrs.add(mm.group(1));
      }
    }
    // An empty result also fails. Otherwise every android: attr would be treated as missing and
    // rewritten.
    if (p.waitFor() != 0 || attrs.isEmpty()) fail("aapt dump resources " + frameworkRes + " failed");
    return attrs;
  }

  static String manifestPackage(Path manifest) throws Exception {
    var f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    // package is an unprefixed attribute on the root element. When it is absent the result is "".
    return f.newDocumentBuilder().parse(manifest.toFile()).getDocumentElement().getAttribute("package");
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var s = Files.walk(p)) {
      // Reverse order puts each child path ahead of its parent, so every directory is already
      // empty when it is deleted.
      for (Path x : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(x);
    }
  }

  static void fail(String msg) {
    System.err.println("AarTool: " + msg);
    // Exits with status 1 at once, so callers never continue after a failure.
    System.exit(1);
  }
}
