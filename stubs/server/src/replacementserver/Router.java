// Part of the replacement server for the app's backend and video platform, which can't be had here.
package replacementserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Routes by method and normalised path only, never by Host (every host name points here). */
final class Router implements HttpHandler {
    interface Handler { Res handle(Req q, String[] g) throws Exception; }

    private static final class Route {
        final Set<String> methods; final Pattern pattern; final Handler handler;
        Route(Set<String> m, Pattern p, Handler h) { methods = m; pattern = p; handler = h; }
    }

    private final List<Route> routes = new ArrayList<>();
    private final State state;

    Router(State state) { this.state = state; }

    /** methods like "GET|POST"; template like "/api/calendars/{id}" ({x} = one path segment). */
    void add(String methods, String template, Handler h) {
        String regex = template.replaceAll("\\.", "\\\\.").replaceAll("\\{[a-zA-Z]+\\}", "([^/]+)");
        routes.add(new Route(new HashSet<>(Arrays.asList(methods.split("\\|"))), Pattern.compile(regex), h));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Res res;
        String path = ex.getRequestURI().toString();
        try {
            Req q = new Req(ex);
            path = q.path;
            res = dispatch(q);
        } catch (Res.Fail f) {
            res = Res.fail(f.status, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.fail(500, "server error: " + e);
        }
        ReplacementServer.log(ex.getRequestMethod() + " " + path + " -> " + res.status);
        ex.getResponseHeaders().set("Content-Type", res.contentType);
        res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(res.status, head ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) { if (!head) out.write(res.body); }
    }

    private Res dispatch(Req q) throws Exception {
        boolean pathKnown = false;
        String method = q.method.equals("HEAD") ? "GET" : q.method;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(q.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.methods.contains(method)) continue;
            String[] g = new String[m.groupCount()];
            for (int i = 0; i < g.length; i++) g[i] = m.group(i + 1);
            synchronized (state) {
                state.tick();
                return r.handler.handle(q, g);
            }
        }
        return pathKnown ? Res.fail(405, "method " + q.method + " not allowed on " + q.path)
                : Res.fail(404, "no route for " + q.path);
    }
}
