/*
 * SwapTypes: exchanges two resource type ids (A <-> B) of package 0x7f after an aapt v1 build.
 *
 * aapt v1 aborts ("First type is not attr!") unless type 0x01 is attr, but the app's hand-written R
 * has anim at 0x7f01.... and attr at 0x7f04..... The build therefore runs aapt on res whose public.xml
 * has the two type numbers exchanged, and this tool exchanges them back:
 *  - resources.arsc: the package's type-string order (offset array entries), typeSpec/type chunk ids
 *    (chunk groups re-sorted so type ids ascend), every Res_value of type reference, attribute,
 *    dynamic reference or dynamic attribute, bag parents and bag keys (ResTable_map.name);
 *  - every binary XML in the apk: the resource map and the typed values of attributes and CDATA;
 *  - generated R.java files: every literal 0x7fAAxxxx <-> 0x7fBBxxxx (fields and styleable arrays).
 * The zip keeps its entry names and order; resources.arsc is written STORED and 4-byte aligned.
 * It fails (changing nothing) if bag keys or XML attributes would no longer be sorted by id, and if
 * type 0x01 is named neither "attr" nor "" (the apk looks already swapped).
 *
 * Usage: java buildtools/SwapTypes.java 01 04 [-o out.ap_] app.ap_ [gen/.../R.java ...]
 */
import java.io.*; import java.nio.*; import java.nio.charset.StandardCharsets; import java.nio.file.*;
import java.util.*; import java.util.regex.Pattern; import java.util.zip.*;

public class SwapTypes {
    static int A, B;

    static int sw(int v) {
        if ((v >>> 24) != 0x7f) return v;
        int t = (v >> 16) & 0xff;
        return t == A ? (v & 0xff00ffff) | (B << 16) : t == B ? (v & 0xff00ffff) | (A << 16) : v;
    }
    static int u16(ByteBuffer b, int at) { return b.getShort(at) & 0xffff; }
    static void fixValue(ByteBuffer b, int at) { // Res_value: u16 size, u8 res0, u8 dataType, u32 data
        int t = b.get(at + 3) & 0xff;
        if (t == 0x01 || t == 0x02 || t == 0x07 || t == 0x08) b.putInt(at + 4, sw(b.getInt(at + 4)));
    }
    static void fail(String msg) { throw new IllegalStateException(msg); }

    public static void main(String[] a) throws IOException {
        if (a.length < 3) { System.err.println("usage: SwapTypes <typeA hex> <typeB hex> [-o out.apk] <apk> [R.java...]"); System.exit(2); }
        A = Integer.parseInt(a[0], 16); B = Integer.parseInt(a[1], 16);
        if (A < 1 || B < 1 || A > 255 || B > 255 || A == B) fail("bad type ids " + a[0] + " " + a[1]);
        int i = 2; Path out = null;
        if (a[i].equals("-o")) { out = Path.of(a[i + 1]); i += 2; }
        Path apk = Path.of(a[i++]);
        try { rewriteApk(apk, out == null ? apk : out); }
        catch (IllegalStateException ex) { System.err.println("SwapTypes: error: " + ex.getMessage()); System.exit(1); }
        for (; i < a.length; i++) rewriteR(Path.of(a[i]));
    }

    static String poolString(ByteBuffer b, int sp, int idx) { // ResStringPool_header at sp
        int at = sp + b.getInt(sp + 20) + b.getInt(sp + u16(b, sp + 2) + 4 * idx);
        if ((b.getInt(sp + 16) & 0x100) != 0) { // UTF-8: char count, byte count, bytes
            at += (b.get(at) & 0x80) != 0 ? 2 : 1;
            int n = b.get(at++) & 0xff;
            if ((n & 0x80) != 0) n = ((n & 0x7f) << 8) | (b.get(at++) & 0xff);
            return new String(b.array(), at, n, StandardCharsets.UTF_8);
        }
        int n = u16(b, at); at += 2;
        if ((n & 0x8000) != 0) { n = ((n & 0x7fff) << 16) | u16(b, at); at += 2; }
        return new String(b.array(), at, 2 * n, StandardCharsets.UTF_16LE);
    }

    static void arsc(byte[] d) {
        ByteBuffer b = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
        if (u16(b, 0) != 0x0002) fail("resources.arsc: not a resource table");
        for (int p = u16(b, 2); p < d.length; p += b.getInt(p + 4))
            if (u16(b, p) == 0x0200 && b.getInt(p + 8) == 0x7f) pkg(b, p);
    }

    static void pkg(ByteBuffer b, int p) {
        int end = p + b.getInt(p + 4), ts = p + b.getInt(p + 268); // ResTable_package.typeStrings
        int offs = ts + u16(b, ts + 2), ia = offs + 4 * (A - 1), ib = offs + 4 * (B - 1);
        if (Math.max(A, B) > b.getInt(ts + 8)) fail("type string pool has only " + b.getInt(ts + 8) + " types");
        String na = poolString(b, ts, A - 1), nb = poolString(b, ts, B - 1);
        if (Math.min(A, B) == 1 && !(A == 1 ? na : nb).matches("attr|")) fail("type 0x01 is '" + (A == 1 ? na : nb) + "', not attr: already swapped?");
        int t = b.getInt(ia); b.putInt(ia, b.getInt(ib)); b.putInt(ib, t);
        b.putInt(ts + 16, b.getInt(ts + 16) & ~1); // clear SORTED_FLAG
        System.out.printf("SwapTypes: type 0x%02x '%s' <-> 0x%02x '%s'%n", A, na, B, nb);
        List<int[]> chunks = new ArrayList<>(); // {start, size, sort key}
        int key = 0, body = p + u16(b, p + 2);
        for (int q = body; q < end; q += b.getInt(q + 4)) {
            int type = u16(b, q);
            if (type == 0x0201 || type == 0x0202) {
                int id = b.get(q + 8) & 0xff; key = id == A ? B : id == B ? A : id;
                b.put(q + 8, (byte) key);
                if (type == 0x0201) typeChunk(b, q);
            }
            chunks.add(new int[] {q, b.getInt(q + 4), key}); // other chunks move with the preceding type
        }
        chunks.sort(Comparator.comparingInt(c -> c[2])); // stable: string pools first, then by type id
        byte[] tmp = new byte[end - body];
        int w = 0;
        for (int[] c : chunks) { System.arraycopy(b.array(), c[0], tmp, w, c[1]); w += c[1]; }
        System.arraycopy(tmp, 0, b.array(), body, tmp.length);
    }

    static void typeChunk(ByteBuffer b, int q) { // ResTable_type
        int n = b.getInt(q + 12), es = q + b.getInt(q + 16), idx = q + u16(b, q + 2);
        boolean sparse = (b.get(q + 9) & 1) != 0;
        for (int k = 0; k < n; k++) {
            int off = sparse ? u16(b, idx + 4 * k + 2) * 4 : b.getInt(idx + 4 * k);
            if (off == -1) continue;
            int e = es + off, esz = u16(b, e);
            if ((u16(b, e + 2) & 1) == 0) { fixValue(b, e + esz); continue; }
            b.putInt(e + 8, sw(b.getInt(e + 8))); // ResTable_map_entry.parent
            long prev = -1;
            for (int j = 0, m = e + esz; j < b.getInt(e + 12); j++, m += 12) { // ResTable_map: name, Res_value
                int name = sw(b.getInt(m)); b.putInt(m, name); fixValue(b, m + 4);
                if (Integer.toUnsignedLong(name) <= prev) fail(String.format("bag keys no longer sorted at 0x%08x", name));
                prev = Integer.toUnsignedLong(name);
            }
        }
    }

    static boolean xml(byte[] d) {
        ByteBuffer b = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
        if (d.length < 8 || u16(b, 0) != 0x0003 || u16(b, 2) != 8 || b.getInt(4) != d.length) return false;
        int map = 0, mapN = 0;
        for (int q = 8; q < d.length; q += b.getInt(q + 4)) {
            int type = u16(b, q), x = q + u16(b, q + 2);
            if (type == 0x0180) {
                map = x; mapN = (q + b.getInt(q + 4) - x) / 4;
                for (int k = x; k < q + b.getInt(q + 4); k += 4) b.putInt(k, sw(b.getInt(k)));
            } else if (type == 0x0102) { // ResXMLTree_attrExt: ns, name, attrStart, attrSize, attrCount, ...
                long prev = -1;
                for (int j = 0; j < u16(b, x + 12); j++) {
                    int at = x + u16(b, x + 8) + j * u16(b, x + 10), name = b.getInt(at + 4);
                    fixValue(b, at + 12);
                    if (name < 0 || name >= mapN || b.getInt(map + 4 * name) == 0) continue; // no resource id
                    long id = Integer.toUnsignedLong(b.getInt(map + 4 * name));
                    if (id <= prev) fail(String.format("XML attributes no longer sorted at 0x%08x", id));
                    prev = id;
                }
            } else if (type == 0x0104) fixValue(b, x + 4); // ResXMLTree_cdataExt: data, Res_value
        }
        return true;
    }

    static void rewriteApk(Path in, Path out) throws IOException {
        Path tmp = Files.createTempFile(out.toAbsolutePath().getParent(), "swaptypes", ".tmp");
        int xmls = 0;
        try (ZipFile zf = new ZipFile(in.toFile()); OutputStream fo = new BufferedOutputStream(Files.newOutputStream(tmp))) {
            long[] pos = {0};
            OutputStream counted = new FilterOutputStream(fo) {
                @Override public void write(int c) throws IOException { out.write(c); pos[0]++; }
                @Override public void write(byte[] x, int o, int n) throws IOException { out.write(x, o, n); pos[0] += n; }
            };
            ZipOutputStream zo = new ZipOutputStream(counted);
            for (ZipEntry e : Collections.list(zf.entries())) {
                byte[] d;
                try (InputStream is = zf.getInputStream(e)) { d = is.readAllBytes(); }
                boolean isArsc = e.getName().equals("resources.arsc");
                if (isArsc) arsc(d); else if (xml(d)) xmls++;
                ZipEntry n = new ZipEntry(e.getName());
                n.setTime(e.getTime());
                if (isArsc || e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32(); crc.update(d);
                    n.setMethod(ZipEntry.STORED); n.setSize(d.length); n.setCompressedSize(d.length); n.setCrc(crc.getValue());
                    zo.closeEntry();
                    long data = pos[0] + 30 + e.getName().getBytes(StandardCharsets.UTF_8).length + 6;
                    int pad = (int) ((4 - data % 4) % 4); // zipalign-style extra 0xd935: u16 alignment + padding
                    byte[] extra = new byte[6 + pad];
                    ByteBuffer.wrap(extra).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 0xd935).putShort((short) (2 + pad)).putShort((short) 4);
                    n.setExtra(extra);
                }
                zo.putNextEntry(n);
                if (isArsc && pos[0] % 4 != 0) fail("resources.arsc data not 4-byte aligned");
                zo.write(d); zo.closeEntry();
            }
            zo.finish(); zo.flush();
        } catch (RuntimeException | IOException ex) {
            Files.deleteIfExists(tmp); throw ex;
        }
        Files.move(tmp, out, StandardCopyOption.REPLACE_EXISTING);
        System.out.println("SwapTypes: rewrote " + out + " (resources.arsc + " + xmls + " binary XML files)");
    }

    static void rewriteR(Path p) throws IOException {
        String s = Files.readString(p);
        int[] n = {0};
        String r = Pattern.compile("\\b0[xX]7[fF][0-9a-fA-F]{6}\\b").matcher(s).replaceAll(m -> {
            int v = Integer.parseUnsignedInt(m.group().substring(2), 16), nv = sw(v);
            if (nv == v) return m.group();
            n[0]++;
            return String.format("0x%08x", nv);
        });
        if (n[0] > 0) Files.writeString(p, r);
        System.out.println("SwapTypes: " + p + ": " + n[0] + " ids exchanged");
    }
}
