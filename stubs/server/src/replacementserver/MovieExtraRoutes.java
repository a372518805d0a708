// Part of the replacement server for the app's backend and video platform, which can't be had here.
package replacementserver;

import java.util.Map;

/** {base}: create a movie extra (eid) before an upload, update it by mid after an edit (/api/movie_extra). */
final class MovieExtraRoutes {
    private MovieExtraRoutes() { }

    static void register(Router r, State s) {
        r.add("POST", "/api/movie_extra", (q, g) -> {
            State.User u = s.requireCaller(q);
            State.Extra x = new State.Extra();
            x.eid = s.newId(); x.userId = u.id;
            apply(x, q);
            s.extras.add(x);
            return Res.json(json(x));
        });
        r.add("PUT|POST", "/api/movie_extra/{mid}", (q, g) -> {
            State.User u = s.requireCaller(q);
            State.Movie m = s.movies.get(parseInt(g[0]));
            if (m == null || m.userId != u.id) return Res.fail(404, "movie " + g[0] + " not found");
            State.Extra x = s.extraForMid(m.mid);
            if (x == null) { x = new State.Extra(); x.eid = s.newId(); x.userId = u.id; x.mid = m.mid; s.extras.add(x); }
            apply(x, q);
            return Res.json(json(x));
        });
    }

    private static int parseInt(String v) {
        try { return Integer.parseInt(v); } catch (NumberFormatException e) { return -1; }
    }

    private static void apply(State.Extra x, Req q) {
        if (q.has("description")) x.description = q.p("description");
        if (q.has("wish_flg")) x.wishFlg = q.bool("wish_flg", x.wishFlg);
        if (q.has("category_name")) x.categoryName = q.p("category_name");
        if (q.has("movie_category")) x.movieCategory = q.p("movie_category");
        if (q.has("exercise_check")) x.exerciseCheck = q.p("exercise_check");
        if (q.has("edited_flg")) x.editedFlg = q.bool("edited_flg", false) ? 1 : 0;
    }

    private static Map<String, Object> json(State.Extra x) {
        return Res.o("error_code", 0, "uid", String.valueOf(x.userId), "id", String.valueOf(x.eid),
                "edited_flg", String.valueOf(x.editedFlg), "movie_category", x.movieCategory,
                "category_name", x.categoryName, "exercise_check", x.exerciseCheck, "description", x.description,
                "wish_flg", x.wishFlg);
    }
}
