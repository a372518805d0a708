// Part of the replacement server for the app's backend and video platform, which can't be had here.
package replacementserver;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The video platform (file-platform.stream.co.jp): upload key, upload, metadata edit, media GETs; and
 * app-backend.example's save-uploadkey-eid callback that the platform calls when a movie is transcoded.
 */
final class JStreamRoutes {
    private JStreamRoutes() { }

    private static final Pattern CALLBACK = Pattern.compile("/api/save-uploadkey-eid/([^/]*)/([^/]*)/([^/]*)/([^/]*)/?$");

    static void register(Router r, State s) {
        r.add("GET|POST", "/WriteApiLocation.aspx", (q, g) -> {
            if (q.p("cid").isEmpty() || q.p("API").isEmpty()) return Res.fail(403, "cid and API required");
            State.Upload u = new State.Upload();
            u.upkey = State.hex(16); u.created = State.now();
            s.uploads.put(u.upkey, u);
            return Res.text(u.upkey);
        });
        r.add("POST", "/writeapi/upload/{key}", (q, g) -> upload(s, q, g[0]));
        r.add("POST|PUT", "/writeapi/edit/{key}", (q, g) -> edit(s, q, g[0]));
        r.add("GET|POST", "/api/save-uploadkey-eid/{upkey}/{identifierkey}/{userId}/{eid}", (q, g) -> {
            State.Upload u = s.completeUpload(g[0], g[1], parseInt(g[2]), g[3]);
            if (u == null) return Res.fail(404, "no upload for key " + g[0]);
            return Res.json(Res.o("error_code", 0, "mid", u.mid, "upkey", u.upkey, "identifierkey", u.identifierkey, "eid", u.eid));
        });
        r.add("GET", "/media/{mid}/movie.mp4", (q, g) -> {
            State.Movie m = s.movies.get(parseInt(g[0]));
            if (m == null || m.file == null) return Res.fail(404, "no movie " + g[0]);
            return file(q, m.file, "video/mp4");
        });
        r.add("GET", "/media/{mid}/thumbnail.jpg", (q, g) -> {
            State.Movie m = s.movies.get(parseInt(g[0]));
            if (m == null) return Res.fail(404, "no movie " + g[0]);
            return new Res(200, "image/jpeg", State.thumbnail(m.mid));
        });
        r.add("GET", "/media/voice/{id}.m4a", (q, g) -> {
            for (State.Game x : s.games) if (String.valueOf(x.id).equals(g[0]) && x.voiceFile != null) return file(q, x.voiceFile, "audio/mp4");
            return Res.fail(404, "no voice file " + g[0]);
        });
    }

    static int parseInt(String v) {
        try { return Integer.parseInt(v.trim()); } catch (RuntimeException e) { return -1; }
    }

    private static Res upload(State s, Req q, String key) throws Exception {
        State.Upload up = s.uploads.get(key);
        if (up == null) return Res.fail(404, "unknown upload key");
        if (up.mid != 0) return Res.fail(409, "upload key already used");
        Req.Part file = q.files.get("movie");
        if (file == null && !q.files.isEmpty()) file = q.files.values().iterator().next();
        if (file == null || file.data.length == 0) return Res.fail(400, "multipart part 'movie' (the file) required");
        String kw = q.p("api_keywords").replace(',', ';');
        if (kw.isEmpty()) return Res.fail(400, "api_keywords required");

        Matcher cb = CALLBACK.matcher(q.p("callback"));
        boolean hasCallback = cb.find();
        State.User owner = hasCallback ? s.userById(parseInt(cb.group(3))) : null;
        if (owner == null) owner = s.userForKeyword(kw.split(";")[0]);
        if (owner != null && owner.idFormat.isEmpty()) owner.idFormat = kw.split(";")[0];

        State.Movie m = new State.Movie();
        m.mid = s.newMid(); m.userId = owner == null ? 0 : owner.id; m.upkey = key;
        m.title = q.p("title").isEmpty() ? file.filename : q.p("title");
        m.description = q.p("description"); m.apiKeywords = kw; m.fileName = file.filename;
        m.activeFlg = q.i("active_flg", 1);
        m.meta1 = meta(q.p("custom_metadata1")); m.meta2 = q.p("custom_metadata2"); m.meta3 = q.p("custom_metadata3");
        m.insertDate = State.now(); m.updateDate = m.insertDate;
        m.file = s.saveBlob("movie-" + m.mid + ".mp4", file.data);
        m.readyAt = System.currentTimeMillis() + Math.max(0, s.processingMs);
        s.movies.put(m.mid, m);

        up.mid = m.mid; up.userId = m.userId; up.status = "processing";
        if (hasCallback) { up.identifierkey = cb.group(2); up.eid = cb.group(4); }
        if (s.processingMs == 0) s.completeUpload(key, up.identifierkey, up.userId, up.eid);
        return Res.json(Res.o("error_code", 0, "mid", m.mid, "progress", m.ready ? 100 : 0));
    }

    /** A date-like value is normalised to yyyy/MM/dd HH:mm:ss; anything else is kept as sent. */
    private static String meta(String v) {
        String t = State.slash(v);
        return t.isEmpty() ? v : t;
    }

    private static Res edit(State s, Req q, String key) {
        if (!s.uploads.containsKey(key)) return Res.fail(404, "unknown upload key");
        State.Movie m = s.movies.get(parseInt(q.p("mid")));
        if (m == null) return Res.fail(404, "movie " + q.p("mid") + " not found");
        boolean delete = q.has("active_flg") && q.i("active_flg", 1) == 0;
        if (delete && m.activeFlg == 0)
            return Res.json(Res.o("error_code", 11199, "message", "movie already deleted", "mid", String.valueOf(m.mid), "progress", 100));
        if (q.has("title")) m.title = q.p("title");
        if (q.has("description")) m.description = q.p("description");
        if (q.has("api_keywords")) m.apiKeywords = q.p("api_keywords").replace(',', ';');
        if (q.has("custom_metadata1")) m.meta1 = meta(q.p("custom_metadata1"));
        if (q.has("custom_metadata2")) m.meta2 = q.p("custom_metadata2");
        if (q.has("custom_metadata3")) m.meta3 = q.p("custom_metadata3");
        if (q.has("active_flg")) m.activeFlg = q.i("active_flg", 1) == 0 ? 0 : 1;
        m.updateDate = State.now();
        return Res.json(Res.o("error_code", 0, "mid", String.valueOf(m.mid), "progress", 100));
    }

    /** Serves a stored file with Content-Length, honouring a single "Range: bytes=a-b". */
    static Res file(Req q, Path p, String type) throws Exception {
        byte[] all = Files.readAllBytes(p);
        Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(q.header("Range"));
        if (!m.matches() || all.length == 0 || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
            Res r = new Res(200, type, all);
            r.headers.put("Accept-Ranges", "bytes");
            return r;
        }
        long a, b;
        if (m.group(1).isEmpty()) { a = Math.max(0, all.length - Long.parseLong(m.group(2))); b = all.length - 1; }
        else { a = Long.parseLong(m.group(1)); b = m.group(2).isEmpty() ? all.length - 1 : Math.min(all.length - 1, Long.parseLong(m.group(2))); }
        if (a >= all.length || a > b) {
            Res r = Res.fail(416, "range not satisfiable");
            r.headers.put("Content-Range", "bytes */" + all.length);
            return r;
        }
        Res r = new Res(206, type, java.util.Arrays.copyOfRange(all, (int) a, (int) b + 1));
        r.headers.put("Content-Range", "bytes " + a + "-" + b + "/" + all.length);
        r.headers.put("Accept-Ranges", "bytes");
        return r;
    }
}
