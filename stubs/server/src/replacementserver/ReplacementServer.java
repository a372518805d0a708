// Part of the replacement server for the app's backend and video platform, which can't be had here.
package replacementserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The replacement HTTPS server: one process or inside a test JVM, state in memory (see State).
 * System properties: replacement.server.port (443), replacement.server.keystore (target/stub-tls/server.p12),
 * replacement.server.keystore.password (changeit), replacement.server.processing.ms (2000; 0 = uploads
 * are ready at once, negative = only finishProcessing() or the save-uploadkey-eid callback finishes them).
 */
public final class ReplacementServer {
    private static ReplacementServer instance;

    private final State state;
    private final HttpsServer server;
    private final ExecutorService pool;
    private final int port;

    private ReplacementServer(int port, String keystore, char[] password, long processingMs) throws Exception {
        this.port = port;
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) { ks.load(in, password); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(System.getProperty("replacement.server.address", "127.0.0.1"), port), 0); // bind first: a busy port fails before any state
        state = new State(port, processingMs);
        Router r = new Router(state);
        AccountRoutes.register(r, state);
        PushRoutes.register(r, state);
        ChildRoutes.register(r, state);
        SettingsRoutes.register(r, state);
        CategoryRoutes.register(r, state);
        CalendarRoutes.register(r, state);
        MovieExtraRoutes.register(r, state);
        JStreamRoutes.register(r, state);
        MovieRoutes.register(r, state);
        ProgressRoutes.register(r, state);
        GameRoutes.register(r, state);
        DisclosureRoutes.register(r, state);
        WebPages.register(r, state);

        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", r);
        pool = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "replacement-server-worker");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        // HttpServer's dispatcher thread inherits the daemon flag of the thread that starts it.
        Thread starter = new Thread(server::start, "replacement-server-start");
        starter.setDaemon(true);
        starter.start();
        starter.join();
        log("listening on https port " + port + " (media at " + state.mediaBase + ")");
    }

    /** Starts the server once per JVM; later calls return the running instance. */
    public static synchronized ReplacementServer start() {
        if (instance != null) return instance;
        try {
            instance = new ReplacementServer(
                    Integer.getInteger("replacement.server.port", 443),
                    System.getProperty("replacement.server.keystore", "target/stub-tls/server.p12"),
                    System.getProperty("replacement.server.keystore.password", "changeit").toCharArray(),
                    Long.getLong("replacement.server.processing.ms", 2000L));
            return instance;
        } catch (Exception e) {
            throw new IllegalStateException("replacement server failed to start: " + e, e);
        }
    }

    public static synchronized ReplacementServer get() { return instance; }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        synchronized (ReplacementServer.class) { if (instance == this) instance = null; }
        log("stopped");
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    static void log(String line) { System.out.println("[server] " + line); }

    public int port() { return port; }

    // ---- state accessors for tests (each a plain read of the in-memory state) ----

    public String confirmCodeFor(String emailOrPhone) {
        synchronized (state) { State.User u = state.userByLogin(emailOrPhone); return u == null ? null : u.confirmCode; }
    }

    public State.User findUserByEmail(String emailOrPhone) {
        synchronized (state) { return state.userByLogin(emailOrPhone); }
    }

    /** True while the token exists and has not been revoked by a logout. */
    public boolean isTokenLive(String accessToken) {
        synchronized (state) { State.Token t = state.tokenRecord(accessToken); return t != null && !t.revoked; }
    }

    public List<String> pushTokensOf(int userId) {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            for (State.PushToken p : state.pushTokens) if (p.userId == userId) out.add(p.token);
            return out;
        }
    }

    public State.Child childOf(int userId) {
        synchronized (state) { for (State.Child c : state.children) if (c.userId == userId) return c; return null; }
    }

    public List<State.Category> categoriesOf(int userId) {
        synchronized (state) {
            List<State.Category> out = new ArrayList<>();
            for (State.Category c : state.categories) if (c.userId == userId) out.add(c);
            return out;
        }
    }

    /** Active movies of a user, transcoded or still processing. */
    public List<State.Movie> moviesOf(int userId) {
        synchronized (state) {
            state.tick();
            List<State.Movie> out = new ArrayList<>();
            for (State.Movie m : state.movies.values()) if (m.userId == userId && m.activeFlg == 1) out.add(m);
            return out;
        }
    }

    public State.Extra movieExtraOf(String mid) {
        synchronized (state) { return state.extraForMid(JStreamRoutes.parseInt(mid)); }
    }

    public List<State.Visit> calendarVisitsOf(int userId) {
        synchronized (state) {
            List<State.Visit> out = new ArrayList<>();
            for (State.Visit v : state.visits) if (v.userId == userId) out.add(v);
            return out;
        }
    }

    public List<State.MovieLink> calendarMovieLinksOf(int userId) {
        synchronized (state) {
            List<State.MovieLink> out = new ArrayList<>();
            for (State.MovieLink l : state.movieLinks) if (l.userId == userId) out.add(l);
            return out;
        }
    }

    /** Game results of a user that are not deleted. */
    public List<State.Game> gameResultsOf(int userId) {
        synchronized (state) {
            List<State.Game> out = new ArrayList<>();
            for (State.Game g : state.games) if (g.userId == userId && g.deleted == 0) out.add(g);
            return out;
        }
    }

    public List<State.Disclosure> disclosuresOf(int userId) {
        synchronized (state) {
            List<State.Disclosure> out = new ArrayList<>();
            for (State.Disclosure d : state.disclosures) if (d.userId == userId) out.add(d);
            return out;
        }
    }

    public List<String> staffCodes() {
        synchronized (state) { return new ArrayList<>(state.staff.keySet()); }
    }

    /**
     * The staff member ends the link (done on the staff side, never by the app); the disclosure list
     * reports it once.
     */
    public boolean staffEndsDisclosure(int userId, String code) {
        synchronized (state) {
            for (State.Disclosure d : state.disclosures)
                if (d.userId == userId && d.code.equals(code) && d.deleted == 0) { d.deleted = 1; return true; }
            return false;
        }
    }

    /** Finishes the platform's processing of an uploaded movie now (same effect as the platform's callback). */
    public boolean finishProcessing(String mid) {
        synchronized (state) {
            State.Movie m = state.movies.get(JStreamRoutes.parseInt(mid));
            if (m == null) return false;
            if (!m.ready) {
                State.Upload u = state.uploads.get(m.upkey);
                state.completeUpload(m.upkey, u.identifierkey, u.userId, u.eid);
            }
            return true;
        }
    }
}
