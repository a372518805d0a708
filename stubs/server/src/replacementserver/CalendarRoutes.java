// Part of the replacement server for the app's backend and video platform, which can't be had here.
package replacementserver;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** {base}/api/calendars: list the days, add, edit or delete a visit, link or unlink a movie. */
final class CalendarRoutes {
    private CalendarRoutes() { }

    /** One dated item: a hospital visit or a movie. */
    private static final class Item {
        final LocalDateTime when; final State.Visit visit; final State.Movie movie;
        Item(LocalDateTime w, State.Visit v, State.Movie m) { when = w; visit = v; movie = m; }
    }

    static void register(Router r, State s) {
        r.add("GET", "/api/calendars", (q, g) -> list(s, q));
        r.add("POST", "/api/calendars", (q, g) -> q.p("mid").isEmpty() ? addVisit(s, q) : linkMovie(s, q));
        r.add("PUT|POST", "/api/calendars/{id}", (q, g) -> {
            State.Visit v = visit(s, s.requireCaller(q), g[0]);
            if (q.has("visit_date")) {
                LocalDateTime t = State.parse(q.p("visit_date"), State.JST);
                if (t == null) return Res.fail(400, "visit_date must be yyyy/MM/dd HH:mm:ss");
                v.visitDate = t.format(State.SLASH);
            }
            if (q.has("dosage_flg")) v.dosageFlg = q.bool("dosage_flg", false) ? 1 : 0;
            if (q.has("hospital_name")) v.hospitalName = q.p("hospital_name");
            if (q.has("memo")) v.memo = q.p("memo");
            return Res.json(Res.o("error_code", 0, "calendar_id", String.valueOf(v.id), "detail", Res.o("insertId", v.id, "code", "200Z0001", "message", "updated")));
        });
        r.add("DELETE", "/api/calendars/movie/{mid}", (q, g) -> {
            State.User u = s.requireCaller(q);
            int before = s.movieLinks.size();
            s.movieLinks.removeIf(l -> l.userId == u.id && String.valueOf(l.mid).equals(g[0]));
            if (before == s.movieLinks.size()) return Res.fail(404, "movie " + g[0] + " has no calendar link");
            return Res.json(Res.o("error_code", 0, "message", "calendar link of movie " + g[0] + " deleted"));
        });
        r.add("DELETE", "/api/calendars/{id}", (q, g) -> {
            State.Visit v = visit(s, s.requireCaller(q), g[0]);
            s.visits.remove(v);
            return Res.json(Res.o("error_code", 0, "message", "visit " + v.id + " deleted"));
        });
    }

    private static State.Visit visit(State s, State.User u, String id) {
        for (State.Visit v : s.visits) if (v.userId == u.id && String.valueOf(v.id).equals(id)) return v;
        throw new Res.Fail(404, "calendar entry " + id + " not found");
    }

    private static Res addVisit(State s, Req q) {
        State.User u = s.requireCaller(q);
        LocalDateTime t = State.parse(q.p("visit_date"), State.JST);
        if (t == null) return Res.fail(400, "visit_date (yyyy/MM/dd HH:mm:ss) required");
        State.Visit v = new State.Visit();
        v.id = s.newId(); v.userId = u.id; v.visitDate = t.format(State.SLASH);
        v.dosageFlg = q.bool("dosage_flg", false) ? 1 : 0;
        v.hospitalName = q.p("hospital_name"); v.memo = q.p("memo");
        s.visits.add(v);
        return Res.json(Res.o("error_code", 0, "calendar_id", String.valueOf(v.id), "detail", Res.o("insertId", v.id, "code", "200Z0001", "message", "created")));
    }

    private static Res linkMovie(State s, Req q) {
        State.User u = s.requireCaller(q);
        State.Movie m = s.movies.get(q.i("mid", -1));
        if (m == null || m.userId != u.id) return Res.fail(404, "movie " + q.p("mid") + " not found");
        String date = "";
        for (String k : new String[]{"visit_date", "date", "metadata1", "display_date"}) if (date.isEmpty()) date = State.slash(q.p(k));
        if (date.isEmpty()) date = State.slash(m.meta1.isEmpty() ? m.insertDate : m.meta1);
        s.movieLinks.removeIf(l -> l.userId == u.id && l.mid == m.mid);
        State.MovieLink l = new State.MovieLink();
        l.userId = u.id; l.mid = m.mid; l.date = date;
        s.movieLinks.add(l);
        return Res.json(Res.o("error_code", 0, "detail", Res.o("insertId", m.mid, "code", "200Z0001", "message", "linked")));
    }

    private static LocalDateTime movieDate(State s, State.Movie m) {
        for (State.MovieLink l : s.movieLinks) if (l.mid == m.mid && l.userId == m.userId) return State.parse(l.date, State.JST);
        LocalDateTime t = State.parse(m.meta1, State.JST);
        return t != null ? t : State.parse(m.insertDate, State.JST);
    }

    private static Res list(State s, Req q) {
        State.User u = s.requireCaller(q);
        String filter = q.p("filter_type").trim().toUpperCase();
        String[] names = {"ALL", "FREE", "EXERCISE", "VIDEO_EDIT", "VISIT_HOSPITAL", "WISH"};
        if (filter.matches("\\d")) filter = names[Math.min(5, Integer.parseInt(filter))];
        if (filter.isEmpty()) filter = "ALL";
        String result = q.p("result_type").trim().toUpperCase();
        if (result.equals("1")) result = "NEWEST_MONTH"; else if (result.equals("2")) result = "NEWEST_YEAR";
        List<String> cats = new ArrayList<>();
        for (String c : q.p("category_name").split(",")) if (!c.trim().isEmpty()) cats.add(c.trim());

        List<Item> items = new ArrayList<>();
        if (filter.equals("ALL") || filter.equals("VISIT_HOSPITAL"))
            for (State.Visit v : s.visits) if (v.userId == u.id) items.add(new Item(State.parse(v.visitDate, State.JST), v, null));
        if (!filter.equals("VISIT_HOSPITAL"))
            for (State.Movie m : s.visibleMovies(u.id)) {
                State.Extra x = s.extraForMid(m.mid);
                boolean keep;
                switch (filter) {
                    case "FREE": keep = m.keyword(1).equals("自由"); break;
                    case "EXERCISE": keep = cats.isEmpty() ? !m.keyword(2).isEmpty() && !m.keyword(2).equals("null") : cats.contains(m.keyword(2)); break;
                    case "VIDEO_EDIT": keep = !m.meta2.isEmpty() || (x != null && x.editedFlg == 1); break;
                    case "WISH": keep = x != null && x.wishFlg; break;
                    default: keep = true;
                }
                LocalDateTime t = movieDate(s, m);
                if (keep && t != null) items.add(new Item(t, null, m));
            }
        items.removeIf(i -> i.when == null);

        LocalDateTime from = State.parse(q.p("created_from"), ZoneOffset.UTC), to = State.parse(q.p("created_to"), ZoneOffset.UTC);
        if (result.startsWith("NEWEST")) {
            int len = result.equals("NEWEST_YEAR") ? 4 : 7; // period key: yyyy or yyyy-MM
            String limit = from == null ? null : from.toString().substring(0, len), chosen = null;
            for (Item i : items) {
                String k = i.when.toString().substring(0, len);
                if ((limit == null || k.compareTo(limit) <= 0) && (chosen == null || k.compareTo(chosen) > 0)) chosen = k;
            }
            final String c = chosen;
            items.removeIf(i -> c == null || !i.when.toString().startsWith(c));
        } else {
            items.removeIf(i -> (from != null && i.when.isBefore(from)) || (to != null && !i.when.isBefore(to)));
        }

        // dosage_count: ordinal of a dosage visit among all of the user's dosage visits
        List<State.Visit> dosage = new ArrayList<>();
        for (State.Visit v : s.visits) if (v.userId == u.id && v.dosageFlg == 1) dosage.add(v);
        dosage.sort(Comparator.comparing((State.Visit v) -> v.visitDate).thenComparingInt(v -> v.id));

        TreeMap<String, List<Item>> days = new TreeMap<>(Comparator.reverseOrder());
        for (Item i : items) days.computeIfAbsent(i.when.toLocalDate().toString(), k -> new ArrayList<>()).add(i);
        List<Object> out = new ArrayList<>();
        for (List<Item> day : days.values()) {
            day.sort(Comparator.comparing((Item i) -> i.when).reversed());
            List<Object> movies = new ArrayList<>();
            List<State.Visit> dayVisits = new ArrayList<>();
            for (Item i : day) if (i.movie != null) movies.add(s.videoJson(i.movie)); else dayVisits.add(i.visit);
            if (dayVisits.isEmpty()) out.add(entry(null, 0, movies));
            for (int k = 0; k < dayVisits.size(); k++) {
                State.Visit v = dayVisits.get(k);
                out.add(entry(v, v.dosageFlg == 1 ? dosage.indexOf(v) + 1 : 0, k == 0 ? movies : new ArrayList<>()));
            }
        }
        return Res.json(Res.o("error_code", 0, "uploadkeys", out));
    }

    private static Map<String, Object> entry(State.Visit v, int dosageCount, List<Object> movies) {
        return Res.o("calendar_id", v == null ? "" : String.valueOf(v.id), "visit_date", v == null ? "" : v.visitDate,
                "dosage_flg", v == null ? 0 : v.dosageFlg, "dosage_count", dosageCount,
                "hospital_name", v == null ? "" : v.hospitalName, "memo", v == null ? "" : v.memo, "movie_keys", movies);
    }
}
