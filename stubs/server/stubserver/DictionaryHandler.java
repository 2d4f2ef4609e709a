// Stand-in for the app's dictionary server: look-ups, favorite and word-list sync, word audio.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in server part: the dictionary endpoints under /dic/, answered from data/words.txt and the
 * request. lookup: meanings of the exact headword in the asked language and example sentences
 * holding the word in any case; favorite and sync: each api_token's saved words, kept in memory;
 * speech and audio: WAV sounds made by Sound.
 */
public class DictionaryHandler implements HttpHandler {
    /** Languages of the translation columns of words.txt, in column order. */
    static final List<String> LANGS = List.of("vi", "fr", "es");
    /** Saved words (word to note) of each api_token. */
    final Map<String, Map<String, String>> saved = new HashMap<String, Map<String, String>>();

    public DictionaryHandler() {
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = StubServer.query(ex.getRequestURI().getRawQuery());
        if (ex.getRequestMethod().equals("POST"))
            q.putAll(StubServer.query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        if (path.equals("/dic/lookup")) {
            String word = q.getOrDefault("word", "").trim();
            String[] w = entry(word);
            send(ex, 200, "{\"result\":\"ok\",\"tuc\":" + tuc(w, q.get("lang")) + ",\"examples\":" + examples(word, q.get("lang"))
                    + ",\"en_us_pro\":" + StubServer.js(w == null ? "" : w[2]) + ",\"en_us_audio\":" + StubServer.js(audio(base, w, "us"))
                    + ",\"en_uk_pro\":" + StubServer.js(w == null ? "" : w[3]) + ",\"en_uk_audio\":" + StubServer.js(audio(base, w, "uk")) + "}");
        } else if (path.equals("/dic/speech")) {
            StubServer.send(ex, "audio/wav", Sound.wav("speech:" + q.getOrDefault("word", "")));
        } else if (path.startsWith("/dic/audio/") && path.endsWith(".wav")) {
            // /dic/audio/{us|uk}/{word}.wav, as handed out by the lookup
            StubServer.send(ex, "audio/wav", Sound.wav(path.substring("/dic/audio/".length(), path.length() - 4)));
        } else if (path.equals("/dic/favorite") || path.equals("/dic/sync")) {
            String token = q.getOrDefault("api_token", "");
            if (token.isEmpty()) {
                send(ex, 401, "{\"result\":\"error\",\"message\":\"api_token required\"}");
                return;
            }
            synchronized (saved) {
                Map<String, String> words = saved.computeIfAbsent(token, t -> new LinkedHashMap<String, String>());
                if (path.equals("/dic/favorite")) {
                    String word = q.getOrDefault("word", "");
                    if (Boolean.parseBoolean(q.get("favorite")))
                        words.put(word, q.getOrDefault("note", words.getOrDefault(word, "")));
                    else
                        words.remove(word);
                    send(ex, 200, "{\"result\":\"ok\",\"word\":" + StubServer.js(word) + ",\"favorite\":" + words.containsKey(word) + "}");
                    return;
                }
                // the posted words are URI-encoded, each followed by a comma: they join the
                // token's words, and all of them come back with their data in the posted language
                for (String v : q.getOrDefault("vocWords", "").split(","))
                    if (!v.isEmpty()) words.putIfAbsent(URLDecoder.decode(v, StandardCharsets.UTF_8), "");
                StringBuilder json = new StringBuilder("[");
                for (Map.Entry<String, String> e : words.entrySet()) {
                    String[] w = entry(e.getKey());
                    if (json.length() > 1) json.append(',');
                    json.append("{\"mean\":").append(StubServer.js(tuc(w, q.get("lang"))))
                            .append(",\"example\":").append(StubServer.js(examples(e.getKey(), q.get("lang"))))
                            .append(",\"note\":").append(StubServer.js(e.getValue()))
                            .append(",\"word\":{\"word\":").append(StubServer.js(e.getKey()))
                            .append(",\"en_us_pro\":").append(StubServer.js(w == null ? "" : w[2]))
                            .append(",\"en_us_audio\":").append(StubServer.js(audio(base, w, "us")))
                            .append(",\"en_uk_pro\":").append(StubServer.js(w == null ? "" : w[3]))
                            .append(",\"en_uk_audio\":").append(StubServer.js(audio(base, w, "uk"))).append("}}");
                }
                send(ex, 200, json.append(']').toString());
            }
        } else {
            send(ex, 404, "{\"result\":\"error\"}");
        }
    }

    /** The W row of the exact headword, or null. */
    static String[] entry(String word) throws IOException {
        for (String[] r : StubServer.rows("words.txt"))
            if (r[0].equals("W") && r[1].equals(word)) return r;
        return null;
    }

    /**
     * One entry per translation into lang, the i-th carrying the i-th English definition; with no
     * translations in lang, one entry of the definitions alone; an unknown word gives [].
     */
    static String tuc(String[] w, String lang) {
        if (w == null) return "[]";
        String[] defs = w[4].split(";");
        int col = LANGS.indexOf(lang);
        if (col < 0) return "[{" + meanings(defs) + "}]";
        String[] translations = w[5 + col].split(";");
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < translations.length; i++) {
            json.append(i == 0 ? "" : ",").append("{\"phrase\":{\"language\":").append(StubServer.js(lang))
                    .append(",\"text\":").append(StubServer.js(translations[i])).append('}');
            if (i < defs.length) json.append(',').append(meanings(new String[]{defs[i]}));
            json.append('}');
        }
        return json.append(']').toString();
    }

    static String meanings(String[] defs) {
        StringBuilder json = new StringBuilder("\"meanings\":[");
        for (String d : defs)
            json.append(json.length() > 12 ? "," : "").append("{\"language\":\"en\",\"text\":").append(StubServer.js(d)).append('}');
        return json.append(']').toString();
    }

    /** Example sentences holding the word (any case), the word in bold, with their translation into lang. */
    static String examples(String word, String lang) throws IOException {
        if (word.isEmpty()) return "[]";
        StringBuilder json = new StringBuilder("[");
        Pattern p = Pattern.compile("\\b" + Pattern.quote(word) + "\\b", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        int col = LANGS.indexOf(lang);
        for (String[] r : StubServer.rows("words.txt")) {
            Matcher m = p.matcher(r[1]);
            if (!r[0].equals("E") || !m.find()) continue;
            json.append(json.length() > 1 ? "," : "").append("{\"first\":").append(StubServer.js(m.replaceAll("<b>$0</b>")))
                    .append(",\"second\":").append(StubServer.js(col < 0 ? "" : r[2 + col])).append('}');
        }
        return json.append(']').toString();
    }

    /** The absolute address of a headword's recording on this server, "" for an unknown word. */
    static String audio(String base, String[] w, String accent) {
        return w == null ? "" : base + "/dic/audio/" + accent + "/" + URLEncoder.encode(w[1], StandardCharsets.UTF_8) + ".wav";
    }

    static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
