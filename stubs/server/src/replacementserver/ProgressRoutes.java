// Part of the replacement server for the app's backend and video platform, which can't be had here.
package replacementserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/** {base}: the upload progress endpoint (/api/progress). */
final class ProgressRoutes {
    private ProgressRoutes() { }

    static void register(Router r, State s) {
        // Of the (upkey, identifierkey) pairs the client holds, those still being processed.
        r.add("POST|GET", "/api/progress", (q, g) -> {
            State.User u = s.requireCaller(q);
            JsonArray out = new JsonArray();
            JsonElement in;
            try { in = JsonParser.parseString(q.p("upkeys").isEmpty() ? "[]" : q.p("upkeys")); }
            catch (RuntimeException e) { return Res.fail(400, "upkeys must be a JSON array"); }
            if (in.isJsonArray())
                for (JsonElement e : in.getAsJsonArray()) {
                    if (!e.isJsonObject() || !e.getAsJsonObject().has("upkey")) continue;
                    State.Upload up = s.uploads.get(e.getAsJsonObject().get("upkey").getAsString());
                    if (up != null && up.userId == u.id && !up.status.equals("done")) out.add(e);
                }
            return Res.json(Res.o("error_code", 0, "uploadkeys", out));
        });
    }
}
