/* Server stand-in endpoints of the account screens: session refresh and agreement actions, the logins, phone codes, activation and the voucher pages; each answer is built from the request. */
package stubserver;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AccountUiEndpoints {
    /** The uids a good activation code was sent for. */
    private static final Set<String> ACTIVATED = ConcurrentHashMap.newKeySet();

    private AccountUiEndpoints() {
    }

    static void register() {
        StubServer.route("/gateway/cyou/orangelo/account/action.json", AccountUiEndpoints::action);
        StubServer.route("/gateway/cyou/orangelo/account/phone/guestlogin.json", r -> login("guest", field(r, "device_id"), ",\"type\":\"guest\""));
        StubServer.route("/gateway/cyou/orangelo/account/phone/cyoulogin.json", r -> login("cy", field(r, "account"), ""));
        StubServer.route("/gateway/cyou/orangelo/account/phone/newlogin.json", r -> login("pass", field(r, "account"), ""));
        StubServer.route("/gateway/cyou/other/account/mengwang/AuthGetNumberAndMLogin.json", r -> login("one", field(r, "token"), ""));
        StubServer.route("/gateway/cyou/orangelo/account/phone/mlogin.json", r -> login("phone", field(r, "telephone"), ""));
        StubServer.route("/gateway/cyou/orangelo/account/xjLogin.json", r -> StubServer.Reply.json("{\"cyid\":\"jg-uid-"
                + field(r, "account") + "\",\"cysid\":\"jg-session\",\"token\":\"" + field(r, "account") + "\",\"sid\":\"jg-sid\"}"));
        StubServer.route("/gateway/cyou/orangelo/account/queryvalidate.json", r -> StubServer.Reply.json("{}"));
        StubServer.route("/gateway/cyou/orangelo/account/phone/verifycode.json", r -> StubServer.Reply.json("{\"status\":1}"));
        StubServer.route("/gateway/cyou/orangelo/account/phone/voicecode.json", r -> StubServer.Reply.json("{\"status\":1,\"message\":\"\"}"));
        StubServer.route("/gateway/cyou/orangelo/account/phone/tologin.json", r -> StubServer.Reply.json("{\"code\":1}"));
        // an account whose name holds "activate" must enter a code; the code "good" activates it
        StubServer.route("/gateway/cyou/user/activate/verify.json", r -> StubServer.Reply.json("{\"activate_status\":"
                + (String.valueOf(field(r, "user_id")).contains("activate") && !ACTIVATED.contains(field(r, "user_id")) ? -1 : 0) + "}"));
        StubServer.route("/gateway/cyou/user/activate/use.json", r -> StubServer.Reply.json("{\"status\":"
                + ("good".equals(field(r, "code")) && ACTIVATED.add(field(r, "user_id")) ? 1 : 0) + "}"));
        StubServer.route("/user/valid/page", r -> vouchers(r, 0));
        StubServer.route("/user/invalid/page", r -> vouchers(r, 1));
    }

    /**
     * Session refresh: a token starting "invalid" is rejected (900), one starting "old" is replaced
     * (901); the agreement check answers "already agreed", except for a uid holding "agreement".
     */
    static StubServer.Reply action(StubServer.Request request) {
        String token = String.valueOf(field(request, "token"));
        if ("phonesdk/cysid/update".equals(field(request, "action"))) {
            if (token.startsWith("invalid")) return StubServer.Reply.json("{\"code\":900}");
            if (token.startsWith("old")) return StubServer.Reply.json("{\"code\":901,\"cysid\":\"new-" + token + "\"}");
        }
        boolean ask = "phonesdk/checkProtocol".equals(field(request, "action")) && String.valueOf(field(request, "uid")).contains("agreement");
        return StubServer.Reply.json("{\"code\":0,\"status\":" + (ask ? 1 : 0) + "}");
    }

    static StubServer.Reply login(String kind, String name, String extra) {
        return StubServer.Reply.json("{\"uid\":\"" + kind + "-uid-" + name + "\",\"token\":\"" + kind + "-session-" + name
                + "\",\"account\":\"" + name + "\"" + extra + "}");
    }

    /** Two pages of one voucher each; the used list marks its voucher as used. A token starting "empty" has none, "error" fails. */
    static StubServer.Reply vouchers(StubServer.Request request, int type) {
        String token = String.valueOf(field(request, "token"));
        if (token.startsWith("error")) return StubServer.Reply.status(500, "{}");
        Matcher m = Pattern.compile("\"pageNum\"\\s*:\\s*(\\d+)").matcher(request.bodyText());
        int page = m.find() ? Integer.parseInt(m.group(1)) : 1;
        if (token.startsWith("empty")) {
            return StubServer.Reply.json("{\"status\":200,\"message\":\"\",\"data\":{\"firstPage\":true,\"lastPage\":true,\"pages\":0,\"total\":0,\"list\":[]}}");
        }
        return StubServer.Reply.json("{\"status\":200,\"message\":\"\",\"data\":{\"firstPage\":" + (page == 1)
                + ",\"lastPage\":" + (page >= 2) + ",\"pages\":2,\"total\":2,\"list\":[{\"batchName\":\"voucher " + type + "-" + page
                + "\",\"value\":10,\"valueTag\":\"10\",\"disabledType\":" + type + ",\"startTime\":\"2024-01-01\",\"endTime\":\"2030-01-01\"}]}}");
    }

    /** A string field of the request's JSON body, or null. */
    private static String field(StubServer.Request request, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(request.bodyText());
        return m.find() ? m.group(1).replace("\\/", "/") : null;
    }
}
