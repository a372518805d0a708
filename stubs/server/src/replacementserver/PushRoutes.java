// Part of the replacement server for the app's backend and video platform, which can't be had here.
package replacementserver;

import java.util.Iterator;

/** {base}: register (POST) and delete (DELETE) the FCM push token (/api/push_token). */
final class PushRoutes {
    private PushRoutes() { }

    static void register(Router r, State s) {
        r.add("POST|PUT", "/api/push_token", (q, g) -> {
            State.User u = pushUser(s, q, false);
            String token = q.p("token").trim();
            if (token.isEmpty()) return Res.fail(400, "token required");
            State.PushToken p = null;
            for (State.PushToken x : s.pushTokens) if (x.token.equals(token)) p = x;
            if (p == null) { p = new State.PushToken(); p.id = s.newId(); p.token = token; s.pushTokens.add(p); }
            p.userId = u.id; // a device token moves to the account that registers it last
            p.packageName = q.p("package_name"); p.os = q.p("os").isEmpty() ? "android" : q.p("os");
            p.tag = q.p("tag"); p.created = State.now();
            return Res.json(Res.o("error_code", 0, "detail", Res.o("insertId", p.id, "code", "200Z0001", "message", "registered")));
        });
        // The delete follows the logout, so the just-revoked token still identifies its user here.
        r.add("DELETE", "/api/push_token", (q, g) -> delete(s, q));
    }

    private static State.User pushUser(State s, Req q, boolean allowRevoked) {
        State.User u = s.caller(q, allowRevoked);
        if (u == null && !q.p("welvovan_user_id").isEmpty())
            for (State.User x : s.users) if (x.welvovanUserId.equals(q.p("welvovan_user_id"))) u = x;
        if (u == null) throw new Res.Fail(401, "invalid or missing access token");
        return u;
    }

    private static Res delete(State s, Req q) {
        State.User u = pushUser(s, q, true);
        int removed = 0;
        for (Iterator<State.PushToken> it = s.pushTokens.iterator(); it.hasNext(); ) {
            State.PushToken p = it.next();
            if (p.userId != u.id) continue;
            if (!q.p("package_name").isEmpty() && !q.p("package_name").equals(p.packageName)) continue;
            if (!q.p("token").isEmpty() && !q.p("token").equals(p.token)) continue;
            it.remove(); removed++;
        }
        return Res.json(Res.o("error_code", 0, "message", removed + " push token(s) removed"));
    }
}
