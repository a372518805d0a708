// Part of the replacement server for the app's backend and video platform, which can't be had here.
package replacementserver;

import java.util.Map;

/** app.example: read, create, update the user's child (WBHttpAccesser: exact 200, string error_code). */
final class ChildRoutes {
    private ChildRoutes() { }

    static void register(Router r, State s) {
        r.add("GET", "/api/children", (q, g) -> read(s, q));
        // HttpURLConnection turns a GET with a body into a POST, so a POST naming no child field is the read.
        r.add("POST", "/api/children", (q, g) -> q.has("name_given") || q.has("name_family") || q.has("birth_month")
                || q.has("sex") ? create(s, q) : read(s, q));
        r.add("PUT|POST", "/api/children/{id}", (q, g) -> {
            State.Child c = null;
            for (State.Child x : s.children) if (String.valueOf(x.id).equals(g[0])) c = x;
            if (c == null) return err("not_found", "child " + g[0] + " not found");
            State.User caller = s.caller(q, false);
            if (caller != null && caller.id != c.userId) return err("forbidden", "not your child record");
            String bad = apply(c, q);
            if (bad != null) return err("invalid_parameter", bad);
            return Res.json(json(c));
        });
    }

    private static Res read(State s, Req q) {
        State.User u = s.caller(q, false);
        if (u == null) return err("user_not_found", "user unknown");
        State.Child c = find(s, u.id);
        if (c == null) { c = new State.Child(); c.userId = u.id; c.created = ""; c.modified = ""; } // id 0 = none yet
        return Res.json(Res.o("status", 200, "error_code", "", "error_message", "", "child", json(c)));
    }

    /** One child per user: a second create updates the existing record. */
    private static Res create(State s, Req q) {
        State.User u = s.caller(q, false);
        if (u == null) return err("user_not_found", "user unknown");
        State.Child c = find(s, u.id);
        boolean isNew = c == null;
        if (isNew) { c = new State.Child(); c.id = s.newId(); c.userId = u.id; c.created = State.now(); }
        String bad = apply(c, q);
        if (bad != null) return err("invalid_parameter", bad);
        if (isNew) s.children.add(c);
        return Res.json(json(c));
    }

    private static State.Child find(State s, int userId) {
        for (State.Child c : s.children) if (c.userId == userId) return c;
        return null;
    }

    private static Res err(String code, String message) {
        return Res.json(Res.o("status", 400, "error_code", code, "error_message", message, "message", message));
    }

    /** Copies the given fields; returns an error text or null. */
    private static String apply(State.Child c, Req q) {
        int sex = q.i("sex", c.sex), sma = q.i("sma_type", c.smaType);
        String birth = q.has("birth_month") ? q.p("birth_month").trim() : c.birthMonth;
        if (sex != 1 && sex != 2) return "sex must be 1 or 2";
        if (sma < 0 || sma > 3) return "sma_type must be 0..3";
        if (!birth.isEmpty() && !birth.matches("\\d{4}(0[1-9]|1[0-2])")) return "birth_month must be yyyyMM";
        c.sex = sex; c.smaType = sma; c.birthMonth = birth;
        if (q.has("name_given")) c.nameGiven = q.p("name_given");
        if (q.has("name_family")) c.nameFamily = q.p("name_family");
        if (q.has("medicine_memo")) c.medicineMemo = q.p("medicine_memo");
        c.treatmentFlg = q.bool("treatment_flg", c.treatmentFlg);
        c.modified = State.now();
        return null;
    }

    static Map<String, Object> json(State.Child c) {
        return Res.o("status", 200, "error_code", "", "error_message", "", "user_id", c.userId, "id", c.id,
                "name_given", c.nameGiven, "name_family", c.nameFamily, "sex", c.sex, "birth_month", c.birthMonth,
                "sma_type", c.smaType, "treatment_flg", c.treatmentFlg, "medicine_memo", c.medicineMemo,
                "created", c.created, "modified", c.modified);
    }
}
