// Part of the replacement server for the app's backend and video platform, which can't be had here.
package replacementserver;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

/** app.example: the movie list (/api/movies), filtered by the AES-encrypted keywords. */
final class MovieRoutes {
    private MovieRoutes() { }

    /** The shared-secret plaintext of the "token" parameter, exactly as the client's code has it. */
    static final String TOKEN_PLAINTEXT = "RUNERkE4REYzRUNGQTcxOTQ4QjdEOEYzM0QxNkIyNDE=";

    static void register(Router r, State s) {
        r.add("GET|POST", "/api/movies", (q, g) -> {
            String key = q.p("key");
            if (key.isEmpty() || q.p("token").isEmpty() || q.p("apiKeywords").isEmpty())
                return Res.fail(400, "key, token and apiKeywords required");
            String token = decrypt(q.p("token"), key), keywords = decrypt(q.p("apiKeywords"), key);
            if (token == null || keywords == null) return Res.fail(400, "token or apiKeywords does not decrypt with key");
            if (!token.equals(TOKEN_PLAINTEXT)) return Res.fail(403, "invalid token");
            List<String> wanted = Arrays.asList(keywords.split(";"));
            List<State.Movie> found = new ArrayList<>();
            for (State.Movie m : s.movies.values())
                if (m.activeFlg == 1 && m.ready && m.keywords().containsAll(wanted)) found.add(m);
            found.sort(Comparator.comparing((State.Movie m) -> m.insertDate).thenComparingInt(m -> m.mid).reversed());
            List<Object> out = new ArrayList<>();
            for (State.Movie m : found) out.add(s.videoJson(m));
            return Res.json(Res.o("error_code", 0, "result", out)); // all matches; the client pages itself
        });
    }

    /** AES/CBC/PKCS5Padding (= the client's PKCS7), zero IV, key = UTF-8 bytes of the clear key. */
    static String decrypt(String base64, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(new byte[16]));
            return new String(c.doFinal(Base64.getDecoder().decode(base64.trim().replace(' ', '+'))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
