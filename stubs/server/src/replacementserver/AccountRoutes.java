// Part of the replacement server for the app's backend and video platform, which can't be had here.
package replacementserver;

import java.util.Map;

/** api.example: session status, confirm code, register, login and logout under /v1/user. */
final class AccountRoutes {
    private AccountRoutes() { }

    static void register(Router r, State s) {
        // The session status is GET; a POST carrying a password is the register on the same path.
        r.add("GET", "/v1/user", (q, g) -> status(s, q));
        r.add("POST", "/v1/user", (q, g) -> q.has("password") ? register(s, q) : status(s, q));
        r.add("POST|GET", "/v1/user/confirm", (q, g) -> confirm(s, q));
        r.add("POST", "/v1/user/login", (q, g) -> login(s, q));
        r.add("POST|GET|DELETE", "/v1/user/logout", (q, g) -> logout(s, q));
    }

    static Map<String, Object> userJson(State.User u) {
        return Res.o("id", String.valueOf(u.id), "email", u.email, "phoneno", u.phoneno, "name_family", "",
                "name_given", "", "sex", "", "birthday", "", "created", u.created, "modified", u.modified,
                "welvovan_user_id", u.welvovanUserId);
    }

    private static Res status(State s, Req q) {
        State.Token t = s.tokenRecord(q.token());
        if (t == null || t.revoked) return Res.fail(401, t == null ? "unknown access token" : "access token revoked (logged out)");
        State.User u = s.userById(t.userId);
        return Res.json(Res.o("error_code", 0, "id", u.id, "email", u.email, "phoneno", u.phoneno));
    }

    private static Res register(State s, Req q) {
        String login = q.p("email").trim(), password = q.p("password");
        if (login.isEmpty()) return Res.fail(400, "メールアドレスまたは電話番号を入力してください (email or phone number required)");
        if (password.length() < 4) return Res.fail(400, "パスワードが短すぎます (password too short)");
        State.User u = s.userByLogin(login);
        if (u != null && u.registrationStatus == 2) return Res.fail(409, "このアカウントは既に登録されています (account already registered)");
        if (u == null) {
            u = new State.User();
            u.id = s.newId();
            if (login.contains("@")) u.email = login; else u.phoneno = login;
            u.welvovanUserId = "wv" + State.hex(8);
            u.created = State.now();
            s.users.add(u);
        }
        u.passwordHash = State.sha256(password);
        u.confirmCode = String.format("%04d", State.RND.nextInt(10000));
        u.registrationStatus = 1;
        u.modified = State.now();
        ReplacementServer.log("confirm code for " + login + ": " + u.confirmCode);
        return Res.json(Res.o("error_code", 0, "id", u.id, "registration_status", 1, "email", u.email, "phoneno", u.phoneno));
    }

    private static Map<String, Object> confirmJson(State.User u, State.Token t) {
        return Res.o("error_code", 0, "id", t == null ? 0 : t.id, "access_token", t == null ? "" : t.token,
                "expires", t == null ? "" : t.expires, "created", t == null ? "" : t.created,
                "modified", t == null ? "" : t.created, "expires_in", t == null ? 0 : 30 * 24 * 3600,
                "registration_status", u.registrationStatus, "user", userJson(u));
    }

    private static Res confirm(State s, Req q) {
        State.User u = s.userByLogin(q.p("email"));
        if (u == null) return Res.fail(404, "アカウントが見つかりません (no such account)");
        if (u.confirmCode.isEmpty() || !u.confirmCode.equals(q.p("code").trim()))
            return Res.fail(400, "認証コードが正しくありません (wrong confirm code)");
        u.registrationStatus = 2;
        u.modified = State.now();
        return Res.json(confirmJson(u, s.issueToken(u)));
    }

    private static Res login(State s, Req q) {
        State.User u = s.userByLogin(q.p("email"));
        if (u == null || !u.passwordHash.equals(State.sha256(q.p("password"))))
            return Res.fail(400, "メールアドレスまたはパスワードが正しくありません (wrong email or password)");
        if (u.registrationStatus != 2) {
            ReplacementServer.log("confirm code for " + (u.email.isEmpty() ? u.phoneno : u.email) + ": " + u.confirmCode + " (resent at login)");
            return Res.json(confirmJson(u, null));
        }
        return Res.json(confirmJson(u, s.issueToken(u)));
    }

    private static Res logout(State s, Req q) {
        State.Token t = s.tokenRecord(q.token());
        if (t == null || t.revoked) return Res.fail(401, "not logged in");
        t.revoked = true;
        return Res.json(Res.o("error_code", 0, "message", "logged out"));
    }
}
