// Part of the replacement server for the app's backend and video platform, which can't be had here.
package replacementserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Everything the server knows, in memory for the life of the process.
 * All access happens while holding this object's monitor (the router and the accessors lock it).
 */
public final class State {
    public static final ZoneId JST = ZoneId.of("Asia/Tokyo");
    static final DateTimeFormatter SLASH = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final SecureRandom RND = new SecureRandom();

    public static final class User {
        public int id; public String email = "", phoneno = "", passwordHash = "", confirmCode = "";
        public String welvovanUserId = "", idFormat = "", created, modified;
        public int registrationStatus = 1; // 1 unverified, 2 verified
        public int notificationFlg = 1, gameNotificationFlg = 1, visitNotificationFlg = 1;
        public String startDate = "";
    }
    public static final class Token { public int id, userId; public String token, created, expires; public boolean revoked; }
    public static final class PushToken { public int id, userId; public String token, packageName, os, tag, created; }
    public static final class Child {
        public int id, userId, sex, smaType; public boolean treatmentFlg;
        public String nameGiven = "", nameFamily = "", birthMonth = "", medicineMemo = "", created, modified;
    }
    public static final class Category { public int id, userId; public String name, description, created; }
    public static final class Upload {
        public String upkey, identifierkey = "", eid = "", status = "issued", created; // issued, processing, done
        public int mid, userId;
    }
    public static final class Movie {
        public int mid, userId, activeFlg = 1; public long duration, readyAt; public boolean ready;
        public String title = "", description = "", apiKeywords = "", meta1 = "", meta2 = "", meta3 = "";
        public String insertDate, updateDate, upkey, fileName = ""; public Path file;
        public List<String> keywords() { return Arrays.asList(apiKeywords.split(";", -1)); }
        public String keyword(int i) { List<String> k = keywords(); return i < k.size() ? k.get(i) : ""; }
    }
    public static final class Extra {
        public int eid, userId, mid, editedFlg; public boolean wishFlg;
        public String movieCategory = "", categoryName = "", exerciseCheck = "", description = "";
    }
    public static final class Visit { public int id, userId, dosageFlg; public String visitDate, hospitalName = "", memo = ""; }
    public static final class MovieLink { public int userId, mid; public String date; }
    public static final class Game {
        public int id, userId, deleted, timeLimit, usedHand; public String type, measuredDate, offlineId = "";
        public boolean wishFlg; public double duration, maxDb, averageDb, environmentDb, distance, currentTime;
        public List<Integer> illustration = new ArrayList<>(); public Path voiceFile;
    }
    public static final class Staff { public String code, nameFamily, nameGiven, facilityName; }
    public static final class Disclosure { public int userId, deleted; public String code; }

    final List<User> users = new ArrayList<>();
    final List<Token> tokens = new ArrayList<>();
    final List<PushToken> pushTokens = new ArrayList<>();
    final List<Child> children = new ArrayList<>();
    final List<Category> categories = new ArrayList<>();
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    final Map<Integer, Movie> movies = new LinkedHashMap<>();
    final List<Extra> extras = new ArrayList<>();
    final List<Visit> visits = new ArrayList<>();
    final List<MovieLink> movieLinks = new ArrayList<>();
    final List<Game> games = new ArrayList<>();
    final Map<String, Staff> staff = new LinkedHashMap<>();
    final List<Disclosure> disclosures = new ArrayList<>();
    private int nextId = 1;
    private int nextMid = 100001;

    final Path blobDir;
    final String mediaBase;
    /**
     * Milliseconds from upload to "transcoded"; 0 = at once, negative = only finishProcessing() or the
     * save-uploadkey-eid callback.
     */
    final long processingMs;

    State(int port, long processingMs) throws IOException {
        this.blobDir = Files.createTempDirectory("replacement-server-blobs");
        this.blobDir.toFile().deleteOnExit();
        this.mediaBase = "https://file-platform.stream.co.jp" + (port == 443 ? "" : ":" + port);
        this.processingMs = processingMs;
        seedStaff("R-12-3456", "田中", "太郎", "田中クリニック");
        seedStaff(String.format("R-%02d-%04d", 10 + RND.nextInt(90), RND.nextInt(10000)), "佐藤", "花子", "さくら小児科");
        seedStaff(String.format("P-%02d-%04d", 10 + RND.nextInt(90), RND.nextInt(10000)), "鈴木", "一郎", "みどりリハビリテーション");
    }

    private void seedStaff(String code, String family, String given, String facility) {
        Staff s = new Staff(); s.code = code; s.nameFamily = family; s.nameGiven = given; s.facilityName = facility;
        staff.put(code, s);
        ReplacementServer.log("medical staff code " + code + ": " + family + " " + given + " (" + facility + ")");
    }

    int newId() { return nextId++; }
    int newMid() { return nextMid++; }

    static String now() { return LocalDateTime.now(JST).format(SLASH); }

    static String hex(int bytes) {
        byte[] b = new byte[bytes]; RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String sha256(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private static final Pattern DATE = Pattern.compile(
            "(\\d{4})[/.-](\\d{1,2})[/.-](\\d{1,2})(?:[ T](\\d{1,2}):(\\d{2})(?::(\\d{2})(?:\\.\\d+)?)?)?\\s*(Z|[+-]\\d{2}:?\\d{2})?");

    /** Parses slash, dot or ISO dates; a value without an offset is taken in zone {@code assume}. Result in JST. */
    static LocalDateTime parse(String s, ZoneId assume) {
        if (s == null) return null;
        Matcher m = DATE.matcher(s.trim());
        if (!m.lookingAt()) return null;
        try {
            LocalDateTime t = LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                    m.group(4) == null ? 0 : Integer.parseInt(m.group(4)), m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                    m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
            ZoneId zone = m.group(7) == null ? assume : ZoneOffset.of(m.group(7).equals("Z") ? "Z" : m.group(7).length() == 5
                    ? m.group(7).substring(0, 3) + ":" + m.group(7).substring(3) : m.group(7));
            return ZonedDateTime.of(t, zone).withZoneSameInstant(JST).toLocalDateTime();
        } catch (RuntimeException e) { return null; }
    }

    static String slash(String s) { LocalDateTime t = parse(s, JST); return t == null ? "" : t.format(SLASH); }
    static String iso(String s) { LocalDateTime t = parse(s, JST); return t == null ? "" : t.format(ISO); }

    // ---- users and identity ----

    User userByLogin(String emailOrPhone) {
        String k = emailOrPhone == null ? "" : emailOrPhone.trim();
        if (k.isEmpty()) return null;
        for (User u : users) if (k.equalsIgnoreCase(u.email) || k.equals(u.phoneno)) return u;
        return null;
    }

    User userById(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    Token tokenRecord(String token) {
        for (Token t : tokens) if (t.token.equals(token)) return t;
        return null;
    }

    Token issueToken(User u) {
        Token t = new Token();
        t.id = newId(); t.userId = u.id; t.token = hex(20); t.created = now();
        t.expires = LocalDateTime.now(JST).plusDays(30).format(SLASH);
        tokens.add(t);
        return t;
    }

    /** The caller: a live access token, else an explicit numeric user_id; null if neither names a user. */
    User caller(Req q, boolean allowRevokedToken) {
        String tok = q.token();
        if (!tok.isEmpty()) {
            Token t = tokenRecord(tok);
            if (t != null && (!t.revoked || allowRevokedToken)) return userById(t.userId);
        }
        Integer id = q.intOrNull("user_id");
        return id == null ? null : userById(id);
    }

    User requireCaller(Req q) {
        User u = caller(q, false);
        if (u == null) throw new Res.Fail(401, "invalid or missing access token");
        return u;
    }

    /** The user whose id format (getAppUserIdFormat) is this keyword; learned at upload, else by the digits. */
    User userForKeyword(String kw) {
        if (kw == null || kw.isEmpty()) return null;
        for (User u : users) if (kw.equals(u.idFormat)) return u;
        String digits = kw.replaceAll("\\D", "");
        if (digits.isEmpty() || digits.length() > 9) return null;
        User u = userById(Integer.parseInt(digits));
        return u != null && u.idFormat.isEmpty() ? u : null;
    }

    // ---- blobs ----

    Path saveBlob(String name, byte[] data) throws IOException {
        Path p = blobDir.resolve(name);
        Files.write(p, data);
        p.toFile().deleteOnExit();
        return p;
    }

    String movieUrl(Movie m) { return mediaBase + "/media/" + m.mid + "/movie.mp4"; }
    String thumbUrl(Movie m) { return mediaBase + "/media/" + m.mid + "/thumbnail.jpg"; }
    String voiceUrl(Game g) { return g.voiceFile == null ? "" : mediaBase + "/media/voice/" + g.id + ".m4a"; }

    // ---- uploads: processing -> done (upload -> save-uploadkey-eid callback) ----

    /** Marks due uploads as transcoded; called before every request and accessor. */
    void tick() {
        long t = System.currentTimeMillis();
        for (Movie m : movies.values())
            if (!m.ready && processingMs >= 0 && m.readyAt <= t) {
                Upload u = uploads.get(m.upkey);
                completeUpload(m.upkey, u == null ? "" : u.identifierkey, u == null ? 0 : u.userId, u == null ? "" : u.eid);
            }
    }

    /**
     * The save-uploadkey-eid callback's bookkeeping: record the callback values, link eid -> mid,
     * mark the movie ready and the upload done.
     */
    Upload completeUpload(String upkey, String identifierkey, int userId, String eid) {
        Upload u = uploads.get(upkey);
        if (u == null || u.mid == 0) return null;
        if (identifierkey != null && !identifierkey.isEmpty() && !identifierkey.equals("null")) u.identifierkey = identifierkey;
        if (userId > 0 && userById(userId) != null) u.userId = userId;
        if (eid != null && !eid.isEmpty() && !eid.equals("null")) u.eid = eid;
        Movie m = movies.get(u.mid);
        if (m != null && !m.ready) {
            m.ready = true;
            m.duration = Math.max(1, mp4Seconds(m.file));
            m.updateDate = now();
        }
        for (Extra x : extras) if (String.valueOf(x.eid).equals(u.eid) && (u.userId == 0 || x.userId == u.userId)) x.mid = u.mid;
        u.status = "done";
        return u;
    }

    /** Duration in whole seconds from the MP4 'mvhd' box, 0 when the file has none. */
    static long mp4Seconds(Path file) {
        try {
            byte[] b = Files.readAllBytes(file);
            for (int i = 0; i + 32 < b.length; i++) {
                if (b[i] == 'm' && b[i + 1] == 'v' && b[i + 2] == 'h' && b[i + 3] == 'd') {
                    java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(b, i + 4, b.length - i - 4);
                    int version = bb.get() & 0xff; bb.position(bb.position() + 3);
                    long scale, dur;
                    if (version == 1) { bb.getLong(); bb.getLong(); scale = bb.getInt() & 0xffffffffL; dur = bb.getLong(); }
                    else { bb.getInt(); bb.getInt(); scale = bb.getInt() & 0xffffffffL; dur = bb.getInt() & 0xffffffffL; }
                    return scale == 0 ? 0 : (dur + scale - 1) / scale;
                }
            }
        } catch (Exception ignored) { }
        return 0;
    }

    /** A small JPEG whose colour derives from the movie id. */
    static byte[] thumbnail(int mid) {
        try {
            BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(Color.HSBtoRGB((mid % 37) / 37f, 0.5f, 0.8f)));
            g.fillRect(0, 0, 160, 90);
            g.setColor(Color.WHITE);
            g.drawString("movie " + mid, 10, 50);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return out.toByteArray();
        } catch (Exception e) { return new byte[0]; }
    }

    Extra extraForMid(int mid) {
        for (Extra x : extras) if (x.mid == mid) return x;
        return null;
    }

    /** A movie as WBVideoModel JSON. */
    Map<String, Object> videoJson(Movie m) {
        Extra x = extraForMid(m.mid);
        boolean merged = !m.meta2.isEmpty();
        String url = m.ready ? movieUrl(m) : "";
        return Res.o("mid", String.valueOf(m.mid), "title", m.title, "long_description", m.description,
                "api_keywords", m.apiKeywords, "thumbnail_url", m.ready ? thumbUrl(m) : "",
                "download_url", url, "download_url_ssl", url, "movie_permalink", "", "movie_url", Res.o("mb_sq", ""),
                "mb_sq", "", "insert_date", m.insertDate, "update_date", m.updateDate, "metadata1", m.meta1,
                "metadata3", m.meta3,
                "custom_metadata", Res.o("timestamp", m.meta1, "merged_video_id", m.meta2, "merged_video_timestamp", m.meta3),
                "active_flg", m.activeFlg, "duration", m.ready ? m.duration : 0L,
                "edited_flg", (x != null && x.editedFlg == 1) || merged ? 1 : 0, "visit_date", "",
                "wish_flg", x != null && x.wishFlg);
    }

    /** The movies of a user that are visible: active and transcoded. */
    List<Movie> visibleMovies(int userId) {
        List<Movie> out = new ArrayList<>();
        for (Movie m : movies.values()) if (m.userId == userId && m.activeFlg == 1 && m.ready) out.add(m);
        return out;
    }

    Map<String, Object> staffJson(Staff s, int deleted) {
        return Res.o("name_family", s.nameFamily, "name_given", s.nameGiven, "facility_name", s.facilityName,
                "code", s.code, "deleted", deleted);
    }
}
