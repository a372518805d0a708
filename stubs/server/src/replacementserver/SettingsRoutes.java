// Part of the replacement server for the app's backend and video platform, which can't be had here.
package replacementserver;

import java.util.Map;

/**
 * {base}: read (/api/user/status) and change (/api/user/setting) the user's notification switches and
 * treatment start date.
 */
final class SettingsRoutes {
    private SettingsRoutes() { }

    static void register(Router r, State s) {
        r.add("GET|POST", "/api/user/status", (q, g) -> Res.json(Res.o("error_code", 0, "uploadkeys", json(s.requireCaller(q)))));
        r.add("PUT|POST", "/api/user/setting", (q, g) -> {
            State.User u = s.requireCaller(q);
            boolean any = false;
            for (String f : new String[]{"notification_flg", "game_notification_flg", "visit_notification_flg"}) {
                if (!q.has(f)) continue;
                String v = q.p(f).trim();
                if (!v.matches("0|1|true|false")) return Res.fail(400, f + " must be 0 or 1");
                int flag = v.equals("1") || v.equals("true") ? 1 : 0;
                if (f.equals("notification_flg")) u.notificationFlg = flag;
                else if (f.equals("game_notification_flg")) u.gameNotificationFlg = flag;
                else u.visitNotificationFlg = flag;
                any = true;
            }
            if (q.has("start_date")) {
                String v = q.p("start_date").trim();
                if (!v.isEmpty()) {
                    java.time.LocalDateTime t = State.parse(v, State.JST);
                    if (t == null) return Res.fail(400, "start_date must be yyyy/MM/dd");
                    v = t.toLocalDate().toString().replace('-', '/');
                }
                u.startDate = v;
                any = true;
            }
            if (!any) return Res.fail(400, "no setting given");
            u.modified = State.now();
            return Res.json(Res.o("error_code", 0, "uploadkeys", json(u)));
        });
    }

    static Map<String, Object> json(State.User u) {
        return Res.o("notification_flg", u.notificationFlg, "game_notification_flg", u.gameNotificationFlg,
                "visit_notification_flg", u.visitNotificationFlg, "start_date", u.startDate);
    }
}
