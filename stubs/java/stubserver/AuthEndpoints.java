/*
 * Stand-in for the game server's real-name endpoints (not the SDK's code): the auth state of a
 * session and the identity check. A token with no identity stored needs the identity form
 * (20001); an identity is stored when its ID number has 18 characters (17 digits and a digit or
 * X), and then the state is passed (0), for a player under 18 with 90 minutes of play time. Tests
 * may set another auth type for a token with answer().
 */
package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AuthEndpoints {

    /** token -> ID number sent with it */
    private static final Map<String, String> IDENTITIES = new ConcurrentHashMap<>();
    private static final Map<String, Integer> ANSWERS = new ConcurrentHashMap<>();

    private AuthEndpoints() {
    }

    static void register() {
        StubServer.route("/gateway/cyou/user/auth/state.json", AuthEndpoints::state);
        StubServer.route("/gateway/cyou/user/auth/identity.json", AuthEndpoints::identity);
    }

    /** Makes the state endpoint answer this auth type for the token. */
    public static void answer(String token, int authType) {
        ANSWERS.put(token, authType);
    }

    private static StubServer.Reply state(StubServer.Request request) {
        String token = field(request.bodyText(), "token");
        Integer answer = ANSWERS.get(token);
        String id = IDENTITIES.get(token);
        if (answer != null) {
            return StubServer.Reply.json("{\"auth_type\":" + answer + "}");
        }
        if (id == null) {
            return StubServer.Reply.json("{\"auth_type\":20001}");
        }
        LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        boolean minor = birth.plusYears(18).isAfter(LocalDate.now());
        return StubServer.Reply.json("{\"auth_type\":0,\"is_not_adult\":" + minor
                + ",\"game_time\":" + (minor ? 90 : 0) + "}");
    }

    private static StubServer.Reply identity(StubServer.Request request) {
        String body = request.bodyText();
        String id = field(body, "id_card");
        if (field(body, "real_name").isEmpty() || !id.matches("\\d{17}[\\dXx]")) {
            return StubServer.Reply.status(400, "{\"message\":\"身份证号码有误\"}");
        }
        IDENTITIES.put(field(body, "token"), id);
        return StubServer.Reply.json("{\"status\":1}");
    }

    /** A string field of a flat JSON object, "" when absent. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? unescape(m.group(1)) : "";
    }

    private static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                if (n == 'u' && i + 4 < s.length()) {
                    out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                    i += 4;
                } else {
                    out.append(n);
                }
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
