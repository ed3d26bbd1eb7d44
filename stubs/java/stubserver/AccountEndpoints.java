/* Server stand-in endpoints of the account core: the float-window config and the QQ and WeChat sign-in steps (an empty app id is refused); each answer is built from the request. */
package stubserver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AccountEndpoints {
    /** The SDK_FLOAT value: every menu entry and login type on, the forum page set. */
    static final String FLOAT_FLAGS = "centre=YES&BBS=YES&kefu=YES&gift=NO&capture=NO&gameshare=NO"
            + "&tieba=https%3A%2F%2Fi.vendor.example%2Fsdk%2Fbbs&voucher=YES&touristslogin=YES&cyoulogin=YES"
            + "&changyoulogin=YES&djlogin=YES&jinganglogin=YES&qqlogin=YES&wechatlogin=YES&useragreement=YES"
            + "&mwunionlogin=YES";
    static final String AGREEMENT = "{\\\"sdk_privacy_url\\\":\\\"https://www.vendor.example/member/agreement/phonePrivacy.html\\\","
            + "\\\"sdk_user_url\\\":\\\"https://www.vendor.example/member/agreement/userAgreement.html\\\"}";
    /** The media pay-report switch that platform.channel.media.NetUtils asks for: off. */
    static final String PAY_EVENT_REPORT = "{\\\"TD\\\":{\\\"onPay\\\":0,\\\"payValue\\\":0}}";
    private static final StubServer.Reply BAD_REQUEST = StubServer.Reply.status(400, "{\"code\":400,\"message\":\"bad request\"}");

    private AccountEndpoints() {
    }

    static void register() {
        StubServer.route("/gateway/cyou/sys/maintainmap/getValuesByKeys.json", AccountEndpoints::valuesByKeys);
        StubServer.route("/gateway/cyou/orangelo/account/phone/qq.json", AccountEndpoints::qqLogin);
        StubServer.route("/gateway/cyou/orangelo/account/phone/weixin.json", AccountEndpoints::weixinLogin);
    }

    /** The gateway's settings by key (the float config, the agreement links, the media pay-report switch):
     *  one {key, value} entry for each key asked for; the value of a key it doesn't know is "{}". */
    public static StubServer.Reply valuesByKeys(StubServer.Request request) {
        String keys = request.params().get("keys");
        StringBuilder answer = new StringBuilder("[");
        for (String key : keys == null ? new String[0] : keys.split(",")) {
            String value = "SDK_FLOAT".equals(key) ? FLOAT_FLAGS : "SDK_AGREEMENT".equals(key) ? AGREEMENT
                    : "sdk_payevent_report_config".equals(key) ? PAY_EVENT_REPORT : "{}";
            answer.append(answer.length() > 1 ? "," : "")
                    .append("{\"key\":\"").append(key).append("\",\"value\":\"").append(value).append("\"}");
        }
        return StubServer.Reply.json(answer.append("]").toString());
    }

    static StubServer.Reply qqLogin(StubServer.Request request) {
        String openId = field(request, "openid");
        String accessToken = field(request, "access_token");
        if (openId == null || accessToken == null || isEmpty(field(request, "appid"))) {
            return BAD_REQUEST;
        }
        return StubServer.Reply.json("{\"uid\":\"qq-uid-" + openId + "\",\"token\":\"qq-session-" + accessToken
                + "\",\"openid\":\"" + openId + "\",\"nickname\":\"QQ player\"}");
    }

    static StubServer.Reply weixinLogin(StubServer.Request request) {
        String code = field(request, "code");
        if (code == null || isEmpty(field(request, "appid"))) {
            return BAD_REQUEST;
        }
        return StubServer.Reply.json("{\"uid\":\"wx-uid-" + code + "\",\"token\":\"wx-session-" + code
                + "\",\"openid\":\"wx-openid-" + code + "\",\"nickname\":\"WeChat player\",\"sex\":\"1\"}");
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** A string field of the request's JSON body, or null. */
    private static String field(StubServer.Request request, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(request.bodyText());
        return m.find() ? m.group(1) : null;
    }
}
