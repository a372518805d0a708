// Part of the replacement server for the app's backend and video platform, which can't be had here.
package replacementserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** {base}: voice and fingers game results: create, re-upload, list, read one, update (/api/game_result). */
final class GameRoutes {
    private GameRoutes() { }

    private static final Pattern VOICE_NAME = Pattern.compile("smailee_(.+)_\\d{4}_\\d{2}_\\d{2}_\\d{2}_\\d{2}_\\d{2}\\.[A-Za-z0-9]+");

    static void register(Router r, State s) {
        r.add("POST", "/api/game_result/fingers", (q, g) -> {
            // Fingers re-upload (offline-sync second step): empty body, no identity; it creates nothing.
            if (!q.has("measured_date")) return Res.json(Res.o("error_code", 0, "message", "nothing to store"));
            State.Game x = create(s, q, "fingers");
            x.timeLimit = q.i("time_limit", 0); x.usedHand = q.i("used_hand", 0); x.distance = q.d("distance", 0);
            x.illustration = q.intList("illustration");
            if (x.timeLimit < 1 || x.timeLimit > 3) return Res.fail(400, "time_limit must be 1, 2 or 3");
            if (x.usedHand != 1 && x.usedHand != 2) return Res.fail(400, "used_hand must be 1 or 2");
            for (int i : x.illustration) if (i < 1 || i > 12) return Res.fail(400, "illustration values must be 1..12");
            x.currentTime = q.d("current_time", new int[]{0, 15, 30, 60}[x.timeLimit]);
            s.games.add(x);
            return Res.json(Res.o("error_code", 0, "game_result_id", x.id));
        });
        r.add("POST", "/api/game_result/voice", (q, g) -> {
            Req.Part file = q.files.get("voice");
            if (file == null && !q.files.isEmpty()) file = q.files.values().iterator().next();
            if (!q.has("measured_date")) return reupload(s, q, file); // the voice re-upload
            State.Game x = create(s, q, "voice");
            x.duration = q.d("duration", 0); x.maxDb = q.d("max_db", 0); x.averageDb = q.d("average_db", 0);
            x.environmentDb = q.d("environment_db", 0);
            if (file != null && file.data.length > 0) x.voiceFile = s.saveBlob("voice-" + x.id + ".m4a", file.data);
            s.games.add(x);
            return Res.json(Res.o("error_code", 0, "game_result_id", x.id));
        });
        r.add("GET", "/api/game_result", (q, g) -> {
            State.User u = s.requireCaller(q);
            String type = q.p("game_type").isEmpty() ? "all" : q.p("game_type");
            List<State.Game> list = new ArrayList<>();
            for (State.Game x : s.games)
                if (x.userId == u.id && x.deleted == 0 && (type.equals("all") || type.equals(x.type))) list.add(x);
            list.sort(Comparator.comparing((State.Game x) -> x.measuredDate).thenComparingInt(x -> x.id).reversed());
            List<Object> out = new ArrayList<>();
            for (State.Game x : list) {
                Map<String, Object> m = Res.o("game_result_id", x.id, "measured_date", State.iso(x.measuredDate),
                        "wish_flg", x.wishFlg, "game_type", x.type);
                if (x.type.equals("voice")) { m.put("max_db", x.maxDb); m.put("average_db", x.averageDb); m.put("voice_duration", x.duration); }
                else { m.put("fingers_distance", x.distance); m.put("time_limit", x.timeLimit); m.put("used_hand", x.usedHand); }
                if (!x.offlineId.isEmpty()) m.put("game_result_offline_id", x.offlineId);
                out.add(m);
            }
            return Res.json(Res.o("error_code", 0, "result", out));
        });
        for (String type : new String[]{"fingers", "voice"}) {
            r.add("GET", "/api/game_result/" + type + "/{id}", (q, g) -> {
                State.User u = s.requireCaller(q);
                State.Game x = find(s, u, type, g[0]);
                Map<String, Object> m = Res.o("game_id", String.valueOf(x.id), "measured_date", State.iso(x.measuredDate),
                        "wish_flg", x.wishFlg, "start_date", u.startDate, "mid", "");
                if (type.equals("fingers")) {
                    m.put("time_limit", x.timeLimit); m.put("current_time", x.currentTime); m.put("distance", x.distance);
                    m.put("used_hand", x.usedHand); m.put("illustration", x.illustration);
                } else {
                    m.put("duration", x.duration); m.put("environment_db", x.environmentDb); m.put("max_db", x.maxDb);
                    m.put("average_db", x.averageDb); m.put("file_path", s.voiceUrl(x));
                }
                return Res.json(Res.o("error_code", 0, "game_result_id", x.id, "result", m));
            });
            r.add("PUT|POST", "/api/game_result/" + type + "/{id}", (q, g) -> {
                State.Game x = find(s, s.requireCaller(q), type, g[0]);
                if (q.has("wish_flg")) x.wishFlg = q.bool("wish_flg", x.wishFlg);
                if (q.has("deleted")) x.deleted = q.bool("deleted", false) ? 1 : 0;
                return Res.json(Res.o("error_code", 0, "game_result_id", x.id));
            });
        }
    }

    private static State.Game create(State s, Req q, String type) {
        State.User u = s.requireCaller(q);
        LocalDateTime t = State.parse(q.p("measured_date"), State.JST);
        if (t == null) throw new Res.Fail(400, "measured_date must be yyyy/MM/dd HH:mm:ss");
        State.Game x = new State.Game();
        x.id = s.newId(); x.userId = u.id; x.type = type; x.measuredDate = t.format(State.SLASH);
        x.wishFlg = q.bool("wish_flg", false); x.offlineId = q.p("game_result_offline_id");
        return x;
    }

    private static State.Game find(State s, State.User u, String type, String id) {
        for (State.Game x : s.games)
            if (x.userId == u.id && x.type.equals(type) && x.deleted == 0 && String.valueOf(x.id).equals(id)) return x;
        throw new Res.Fail(404, type + " result " + id + " not found");
    }

    /**
     * The voice re-upload: the voice file alone; the user comes from the token or the file name.
     * Never fails, never creates.
     */
    private static Res reupload(State s, Req q, Req.Part file) throws Exception {
        if (file == null || file.data.length == 0) return Res.json(Res.o("error_code", 0, "message", "no file"));
        State.User u = s.caller(q, false);
        Matcher m = VOICE_NAME.matcher(file.filename);
        if (u == null && m.matches()) u = s.userForKeyword(m.group(1));
        if (u == null) return Res.json(Res.o("error_code", 0, "message", "no user for " + file.filename));
        if (m.matches() && u.idFormat.isEmpty()) u.idFormat = m.group(1);
        State.Game target = null;
        for (State.Game x : s.games)
            if (x.userId == u.id && x.type.equals("voice") && x.deleted == 0 && x.voiceFile == null
                    && (target == null || x.measuredDate.compareTo(target.measuredDate) >= 0)) target = x;
        if (target == null) return Res.json(Res.o("error_code", 0, "message", "every voice result already has its file"));
        target.voiceFile = s.saveBlob("voice-" + target.id + ".m4a", file.data);
        return Res.json(Res.o("error_code", 0, "game_result_id", target.id, "message", "file attached"));
    }
}
