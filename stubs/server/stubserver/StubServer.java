// Stand-in for the app's backend server (JDK only): see the class comment.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend (JDK only). Answers are computed from the data files in
 * stubserver/data and the request: lessons JSON per type, random and per-category test XML with
 * encrypted answers, the test count per category, reports, images, audio; /dic/ is the
 * dictionary part (DictionaryHandler).
 */
public class StubServer {
    /** Report forms posted to /report, in arrival order. */
    static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    // a page of a category's tests holds 15 questions
    static final int PAGE = 15;
    // the app's MCrypt reads fields encrypted with this key and iv
    private static final String KEY = "gR4mm4rT3stK3y16";
    private static final String IV = "t3st1v4Gr4mm4r16";
    private static HttpServer server;

    public static synchronized void start(int port) {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/api/v1/lessons/", ex -> {
            String type = ex.getRequestURI().getPath().substring("/api/v1/lessons/".length());
            StringBuilder json = new StringBuilder("[");
            for (String[] l : rows("lessons.txt")) {
                if (!l[0].equals(type)) continue;
                if (json.length() > 1) json.append(',');
                json.append("{\"id\":").append(l[1]).append(",\"vote\":").append(l[2]).append(",\"published\":").append(l[3])
                        .append(",\"intro_img\":").append(js(l[4])).append(",\"title\":").append(js(l[5]))
                        .append(",\"content\":").append(js(l[6])).append('}');
            }
            send(ex, "application/json", json.append(']').toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/images/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/images/".length());
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(Color.getHSBColor(Math.floorMod(name.hashCode(), 360) / 360f, 0.6f, 0.85f));
            g.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            send(ex, "image/png", png.toByteArray());
        });
        server.createContext("/test", ex -> {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            int number = Integer.parseInt(q.getOrDefault("number", "10"));
            // category and level are positions in the app's config lists: 0 is any; category
            // positions 1-18 are the type ids 1-18, then come 30, 31, 199, 201
            int p = Integer.parseInt(q.getOrDefault("category", "0"));
            String cat = p <= 18 ? String.valueOf(p) : new String[]{"30", "31", "199", "201"}[p - 19];
            String level = q.getOrDefault("level", "0");
            // questions of the asked category and level first, then of the category, then any
            List<String[]> bank = rows("questions.txt");
            Collections.shuffle(bank);
            bank.sort(Comparator.comparingInt(r -> (cat.equals("0") || r[1].equals(cat) ? 0 : 2)
                    + (level.equals("0") || r[2].equals(level) ? 0 : 1)));
            send(ex, "text/xml", testXml(bank.subList(0, Math.min(number, bank.size()))));
        });
        server.createContext("/tests/", ex -> {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            List<String[]> inCategory = new ArrayList<String[]>();
            for (String[] r : rows("questions.txt"))
                if (r[1].equals(q.get("category"))) inCategory.add(r);
            if (ex.getRequestURI().getPath().equals("/tests/count")) {
                send(ex, "text/plain", String.valueOf(inCategory.size()).getBytes(StandardCharsets.UTF_8));
            } else {
                int from = Math.min(inCategory.size(), PAGE * Integer.parseInt(q.getOrDefault("page", "0")));
                send(ex, "text/xml", testXml(inCategory.subList(from, Math.min(inCategory.size(), from + PAGE))));
            }
        });
        // POST records a report; GET lists the recorded ones, one form-encoded line each
        server.createContext("/report", ex -> {
            if (ex.getRequestMethod().equals("POST"))
                reports.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            send(ex, "text/plain", (ex.getRequestMethod().equals("POST") ? "1" : String.join("\n", reports)).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/audio/", ex -> send(ex, "audio/wav",
                Sound.wav(ex.getRequestURI().getPath().substring("/audio/".length()))));
        server.createContext("/dic/", new DictionaryHandler());
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static void main(String[] args) {
        int port = 18089;
        if (args.length > 0) port = Integer.parseInt(args[0]);
        else if (System.getenv("STUB_SERVER") != null) port = URI.create(System.getenv("STUB_SERVER")).getPort();
        start(port);
        System.out.println("stub server on http://127.0.0.1:" + port);
    }

    /** Rows of a data file: one a line, fields split on '|'; blank lines and # comments skipped. */
    static List<String[]> rows(String file) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        BufferedReader in = new BufferedReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("data/" + file), StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; )
            if (!line.trim().isEmpty() && !line.startsWith("#")) rows.add(line.split("\\|", -1));
        in.close();
        return rows;
    }

    /** questions.txt row: id|category|level|question|answers split on ';'|index of the correct one|explanation|articles "lessonId=title;..." */
    static byte[] testXml(List<String[]> questions) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<test>\n");
        for (String[] r : questions) {
            String[] answers = r[4].split(";");
            xml.append("<item><id>").append(r[0]).append("</id><question>").append(esc(r[3])).append("</question>");
            for (String a : answers) xml.append("<answer>").append(esc(a)).append("</answer>");
            xml.append("<correct>").append(encrypt(answers[Integer.parseInt(r[5])])).append("</correct>");
            xml.append("<explanation>").append(r[6].isEmpty() ? "" : encrypt(r[6])).append("</explanation>");
            if (!r[7].isEmpty())
                for (String a : r[7].split(";"))
                    xml.append("<article id=\"").append(a.substring(0, a.indexOf('='))).append("\">")
                            .append(esc(a.substring(a.indexOf('=') + 1))).append("</article>");
            xml.append("</item>\n");
        }
        return xml.append("</test>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** AES/CBC/PKCS5Padding under the shared key and iv, as lower-case hex. */
    static String encrypt(String text) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            StringBuilder hex = new StringBuilder();
            for (byte b : c.doFinal(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> query(String s) {
        Map<String, String> map = new HashMap<String, String>();
        if (s != null && !s.isEmpty())
            for (String p : s.split("&")) {
                int i = p.indexOf('=');
                map.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
            }
        return map;
    }

    static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String js(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
