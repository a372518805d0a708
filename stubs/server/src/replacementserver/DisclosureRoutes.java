// Part of the replacement server for the app's backend and video platform, which can't be had here.
package replacementserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * service.example: list, look up, register and release the user's links to seeded medical staff
 * (WBHttpAccesser: exact 200, string error_code).
 */
final class DisclosureRoutes {
    private DisclosureRoutes() { }

    static void register(Router r, State s) {
        r.add("GET", "/api/disclosures", (q, g) -> list(s, q));
        r.add("GET", "/api/disclosures/{code}", (q, g) -> {
            if (s.caller(q, false) == null) return err("user_not_found", "ユーザーが見つかりません (user unknown)");
            State.Staff st = s.staff.get(g[0].trim());
            if (st == null) return err("invalid_code", "コードが正しくありません (invalid code)");
            return ok(null, s.staffJson(st, 0), "");
        });
        r.add("POST", "/api/disclosures", (q, g) -> {
            if (!q.has("code")) return list(s, q);
            State.User u = s.caller(q, false);
            if (u == null) return err("user_not_found", "ユーザーが見つかりません (user unknown)");
            State.Staff st = s.staff.get(q.p("code").trim());
            if (st == null) return err("invalid_code", "コードが正しくありません (invalid code)");
            for (State.Disclosure d : s.disclosures)
                if (d.userId == u.id && d.code.equals(st.code) && d.deleted == 0) return err("already_registered", "この医療者には既に開示しています (already shared)");
            State.Disclosure d = new State.Disclosure();
            d.userId = u.id; d.code = st.code;
            s.disclosures.add(d);
            return ok(active(s, u), s.staffJson(st, 0), "registered");
        });
        r.add("DELETE", "/api/disclosures", (q, g) -> {
            State.User u = s.caller(q, false);
            if (u == null) return err("user_not_found", "ユーザーが見つかりません (user unknown)");
            String code = q.p("code").trim();
            State.Disclosure found = null;
            for (State.Disclosure d : s.disclosures) if (d.userId == u.id && d.code.equals(code)) found = d;
            if (found == null) return err("not_registered", "この医療者には開示していません (not shared with this code)");
            s.disclosures.remove(found);
            return ok(active(s, u), s.staffJson(s.staff.get(code), 1), "released");
        });
    }

    /**
     * The list; a POST without a code is this read too (HttpURLConnection turns a GET with a body
     * into a POST).
     */
    private static Res list(State s, Req q) {
        State.User u = s.caller(q, false);
        if (u == null) return err("user_not_found", "ユーザーが見つかりません (user unknown)");
        List<Object> list = new ArrayList<>();
        List<State.Disclosure> told = new ArrayList<>();
        for (State.Disclosure d : s.disclosures) {
            if (d.userId != u.id) continue;
            list.add(s.staffJson(s.staff.get(d.code), d.deleted));
            if (d.deleted > 0) told.add(d); // an ended link is reported once, then forgotten
        }
        s.disclosures.removeAll(told);
        return ok(list, null, "");
    }

    private static List<Object> active(State s, State.User u) {
        List<Object> list = new ArrayList<>();
        for (State.Disclosure d : s.disclosures) if (d.userId == u.id && d.deleted == 0) list.add(s.staffJson(s.staff.get(d.code), 0));
        return list;
    }

    private static Res ok(List<Object> list, Map<String, Object> one, String message) {
        Map<String, Object> m = Res.o("status", 200, "error_code", "", "error_message", "", "message", message);
        if (list != null) m.put("disclosures", list);
        if (one != null) m.put("disclosure", one);
        return Res.json(m);
    }

    private static Res err(String code, String message) {
        return Res.json(Res.o("status", 400, "error_code", code, "error_message", message, "message", message,
                "disclosures", new ArrayList<>()));
    }
}
