// Part of the replacement server for the app's backend and video platform, which can't be had here.
package replacementserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** {base}: list, create, update and delete the user's own exercise categories (/api/categories). */
final class CategoryRoutes {
    private CategoryRoutes() { }

    static void register(Router r, State s) {
        r.add("GET", "/api/categories", (q, g) -> {
            State.User u = s.requireCaller(q);
            List<Object> out = new ArrayList<>();
            for (State.Category c : s.categories) if (c.userId == u.id) out.add(json(s, c)); // oldest first
            return Res.json(Res.o("error_code", 0, "uploadkeys", out));
        });
        r.add("POST", "/api/categories", (q, g) -> {
            State.User u = s.requireCaller(q);
            String name = q.p("category_name").trim();
            check(s, u, name, 0);
            State.Category c = new State.Category();
            c.id = s.newId(); c.userId = u.id; c.name = name; c.description = q.p("description"); c.created = State.now();
            s.categories.add(c);
            return Res.json(Res.o("error_code", 0, "category_id", c.id));
        });
        r.add("PUT|POST", "/api/categories/{id}", (q, g) -> {
            State.Category c = find(s, s.requireCaller(q), g[0]);
            if (q.has("category_name")) {
                String name = q.p("category_name").trim();
                check(s, s.userById(c.userId), name, c.id);
                c.name = name;
            }
            if (q.has("description")) c.description = q.p("description");
            return Res.json(Res.o("error_code", 0, "category_id", c.id));
        });
        r.add("DELETE", "/api/categories/{id}", (q, g) -> {
            State.Category c = find(s, s.requireCaller(q), g[0]);
            s.categories.remove(c);
            return Res.json(Res.o("error_code", 0, "category_id", c.id));
        });
    }

    private static void check(State s, State.User u, String name, int selfId) {
        if (name.isEmpty()) throw new Res.Fail(400, "カテゴリ名を入力してください (category name required)");
        for (State.Category c : s.categories)
            if (c.userId == u.id && c.id != selfId && c.name.equals(name))
                throw new Res.Fail(409, "同じ名前のカテゴリが既にあります (category name already used)");
    }

    private static State.Category find(State s, State.User u, String id) {
        for (State.Category c : s.categories) if (c.userId == u.id && String.valueOf(c.id).equals(id)) return c;
        throw new Res.Fail(404, "category " + id + " not found");
    }

    /** Duration and thumbnail come from the user's visible movies whose large category is this name. */
    private static Map<String, Object> json(State s, State.Category c) {
        long duration = 0; String thumb = "";
        for (State.Movie m : s.visibleMovies(c.userId))
            if (m.keyword(2).equals(c.name)) { duration += m.duration; thumb = s.thumbUrl(m); }
        return Res.o("category_id", c.id, "category_name", c.name, "description", c.description, "video_duration", duration,
                "image_thumbnail", thumb, "image_thumbnail_big", thumb, "image_gif", "", "doctor_recommend", false,
                "type_disease", 4, "category_id_type", 1, "exercise_type", 0);
    }
}
