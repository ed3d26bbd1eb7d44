/* Server stand-in endpoints of the account screens: session refresh and agreement actions, the logins, phone and picture codes, activation and the voucher pages; each answer is built from the request and from what it sent or stored before. */
package stubserver;

import com.ixraro.mgp.sdk.security.CYSecurity;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class AccountUiEndpoints {
    /** The accounts it holds, with their passwords; a phone number among them logs in by password (login mode 2). */
    private static final Map<String, String> PASSWORDS = Map.of("player1", "password1", "13900139000", "password1");
    /** The uids a good activation code was sent for. */
    private static final Set<String> ACTIVATED = ConcurrentHashMap.newKeySet();
    /** The uids that agreed to the user agreement. */
    private static final Set<String> AGREED = ConcurrentHashMap.newKeySet();
    /** The code last sent to each phone, until it logs in with it. */
    private static final Map<String, String> SENT_CODES = new ConcurrentHashMap<>();
    /** The accounts that must give a picture code since a password was refused, with the code last drawn ("" before one). */
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    /** The segments (bits a to g) of each digit, and each segment's place {x, y, width, height} in a 16x36 cell. */
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final int[][] SEGMENTS = {{2, 0, 12, 3}, {13, 2, 3, 15}, {13, 19, 3, 15}, {2, 33, 12, 3}, {0, 19, 3, 15}, {0, 2, 3, 15}, {2, 17, 12, 3}};
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountUiEndpoints() {
    }

    static void register() {
        StubServer.route("/gateway/cyou/orangelo/account/action.json", AccountUiEndpoints::action);
        StubServer.route("/gateway/cyou/orangelo/account/phone/guestlogin.json", r -> login("guest", field(r, "device_id"), ",\"type\":\"guest\""));
        StubServer.route("/gateway/cyou/orangelo/account/phone/cyoulogin.json", AccountUiEndpoints::accountLogin);
        StubServer.route("/gateway/cyou/orangelo/account/phone/newlogin.json", r -> passwordRefused(r) ? refused("账号或密码错误")
                : login("pass", field(r, "account"), ""));
        StubServer.route("/gateway/cyou/other/account/mengwang/AuthGetNumberAndMLogin.json", r -> login("one", field(r, "token"), ""));
        StubServer.route("/gateway/cyou/orangelo/account/phone/mlogin.json", AccountUiEndpoints::phoneLogin);
        StubServer.route("/gateway/cyou/orangelo/account/xjLogin.json", r -> passwordRefused(r) ? refused("账号或密码错误")
                : StubServer.Reply.json("{\"cyid\":\"jg-uid-" + field(r, "account") + "\",\"cysid\":\"jg-session\",\"token\":\""
                + field(r, "account") + "\",\"sid\":\"jg-sid\"}"));
        StubServer.route("/gateway/cyou/orangelo/account/queryvalidate.json", r -> CAPTCHAS.containsKey(String.valueOf(field(r, "account")))
                ? StubServer.Reply.status(400, "{\"code\":21016,\"message\":\"请输入验证码\"}") : StubServer.Reply.json("{}"));
        StubServer.route("/gateway/cyou/account/image/code.json", AccountUiEndpoints::captcha);
        StubServer.route("/gateway/cyou/orangelo/account/phone/verifycode.json", r -> sendCode(r, "{\"status\":1}"));
        StubServer.route("/gateway/cyou/orangelo/account/phone/voicecode.json", r -> sendCode(r, "{\"status\":1,\"message\":\"\"}"));
        // a phone number that is one of its accounts logs in by password (2), any other by code (1)
        StubServer.route("/gateway/cyou/orangelo/account/phone/tologin.json", r -> StubServer.Reply.json("{\"code\":"
                + (PASSWORDS.containsKey(String.valueOf(field(r, "telephone"))) ? 2 : 1) + "}"));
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
     * (901); the agreement check answers "already agreed", except for a uid holding "agreement"
     * until that uid has agreed (addProtocol).
     */
    public static StubServer.Reply action(StubServer.Request request) {
        String token = String.valueOf(field(request, "token"));
        String uid = String.valueOf(field(request, "uid"));
        if ("phonesdk/cysid/update".equals(field(request, "action"))) {
            if (token.startsWith("invalid")) return StubServer.Reply.json("{\"code\":900}");
            if (token.startsWith("old")) return StubServer.Reply.json("{\"code\":901,\"cysid\":\"new-" + token + "\"}");
        }
        if ("phonesdk/addProtocol".equals(field(request, "action"))) AGREED.add(uid);
        boolean ask = "phonesdk/checkProtocol".equals(field(request, "action")) && uid.contains("agreement") && !AGREED.contains(uid);
        return StubServer.Reply.json("{\"code\":0,\"status\":" + (ask ? 1 : 0) + "}");
    }

    /** Account login: a refused password asks a picture code of the account from then on, until it logs in. */
    static StubServer.Reply accountLogin(StubServer.Request request) {
        String account = String.valueOf(field(request, "account"));
        String captcha = CAPTCHAS.get(account);
        if (captcha != null && !captcha.equals(field(request, "imagecode"))) return refused("验证码错误");
        if (passwordRefused(request)) {
            CAPTCHAS.put(account, "");
            return refused("账号或密码错误");
        }
        CAPTCHAS.remove(account);
        return login("cy", account, "");
    }

    /** Phone login with the code last sent to that phone. */
    static StubServer.Reply phoneLogin(StubServer.Request request) {
        String phone = String.valueOf(field(request, "telephone"));
        String sent = SENT_CODES.get(phone);
        if (sent == null || !sent.equals(field(request, "verifycode"))) return refused("验证码错误");
        SENT_CODES.remove(phone);
        return login("phone", phone, "");
    }

    /** Sends a new code to the phone (by text or voice) and answers that it went out. */
    static StubServer.Reply sendCode(StubServer.Request request, String answer) {
        SENT_CODES.put(String.valueOf(field(request, "telephone")), newCode(6));
        return StubServer.Reply.json(answer);
    }

    /** The code last sent to the phone, as the phone shows it; null if none is out. */
    public static String sentCode(String phone) {
        return SENT_CODES.get(phone);
    }

    /** A new picture code for the account: its digits drawn dark on light, 120x40 PNG. */
    static StubServer.Reply captcha(StubServer.Request request) throws IOException {
        String code = newCode(4);
        CAPTCHAS.put(String.valueOf(field(request, "account")), code);
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) {
            for (int s = 0; s < SEGMENTS.length; s++) {
                if ((DIGITS[code.charAt(i) - '0'] >> s & 1) != 0) {
                    g.fillRect(14 + i * 26 + SEGMENTS[s][0], 2 + SEGMENTS[s][1], SEGMENTS[s][2], SEGMENTS[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new StubServer.Reply(200, "image/png", png.toByteArray());
    }

    /** Whether the password sent (encrypted as the SDK sends it) is not the one it holds for the account. */
    static boolean passwordRefused(StubServer.Request request) {
        String password = PASSWORDS.get(String.valueOf(field(request, "account")));
        try {
            return password == null || !CYSecurity.getInstance().encrypt(password).equals(field(request, "password"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static StubServer.Reply refused(String message) {
        return StubServer.Reply.status(400, "{\"code\":400,\"message\":\"" + message + "\"}");
    }

    static String newCode(int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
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
