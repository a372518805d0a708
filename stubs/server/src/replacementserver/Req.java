// Part of the replacement server for the app's backend and video platform, which can't be had here.
package replacementserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** One request: normalised path, parameters merged from query and body, files and headers. */
final class Req {
    /** A file part of a multipart body. */
    static final class Part {
        final String name, filename, contentType;
        final byte[] data;
        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name; this.filename = filename; this.contentType = contentType; this.data = data;
        }
    }

    final String method, path;
    final Map<String, List<String>> params = new LinkedHashMap<>();
    final Map<String, Part> files = new LinkedHashMap<>();
    final HttpExchange ex;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        this.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        // A request target "//api/movies" parses as authority "api" + path "/movies": put it back together.
        java.net.URI u = ex.getRequestURI();
        String raw = u.getScheme() == null && u.getRawAuthority() != null ? "//" + u.getRawAuthority() + u.getRawPath() : u.getRawPath();
        this.path = normalise(dec(raw == null ? "/" : raw.replace("+", "%2B")));
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = header("Content-Type").toLowerCase(Locale.ROOT);
        if (body.length == 0) return;
        if (ct.startsWith("multipart/")) { parseMultipart(body, header("Content-Type")); return; }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (ct.contains("json") || text.startsWith("{")) mergeJson(text);
        else if (ct.contains("x-www-form-urlencoded") || text.contains("=")) parseForm(text);
    }

    /** Collapses repeated slashes and drops a trailing slash. */
    static String normalise(String p) {
        if (p == null || p.isEmpty()) return "/";
        p = p.replaceAll("/{2,}", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    String header(String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    /** First value of a parameter, or "" when absent. */
    String p(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() || v.get(0) == null ? "" : v.get(0);
    }

    boolean has(String name) { return params.containsKey(name); }

    List<String> all(String name) { return params.getOrDefault(name, new ArrayList<>()); }

    Integer intOrNull(String name) {
        String v = p(name).trim();
        if (v.isEmpty()) return null;
        try { return (int) Double.parseDouble(v); } catch (NumberFormatException e) { return null; }
    }

    int i(String name, int def) { Integer v = intOrNull(name); return v == null ? def : v; }

    double d(String name, double def) {
        try { return Double.parseDouble(p(name).trim()); } catch (NumberFormatException e) { return def; }
    }

    /** Accepts true/false, 1/0, yes/no, on/off. */
    boolean bool(String name, boolean def) {
        String v = p(name).trim().toLowerCase(Locale.ROOT);
        if (v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("on")) return true;
        if (v.equals("false") || v.equals("0") || v.equals("no") || v.equals("off")) return false;
        return def;
    }

    /** An int list given as repeated keys, a JSON array or a comma list. */
    List<Integer> intList(String name) {
        List<Integer> out = new ArrayList<>();
        for (String v : all(name)) {
            String s = v.trim();
            if (s.startsWith("[")) s = s.substring(1, s.endsWith("]") ? s.length() - 1 : s.length());
            for (String t : s.split(",")) {
                t = t.trim().replace("\"", "");
                if (!t.isEmpty()) try { out.add((int) Double.parseDouble(t)); } catch (NumberFormatException ignored) { }
            }
        }
        return out;
    }

    /** The access token from the query/form/JSON, the access_token / X-Access-Token headers or a Bearer header. */
    String token() {
        if (!p("access_token").isEmpty()) return p("access_token");
        if (!header("access_token").isEmpty()) return header("access_token");
        if (!header("X-Access-Token").isEmpty()) return header("X-Access-Token");
        String auth = header("Authorization");
        if (auth.regionMatches(true, 0, "Bearer ", 0, 7)) return auth.substring(7).trim();
        return "";
    }

    private void add(String k, String v) {
        if (k.endsWith("[]")) k = k.substring(0, k.length() - 2);
        params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = dec(eq < 0 ? pair : pair.substring(0, eq)), v = eq < 0 ? "" : dec(pair.substring(eq + 1));
            // WBHttpAccesser may send its one JSON document under the empty key ("=<urlencoded json>").
            if (k.isEmpty() && v.trim().startsWith("{")) mergeJson(v.trim());
            else add(k, v);
        }
    }

    private static String dec(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private void mergeJson(String text) {
        JsonElement root;
        try { root = JsonParser.parseString(text); } catch (RuntimeException e) { return; }
        if (!root.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonNull()) continue;
            if (v.isJsonPrimitive()) add(e.getKey(), v.getAsString());
            else if (v instanceof JsonArray || v instanceof JsonObject) add(e.getKey(), v.toString());
        }
    }

    private void parseMultipart(byte[] body, String contentType) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = piece.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            String name = null, filename = null, ctype = "";
            for (String line : head.split("\r\n")) {
                String low = line.toLowerCase(Locale.ROOT);
                if (low.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                } else if (low.startsWith("content-type:")) ctype = line.substring(13).trim();
            }
            if (name != null) {
                // Text parts arrive with content type multipart/form-data too, so only a filename marks a file.
                if (filename != null) files.put(name, new Part(name, filename, ctype, data));
                else add(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String line, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(line);
        if (m.find()) return m.group(1);
        m = java.util.regex.Pattern.compile("(?i)(?:^|[;\\s])" + key + "=([^;\\s]*)").matcher(line);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
