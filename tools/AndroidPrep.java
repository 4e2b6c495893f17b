import java.io.*;
import java.net.URLClassLoader;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import org.w3c.dom.*;

/**
 * Build helper run by exec-maven-plugin as `java tools/AndroidPrep.java key=value...` (JDK 11+ source launcher,
 * no dependencies; the only external tool is Debian's aapt). It does for plain Maven what AGP does:
 *  1. unzips every AAR that maven-dependency-plugin:copy-dependencies put into aarFiles (main) / testAarFiles (all
 *     scopes; the difference is test-only) into work/aars/NAME/, and copies the classes of classes.jar + libs/*.jar
 *     into classes (main) / testClasses (test-only), keeping META-INF/*.kotlin_module;
 *  2. copies each AAR's res to work/res/NAME, fixes what aapt v1 cannot read (see sanitize()) and renames the
 *     support-library copies of layouts androidx also ships (see splitSupportLayouts());
 *  3. builds work/framework-extra.apk: ids of framework resources newer than Debian's API-29 framework-res.apk
 *     (android:lStar, ...), taken from android-all's android.R (see frameworkExtra());
 *  4. runs aapt v1: app res first, then the AAR res dirs as overlays -> R.java of the app package, R.txt, and the
 *     binary resource table + manifest + assets in one .ap_ file; then one R.java per library package from its
 *     AAR's R.txt (see writeLibraryRs());
 *  5. if keepR=<hand-written R.java> exists: a first aapt pass lists the resources, a generated public.xml pins the
 *     R.java ids (see publicXml()), and aapt's R.java of the app package is deleted so the hand-written one is used;
 *  6. writes com/android/tools/test_config.properties (Robolectric's build-system API) into testClasses.
 * Steps 2-5 are skipped when no input changed (fingerprint of paths, sizes, mtimes).
 */
public class AndroidPrep {
  static Map<String, String> opt = new LinkedHashMap<>();

  static String o(String k) {
    String v = opt.get(k);
    if (v == null) throw new IllegalArgumentException("missing option " + k);
    return v;
  }

  public static void main(String[] args) throws Exception {
    for (String a : args) {
      int i = a.indexOf('=');
      opt.put(a.substring(0, i), a.substring(i + 1));
    }
    long t0 = System.currentTimeMillis();
    Path work = Path.of(o("work"));               // target/android
    Path classes = Path.of(o("classes"));         // target/classes
    Path testClasses = Path.of(o("testClasses")); // target/test-classes
    Path manifest = Path.of(o("manifest"));
    Path appRes = Path.of(o("res"));
    Path gen = Path.of(o("gen"));
    Path apk = Path.of(o("apk"));

    // --- 1. AARs -----------------------------------------------------------------------------
    List<Path> mainAars = listAars(Path.of(o("aarFiles")));
    Set<String> mainNames = mainAars.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
    List<Path> testAars = listAars(Path.of(opt.getOrDefault("testAarFiles", "/nonexistent"))).stream()
        .filter(p -> !mainNames.contains(p.getFileName().toString())).collect(Collectors.toList());
    // classes: reverse name order, so that where two AARs hold the same class (androidx.core and support-compat
    // share 27 android.support.v4/androidx.versionedparcelable classes) the androidx.* one is written last and wins
    Map<Path, Path> dirOf = new HashMap<>();
    List<Path> reversed = new ArrayList<>(mainAars);
    Collections.reverse(reversed);
    for (Path aar : reversed) dirOf.put(aar, explode(aar, work.resolve("aars"), classes));
    List<Path> mainDirs = new ArrayList<>();
    for (Path aar : mainAars) mainDirs.add(dirOf.get(aar));
    for (Path aar : testAars) explode(aar, work.resolve("test-aars"), testClasses);

    // --- up to date? (inputs fingerprint: paths, sizes, mtimes) -------------------------------------
    StringBuilder fp = new StringBuilder(String.join("\n", args));
    for (String k : List.of("tool", "manifest", "res", "assets", "keepR", "aarFiles", "framework", "androidAll"))
      if (opt.containsKey(k)) for (String s : opt.get(k).split(",")) fingerprint(Path.of(s), fp);
    Path fpFile = work.resolve("inputs.fingerprint");
    String fps = Integer.toHexString(fp.toString().hashCode()) + "-" + fp.length();
    if (Files.exists(apk) && Files.isDirectory(gen) && Files.exists(fpFile) && Files.readString(fpFile).equals(fps)) {
      writeTestConfig(testClasses, manifest, apk, pkgOf(manifest, Pattern.compile("package\\s*=\\s*\"([^\"]+)\"")));
      System.out.printf("[AndroidPrep] resources up to date, %.1f s%n", (System.currentTimeMillis() - t0) / 1000.0);
      return;
    }
    Files.deleteIfExists(fpFile);

    // --- 2. library packages and res dirs --------------------------------------------------------
    Pattern pkgPat = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");
    String appPkg = pkgOf(manifest, pkgPat);
    Map<String, List<Path>> libPkgs = new TreeMap<>(); // package -> the AARs' R.txt files
    List<Path> libRes = new ArrayList<>();
    for (Path d : mainDirs) {
      Path res = d.resolve("res");
      boolean hasRes = Files.isDirectory(res) && hasFiles(res);
      Path rtxt = d.resolve("R.txt");
      boolean hasSymbols = Files.isRegularFile(rtxt) && Files.size(rtxt) > 0;
      if (hasRes) libRes.add(res);
      if ((hasRes || hasSymbols) && Files.isRegularFile(d.resolve("AndroidManifest.xml"))) {
        String p = pkgOf(d.resolve("AndroidManifest.xml"), pkgPat);
        if (p != null && !p.equals(appPkg)) libPkgs.computeIfAbsent(p, k -> new ArrayList<>()).add(rtxt);
      }
    }

    // --- 2b. make AAR res digestible for aapt v1 (copies in work/res/NAME) -------------------------
    // -S order = precedence (first wins): app, then AARs by name, the old support library (com.android.support.*,
    // android.arch.*) last so that androidx/material versions of shared resources win
    libRes.sort(Comparator.comparing((Path r) -> {
      String n = r.getParent().getFileName().toString();
      return n.startsWith("com.android.support") || n.startsWith("android.arch.") ? 1 : 0;
    }).thenComparing(r -> r.getParent().getFileName().toString()));
    List<Path> cleanRes = new ArrayList<>();
    for (Path r : libRes) {
      Path c = work.resolve("res").resolve(r.getParent().getFileName().toString());
      deleteTree(c);
      copyTree(r, c);
      cleanRes.add(c);
    }
    libRes = cleanRes;
    sanitize(appRes, libRes);
    Set<String> supportLayouts = splitSupportLayouts(libRes);

    // --- 2c. framework resources newer than framework-res.apk (API 29) -> framework-extra.apk -----
    Path fwExtra = null;
    if (opt.containsKey("androidAll")) fwExtra = frameworkExtra(Path.of(opt.get("androidAll")), Path.of(o("framework")), work);

    // --- 3. aapt: one run (two when a hand-written R.java must keep its ids) -----------------------
    List<String> base = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "-M", manifest.toString()));
    if (fwExtra != null) { base.add("-I"); base.add(fwExtra.toString()); } // first: see frameworkExtra()
    base.add("-I"); base.add(o("framework"));
    String assets = opt.get("assets");
    if (assets != null && Files.isDirectory(Path.of(assets))) { base.add("-A"); base.add(assets); }
    // no --extra-packages: with 50+ packages aapt spends ~10 s writing 50 copies of the full R.java (and javac
    // compiling them); library R classes are written below from the AARs' R.txt instead (like AGP does)

    // keepR: one or more hand-written R.java files (comma-separated) whose ids are kept
    List<Path> handRs = new ArrayList<>();
    if (opt.containsKey("keepR"))
      for (String s : opt.get("keepR").split(",")) if (Files.isRegularFile(Path.of(s))) handRs.add(Path.of(s));
    Path pubRes = null;
    if (!handRs.isEmpty()) {
      // pass 1: which resources exist (R.txt); then public.xml pins every id of the hand-written R.java
      Path p1 = work.resolve("pass1");
      deleteTree(p1);
      Files.createDirectories(p1);
      List<String> c1 = new ArrayList<>(base);
      c1.add("-S"); c1.add(appRes.toString());
      for (Path r : libRes) { c1.add("-S"); c1.add(r.toString()); }
      c1.addAll(List.of("-J", p1.toString(), "--output-text-symbols", p1.toString()));
      aapt(c1, work.resolve("aapt-pass1-command.txt"));
      // the generated public.xml goes into a res dir of its own, passed right after the app's (overlay is fine)
      pubRes = work.resolve("public-res");
      deleteTree(pubRes);
      Files.createDirectories(pubRes.resolve("values"));
      List<Path> all = new ArrayList<>(libRes);
      all.add(appRes);
      Files.writeString(pubRes.resolve("values/public.xml"), publicXml(handRs, p1.resolve("R.txt"), dottedNames(all)));
    }
    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(apk.getParent());
    List<String> cmd = new ArrayList<>(base);
    cmd.add("-S"); cmd.add(appRes.toString());
    if (pubRes != null) { cmd.add("-S"); cmd.add(pubRes.toString()); }
    for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
    cmd.addAll(List.of("-J", gen.toString(), "--output-text-symbols", work.toString(), "-F", apk.toString()));
    aapt(cmd, work.resolve("aapt-command.txt"));

    // --- 4b. R class per library package: the symbols of its R.txt, with the ids of the app's table -----
    writeLibraryRs(work.resolve("R.txt"), libPkgs, gen, supportLayouts);

    // --- 5. keep the hand-written R.java: drop aapt's for the app package ---------------------------
    // rPackages: further packages of the app's own code that import an R class of their own (generated as a
    // copy of aapt's R of the app package, so all name the same ids)
    Path appR = gen.resolve(appPkg.replace('.', '/')).resolve("R.java");
    for (String pkg : opt.getOrDefault("rPackages", "").split(",")) {
      if (pkg.isBlank() || !Files.isRegularFile(appR)) continue;
      Path out = gen.resolve(pkg.trim().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, Files.readString(appR).replaceFirst("package " + Pattern.quote(appPkg) + ";", "package " + pkg.trim() + ";"));
    }
    for (Path handR : handRs) {
      String pkg = pkgOf(handR, Pattern.compile("^package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE));
      Files.deleteIfExists(gen.resolve(pkg.replace('.', '/')).resolve("R.java"));
    }
    // the app's hand-written Manifest.java (permission names) is kept too
    Files.deleteIfExists(gen.resolve(appPkg.replace('.', '/')).resolve("Manifest.java"));

    // --- 6. Robolectric build-system API file ----------------------------------------------------
    writeTestConfig(testClasses, manifest, apk, appPkg);
    Files.writeString(fpFile, fps);
    System.out.printf("[AndroidPrep] %d AARs (+%d test-only), %d library R packages, %d res dirs, %.1f s%n",
        mainAars.size(), testAars.size(), libPkgs.size(), libRes.size() + 1, (System.currentTimeMillis() - t0) / 1000.0);
  }

  /** Robolectric reads /com/android/tools/test_config.properties from the test class path (binary resources). */
  static void writeTestConfig(Path testClasses, Path manifest, Path apk, String appPkg) throws IOException {
    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Files.writeString(cfg,
        "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
            + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
            + "android_custom_package=" + appPkg + "\n");
  }

  static void fingerprint(Path p, StringBuilder sb) throws IOException {
    if (!Files.exists(p)) { sb.append(p).append(" -\n"); return; }
    try (Stream<Path> s = Files.walk(p)) {
      for (Path x : s.sorted().collect(Collectors.toList()))
        if (Files.isRegularFile(x))
          sb.append(x).append(' ').append(Files.size(x)).append(' ').append(Files.getLastModifiedTime(x).toMillis()).append('\n');
    }
  }

  static List<Path> listAars(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    try (Stream<Path> s = Files.list(dir)) {
      return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
  }

  /** Unzips the AAR into root/NAME (once per AAR version) and its jars' classes into classesDir. */
  static Path explode(Path aar, Path root, Path classesDir) throws IOException {
    String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
    Path dir = root.resolve(name);
    Path stamp = dir.resolve(".unpacked");
    if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
      deleteTree(dir);
      unzip(Files.newInputStream(aar), dir, n -> true);
      Files.writeString(stamp, aar.toString());
    }
    // classes: the classes dir is wiped by `mvn clean`, so check a per-AAR marker inside it
    Path marker = classesDir.resolve("META-INF/aar-classes/" + name);
    if (!Files.exists(marker)) {
      List<Path> jars = new ArrayList<>();
      if (Files.isRegularFile(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      if (Files.isDirectory(dir.resolve("libs")))
        try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
          s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
        }
      for (Path jar : jars)
        unzip(Files.newInputStream(jar), classesDir,
            // keep *.kotlin_module (Kotlin needs them to see top-level functions such as lifecycleScope)
            n -> !n.startsWith("META-INF/") || n.endsWith(".kotlin_module") || n.startsWith("META-INF/services/"));
      Files.createDirectories(marker.getParent());
      Files.writeString(marker, aar.toString());
    }
    return dir;
  }

  interface NameFilter { boolean accept(String n); }

  static void unzip(InputStream in, Path dest, NameFilter f) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory() || !f.accept(n)) continue;
        Path out = dest.resolve(n).normalize();
        if (!out.startsWith(dest)) continue;
        Files.createDirectories(out.getParent());
        Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static String pkgOf(Path manifest, Pattern p) throws IOException {
    Matcher m = p.matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  static boolean hasFiles(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) {
      return s.anyMatch(Files::isRegularFile);
    }
  }

  /**
   * One R.java per library package, holding the symbols its AAR's R.txt names (R.txt ids are placeholders) with the
   * values of the merged table (aapt's R.txt). Styleable indexes come from the merged table too (aapt sorts
   * styleable attrs by id). A symbol the table lacks is left out (NoSuchFieldError only if the library uses it).
   */
  static void writeLibraryRs(Path appRTxt, Map<String, List<Path>> libPkgs, Path gen, Set<String> supportLayouts)
      throws IOException {
    Map<String, String> table = new HashMap<>(); // "type name" -> "int ... value" declaration
    for (String l : Files.readAllLines(appRTxt)) {
      String[] f = l.split(" ", 4);
      if (f.length == 4) table.put(f[1] + " " + f[2], f[0] + "|" + f[3]);
    }
    for (Map.Entry<String, List<Path>> e : libPkgs.entrySet()) {
      Map<String, TreeMap<String, String>> byType = new TreeMap<>();
      List<Path> sources = e.getValue().stream().filter(Files::isRegularFile).collect(Collectors.toList());
      if (sources.isEmpty()) sources = List.of(appRTxt); // res but no R.txt: every symbol
      for (Path rtxt : sources) {
        for (String l : Files.readAllLines(rtxt)) {
          String[] f = l.split(" ", 4);
          if (f.length < 3) continue;
          String v = table.get(f[1] + " " + f[2]);
          if (e.getKey().startsWith("android.support.") && f[1].equals("layout") && supportLayouts.contains(f[2]))
            v = table.getOrDefault("layout " + f[2] + SUPPORT_SUFFIX, v); // see splitSupportLayouts()
          if (v != null) byType.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], v);
        }
      }
      StringBuilder sb = new StringBuilder("/* generated by AndroidPrep from R.txt */\npackage " + e.getKey()
          + ";\n\npublic final class R {\n");
      for (Map.Entry<String, TreeMap<String, String>> t : byType.entrySet()) {
        sb.append("  public static final class ").append(t.getKey()).append(" {\n");
        for (Map.Entry<String, String> s : t.getValue().entrySet()) {
          String[] kv = s.getValue().split("\\|", 2);
          sb.append("    public static final ").append(kv[0]).append(' ').append(s.getKey()).append(" = ")
              .append(kv[1].trim()).append(";\n");
        }
        sb.append("  }\n");
      }
      Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, sb.append("}\n").toString());
    }
  }

  static void aapt(List<String> cmd, Path record) throws Exception {
    Files.writeString(record, String.join(" ", cmd) + "\n");
    Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    try (BufferedReader r = new BufferedReader(new InputStreamReader(pr.getInputStream()))) {
      for (String l; (l = r.readLine()) != null; ) {
        // two "android" packages (framework-res + framework-extra) make aapt log these on lookups: harmless
        if (l.contains("ResourceType W") && (l.contains("entry count inconsistent") || l.contains("beyond type entryCount"))) continue;
        if (!l.isBlank()) System.out.println(l);
      }
    }
    int rc = pr.waitFor();
    if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + "), command in " + record);
  }

  /** Resource names with dots (R fields have '_' instead), from values files. */
  static Map<String, String> dottedNames(List<Path> resDirs) throws IOException {
    Map<String, String> dotted = new HashMap<>();
    Pattern nameAttr = Pattern.compile("\\bname\\s*=\\s*\"([^\":]*\\.[^\"]*)\"");
    for (Path r : resDirs)
      try (Stream<Path> s = Files.walk(r)) {
        for (Path x : s.filter(x -> x.getParent().getFileName().toString().startsWith("values")
            && x.toString().endsWith(".xml")).collect(Collectors.toList())) {
          Matcher m = nameAttr.matcher(Files.readString(x));
          while (m.find()) dotted.put(m.group(1).replace('.', '_'), m.group(1));
        }
      }
    return dotted;
  }

  /**
   * public.xml pinning every {@code int} field of a hand-written R.java (type = nested class name) to its value.
   * aapt v1 rules met: (1) a public entry for a resource that does not exist is an error -> skipped (listed);
   * ids (@+id in layouts) are declared with {@code <item type="id">} so they exist; (2) the first type of the table
   * must be attr ("First type is not attr!", abort): when attr is pinned above 0x01 (aapt2 numbering) every other
   * type must be pinned too, so types missing from R.java get a type id after the highest one used.
   */
  static String publicXml(List<Path> rJavas, Path pass1RTxt, Map<String, String> dotted) throws IOException {
    Set<String> exists = new HashSet<>();
    Map<String, String> firstOfType = new LinkedHashMap<>();
    for (String l : Files.readAllLines(pass1RTxt)) {
      String[] f = l.split(" ");
      if (f.length >= 4 && f[0].equals("int") && !f[1].equals("styleable")) {
        exists.add(f[1] + "/" + f[2]);
        firstOfType.putIfAbsent(f[1], f[2]);
      }
    }
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    String type = null;
    Pattern cls = Pattern.compile("\\bclass\\s+(\\w+)");
    Pattern fld = Pattern.compile("\\bint\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
    Map<String, Integer> typeIds = new LinkedHashMap<>();
    List<String> missing = new ArrayList<>();
    int pinned = 0;
    List<String> rLines = new ArrayList<>();
    for (Path rJava : rJavas) rLines.addAll(Files.readAllLines(rJava));
    Set<String> seen = new HashSet<>();
    for (String line : rLines) {
      Matcher c = cls.matcher(line);
      if (c.find() && !c.group(1).equals("R")) type = c.group(1);
      Matcher f = fld.matcher(line);
      while (type != null && !type.equals("styleable") && f.find()) {
        if (!seen.add(type + "/" + f.group(1))) continue;
        long id = f.group(2).startsWith("0x") ? Long.parseLong(f.group(2).substring(2), 16) : Long.parseLong(f.group(2));
        if (type.equals("id")) sb.append(String.format("  <item type=\"id\" name=\"%s\"/>%n", f.group(1)));
        else if (!exists.contains(type + "/" + f.group(1))) { missing.add(type + "/" + f.group(1)); continue; }
        String name = dotted.getOrDefault(f.group(1), f.group(1));
        sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
        typeIds.putIfAbsent(type, (int) (id >> 16) & 0xff);
        pinned++;
      }
    }
    int next = typeIds.values().stream().max(Integer::compare).orElse(0) + 1;
    for (Map.Entry<String, String> e : firstOfType.entrySet()) {
      if (typeIds.containsKey(e.getKey())) continue;
      String name = dotted.getOrDefault(e.getValue(), e.getValue());
      sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>%n", e.getKey(), name, next++));
    }
    System.out.printf("[AndroidPrep] public.xml from %s: %d ids pinned, %d R.java entries without a resource%s%n",
        rJavas.size() + " R.java files", pinned, missing.size(),
        missing.isEmpty() ? "" : " (e.g. " + String.join(", ", missing.subList(0, Math.min(5, missing.size()))) + ")");
    return sb.append("</resources>\n").toString();
  }

  // ---------------------------------------------------------------------------------------------------
  /**
   * AAR res are written for aapt2; aapt v1 rejects: (a) {@code <id name=".."/>} in values -> {@code <item type="id">};
   * (b) an attr defined (format or enum/flag values) in more than one res dir, even identically ("already defined
   * with incompatible format", e.g. support library next to androidx) -> keep one definition, the one with the most
   * enum/flag values (app res always wins), turn the others into references; (c) the same attr twice in one
   * declare-styleable (constraintlayout 2.0.1) -> drop the repeat; (d) {@code @id/x} before any {@code @+id/x}
   * in a layout (material 1.4.0) -> {@code @+id/x}; (e) a format on a framework attr in a declare-styleable
   * ({@code <attr format="float" name="android:alpha"/>}, constraintlayout 2.0.1) -> drop the format.
   */
  static void sanitize(Path appRes, List<Path> libRes) throws Exception {
    DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
    List<Path> dirs = new ArrayList<>();
    dirs.add(appRes);
    dirs.addAll(libRes);
    // pass 1: where is each attr defined, and with how many enum/flag values
    Map<String, int[]> winner = new HashMap<>(); // name -> {dir index, children}
    for (int d = 0; d < dirs.size(); d++)
      for (Path f : valuesFiles(dirs.get(d)))
        for (Element a : attrDefs(db.parse(f.toFile()))) {
          int kids = a.getElementsByTagName("enum").getLength() + a.getElementsByTagName("flag").getLength();
          int[] w = winner.get(a.getAttribute("name"));
          if (w == null || (w[0] != 0 && kids > w[1])) winner.put(a.getAttribute("name"), new int[] {d, kids});
        }
    // pass 2: rewrite the AAR copies
    for (int d = 1; d < dirs.size(); d++) {
      for (Path f : valuesFiles(dirs.get(d))) {
        Document doc = db.parse(f.toFile());
        boolean changed = false;
        Element root = doc.getDocumentElement();
        Set<String> kept = new HashSet<>(); // one definition per dir
        for (Element a : attrDefs(doc)) {
          String name = a.getAttribute("name");
          if (winner.get(name)[0] == d && kept.add(name)) continue;
          if (a.getParentNode() == root) root.removeChild(a);
          else {
            a.removeAttribute("format");
            while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
          }
          changed = true;
        }
        for (Node n = root.getFirstChild(); n != null; ) {
          Node next = n.getNextSibling();
          if (n instanceof Element && ((Element) n).getTagName().equals("id")) {
            Element item = doc.createElement("item");
            item.setAttribute("type", "id");
            item.setAttribute("name", ((Element) n).getAttribute("name"));
            root.replaceChild(item, n);
            changed = true;
          } else if (n instanceof Element && ((Element) n).getTagName().equals("declare-styleable")) {
            Set<String> seen = new HashSet<>();
            NodeList attrs = ((Element) n).getElementsByTagName("attr");
            for (int i = attrs.getLength() - 1; i >= 0; i--) {
              Element a = (Element) attrs.item(i);
              if (a.getAttribute("name").startsWith("android:") && a.hasAttribute("format")) { // (e)
                a.removeAttribute("format");
                changed = true;
              }
              if (!seen.add(a.getAttribute("name")) && a.getFirstChild() == null && !a.hasAttribute("format")) {
                a.getParentNode().removeChild(a);
                changed = true;
              }
            }
          }
          n = next;
        }
        if (changed) TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(f.toFile()));
      }
      try (Stream<Path> s = Files.walk(dirs.get(d))) {
        for (Path f : s.filter(x -> x.toString().endsWith(".xml") && !x.getParent().getFileName().toString().startsWith("values"))
            .collect(Collectors.toList())) {
          String x = Files.readString(f);
          String y = x.replace("\"@id/", "\"@+id/");
          if (!y.equals(x)) Files.writeString(f, y);
        }
      }
    }
  }

  static final String SUPPORT_SUFFIX = "__support";

  /**
   * The support library (com.android.support:*) and androidx ship layouts of the same name (abc_screen_simple, ...)
   * naming their own classes (android.support.v7.widget.ContentFrameLayout vs androidx.appcompat.widget...). One
   * table keeps one of them, so the other library's code hits a ClassCastException. Give the support copies of
   * such layouts a name of their own (NAME__support, references inside the support res rewritten) and point the
   * android.support.* R classes at them. Layouts reached through a theme/style (alert dialog, search view) still
   * resolve to the androidx ones (shared theme).
   */
  static Set<String> splitSupportLayouts(List<Path> libRes) throws IOException {
    Set<String> other = new HashSet<>(), clash = new TreeSet<>();
    List<Path> support = new ArrayList<>();
    for (Path r : libRes) {
      if (r.getFileName().toString().startsWith("com.android.support")) support.add(r);
      else other.addAll(layoutNames(r));
    }
    for (Path r : support)
      try (Stream<Path> s = Files.walk(r)) {
        for (Path f : s.filter(x -> x.getParent().getFileName().toString().startsWith("layout")).collect(Collectors.toList())) {
          String n = f.getFileName().toString().replaceFirst("\\.xml$", "");
          if (other.contains(n) && Files.readString(f).contains("android.support.")) clash.add(n);
        }
      }
    if (clash.isEmpty()) return clash;
    Pattern ref = Pattern.compile("@layout/(" + String.join("|", clash) + ")\\b");
    for (Path r : support)
      try (Stream<Path> s = Files.walk(r)) {
        for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
          String x = Files.readString(f);
          String y = ref.matcher(x).replaceAll("@layout/$1" + SUPPORT_SUFFIX);
          String n = f.getFileName().toString().replaceFirst("\\.xml$", "");
          Path target = f.getParent().getFileName().toString().startsWith("layout") && clash.contains(n)
              ? f.resolveSibling(n + SUPPORT_SUFFIX + ".xml") : f;
          if (!target.equals(f)) Files.delete(f);
          if (!target.equals(f) || !y.equals(x)) Files.writeString(target, y);
        }
      }
    System.out.println("[AndroidPrep] support-library copies of " + clash.size() + " shared layouts renamed *" + SUPPORT_SUFFIX);
    return clash;
  }

  static Set<String> layoutNames(Path resDir) throws IOException {
    try (Stream<Path> s = Files.walk(resDir)) {
      return s.filter(x -> x.getParent().getFileName().toString().startsWith("layout"))
          .map(x -> x.getFileName().toString().replaceFirst("\\.xml$", "")).collect(Collectors.toSet());
    }
  }

  static List<Path> valuesFiles(Path resDir) throws IOException {
    if (!Files.isDirectory(resDir)) return List.of();
    try (Stream<Path> s = Files.walk(resDir)) {
      return s.filter(x -> x.toString().endsWith(".xml") && x.getParent().getFileName().toString().startsWith("values"))
          .sorted().collect(Collectors.toList());
    }
  }

  /** attr definitions: top-level attrs, and attrs with a format or enum/flag values inside declare-styleable. */
  static List<Element> attrDefs(Document d) {
    List<Element> out = new ArrayList<>();
    NodeList all = d.getElementsByTagName("attr");
    for (int i = 0; i < all.getLength(); i++) {
      Element a = (Element) all.item(i);
      String name = a.getAttribute("name");
      if (name.startsWith("android:")) continue;
      boolean top = a.getParentNode() == d.getDocumentElement();
      boolean def = a.hasAttribute("format") || a.getElementsByTagName("enum").getLength() > 0
          || a.getElementsByTagName("flag").getLength() > 0;
      if (top || def) out.add(a);
    }
    return out;
  }

  /**
   * Debian's framework-res.apk is API 29; AARs reference newer framework resources (android:lStar, ...). Build a
   * small "android" package (aapt -x, package id 0x01) holding every public resource of android-all's android.R
   * that framework-res.apk lacks, with the real ids (only ids matter: at run time Robolectric uses android-all's
   * own framework resources).
   */
  static Path frameworkExtra(Path androidAll, Path framework, Path work) throws Exception {
    Path out = work.resolve("framework-extra.apk");
    if (Files.exists(out) && Files.getLastModifiedTime(out).compareTo(Files.getLastModifiedTime(androidAll)) > 0) return out;
    Process p = new ProcessBuilder(opt.getOrDefault("aapt", "aapt"), "dump", "resources", framework.toString())
        .redirectErrorStream(true).start();
    Set<String> have = new HashSet<>();
    Map<String, Integer> typeCount = new HashMap<>(); // type name -> entryCount in framework-res.apk
    Map<Integer, Integer> countByIndex = new HashMap<>();
    Map<Integer, String> nameByIndex = new HashMap<>();
    Pattern rp = Pattern.compile("resource 0x01(\\w\\w)\\w{4} android:(\\w+)/([^:\\s]+):");
    Pattern tp = Pattern.compile("^\\s+type (\\d+) configCount=\\d+ entryCount=(\\d+)");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      for (String l; (l = r.readLine()) != null; ) {
        Matcher m = rp.matcher(l);
        if (m.find()) {
          have.add(m.group(2) + "/" + m.group(3).replace('.', '_'));
          nameByIndex.put(Integer.parseInt(m.group(1), 16) - 1, m.group(2));
        }
        Matcher t = tp.matcher(l);
        if (t.find()) countByIndex.merge(Integer.parseInt(t.group(1)), Integer.parseInt(t.group(2)), Math::max);
      }
    }
    countByIndex.forEach((i, c) -> { if (nameByIndex.containsKey(i)) typeCount.put(nameByIndex.get(i), c); });
    p.waitFor();
    Map<String, String> tmpl = Map.of(
        "attr", "<attr name=\"%s\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>",
        "color", "<color name=\"%s\">#00000000</color>", "dimen", "<dimen name=\"%s\">0dp</dimen>",
        "style", "<style name=\"%s\"/>", "string", "<string name=\"%s\">x</string>",
        "integer", "<integer name=\"%s\">0</integer>", "bool", "<bool name=\"%s\">false</bool>",
        "drawable", "<drawable name=\"%s\">#00000000</drawable>", "id", "<item type=\"id\" name=\"%s\"/>");
    StringBuilder sb = new StringBuilder("<resources>\n");
    int count = 0;
    try (URLClassLoader cl = new URLClassLoader(new java.net.URL[] {androidAll.toUri().toURL()}, null)) {
      for (String type : tmpl.keySet()) {
        Class<?> c;
        try { c = cl.loadClass("android.R$" + type); } catch (ClassNotFoundException e) { continue; }
        // staged/flagged APIs live in other type ids (e.g. 0x01b7....): keep the type id most fields use
        Map<Integer, Integer> freq = new HashMap<>();
        for (java.lang.reflect.Field f : c.getFields())
          if (f.getType() == int.class) freq.merge(f.getInt(null) >>> 16, 1, Integer::sum);
        int mainType = freq.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(0);
        int maxIndex = -1;
        for (java.lang.reflect.Field f : c.getFields()) {
          if (f.getType() != int.class || have.contains(type + "/" + f.getName())) continue;
          if (f.getInt(null) >>> 16 != mainType) continue;
          String name = type.equals("style") ? f.getName().replace('_', '.') : f.getName();
          sb.append(String.format(tmpl.get(type), name)).append('\n');
          sb.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, f.getInt(null)));
          maxIndex = Math.max(maxIndex, f.getInt(null) & 0xffff);
          count++;
        }
        // aapt sizes a type of the merged "android" package by the first -I that has it: pad this one past
        // framework-res.apk's entry count, with an entry no real resource uses, so no framework lookup fails
        int fwCount = typeCount.getOrDefault(type, 0);
        if (maxIndex >= 0 && maxIndex < fwCount) {
          sb.append(String.format(tmpl.get(type), "zz_pad_" + type)).append('\n');
          sb.append(String.format("<public type=\"%s\" name=\"zz_pad_%s\" id=\"0x%08x\"/>%n", type, type,
              (mainType << 16) | fwCount));
        }
      }
    }
    Path dir = work.resolve("framework-extra");
    deleteTree(dir);
    Files.createDirectories(dir.resolve("res/values"));
    Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest package=\"android\"/>\n");
    Files.writeString(dir.resolve("res/values/extra.xml"), sb.append("</resources>\n").toString());
    int rc = new ProcessBuilder(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-x", "-M",
        dir.resolve("AndroidManifest.xml").toString(), "-S", dir.resolve("res").toString(), "-F", out.toString())
        .inheritIO().start().waitFor();
    if (rc != 0) throw new IllegalStateException("aapt failed building " + out);
    System.out.println("[AndroidPrep] framework-extra.apk: " + count + " resources newer than " + framework.getFileName());
    return out;
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }

  static void copyTree(Path from, Path to) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path x : s.collect(Collectors.toList())) {
        Path t = to.resolve(from.relativize(x).toString());
        if (Files.isDirectory(x)) Files.createDirectories(t);
        else Files.copy(x, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
}
