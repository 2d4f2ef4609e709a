// Build tool: writes values/public.xml and values/ids.xml into the build's copy of the app resources,
// pinning every resource of the app's R.java that the app or a library defines (and every resource of
// the given androidx.cardview.R) to the id the hand-written R.java gives it, so that the ids aapt
// packages match the compiled R classes. anim and attr are pinned with their type numbers exchanged
// (aapt v1 needs attr as type 0x01); SwapTypes exchanges them back in the built apk.
// Usage: java buildtools/GenPublic.java <res copy dir> <app R.java> <cardview R.java> [library res dirs...]
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

public class GenPublic {
    static final Pattern NAMED = Pattern.compile("<(string-array|integer-array|string|color|dimen|style|array|attr|bool|integer|item)\\b[^>]*?name=\"([^\"]+)\"");
    static final Pattern TYPE = Pattern.compile("type=\"([a-z]+)\"");

    public static void main(String[] args) throws Exception {
        Path res = Paths.get(args[0]);
        Set<String> defined = new HashSet<>();
        scan(res, defined);
        for (int i = 3; i < args.length; i++) scan(Paths.get(args[i]), defined);
        StringBuilder pub = new StringBuilder("<resources>\n"), ids = new StringBuilder("<resources>\n");
        for (int i = 1; i < 3; i++) {
            boolean app = i == 1;
            String cls = null;
            for (String line : Files.readAllLines(Paths.get(args[i]))) {
                Matcher c = Pattern.compile("static final class (\\w+)").matcher(line);
                if (c.find()) { cls = c.group(1); continue; }
                Matcher f = Pattern.compile("static final int (\\w+) = (-?\\d+);").matcher(line);
                if (!f.find() || cls.equals("styleable")) continue;
                String name = cls.equals("style") ? f.group(1).replace('_', '.') : f.group(1);
                if (cls.equals("style") && defined.contains("style/" + f.group(1))) name = f.group(1);
                int id = Integer.parseInt(f.group(2));
                if (cls.equals("id")) ids.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
                else if (app && !defined.contains(cls + "/" + name)) continue;
                int t = (id >> 16) & 0xff;
                if (t == 1 || t == 4) id = (id & 0xff00ffff) | ((5 - t) << 16);
                pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", cls, name, id));
            }
        }
        Files.writeString(res.resolve("values/public.xml"), pub.append("</resources>\n"));
        Files.writeString(res.resolve("values/ids.xml"), ids.append("</resources>\n"));
    }

    /** Adds "type/name" of every resource defined under a res directory. */
    static void scan(Path res, Set<String> defined) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String dir = f.getParent().getFileName().toString().split("-")[0];
                String name = f.getFileName().toString().replaceFirst("\\..*$", "");
                if (!dir.equals("values")) { defined.add(dir + "/" + name); continue; }
                Matcher m = NAMED.matcher(Files.readString(f));
                while (m.find()) {
                    String t = m.group(1);
                    if (t.endsWith("array")) t = "array";
                    if (t.equals("item")) { Matcher tm = TYPE.matcher(m.group()); if (!tm.find()) continue; t = tm.group(1); }
                    defined.add(t + "/" + m.group(2));
                }
            }
        }
    }
}
