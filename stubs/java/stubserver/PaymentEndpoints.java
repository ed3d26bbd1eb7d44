/*
 * The payment gateway's endpoints of the server stand-in (PaymentApi's calls). Orders are answered
 * from what the request sent: ids are made from the order id. Every payment answers unpaid: card
 * pays fail and a QR order stays pending.
 */
package stubserver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PaymentEndpoints {

    private static final String BASE = "/gateway/pay";

    private PaymentEndpoints() {
    }

    public static void register() {
        StubServer.route(BASE + "/payway/list.json", r -> StubServer.Reply.json("{\"data\":["
                + "{\"id\":\"p00012\",\"name\":\"Alipay QR code\",\"sort\":6},"
                + "{\"id\":\"p00001\",\"name\":\"Alipay\",\"sort\":1},"
                + "{\"id\":\"p00004\",\"name\":\"WeChat\",\"sort\":2},"
                + "{\"id\":\"p00010\",\"name\":\"Alipay Huabei\",\"sort\":3},"
                + "{\"id\":\"p00009\",\"name\":\"QQ wallet\",\"sort\":4},"
                + "{\"id\":\"p00011\",\"name\":\"WeChat H5\",\"sort\":5},"
                + "{\"id\":\"p00013\",\"name\":\"WeChat QR code\",\"sort\":7},"
                + "{\"id\":\"p00008\",\"name\":\"Game card\",\"sort\":8}]}"));
        StubServer.route(BASE + "/mo9/order.json", r -> StubServer.Reply.json(
                "{\"url\":\"https://gateway.vendor.example/mo9/pay?invoice=" + r.params().get("invoice") + "\"}"));
        StubServer.route(BASE + "/unionpay/tn.json", r -> StubServer.Reply.json(
                "{\"tn\":\"tn" + r.params().get("order_id") + "\"}"));
        StubServer.route(BASE + "/yeepay/card.json", r -> StubServer.Reply.json("{\"success\":false}"));
        StubServer.route(BASE + "/onecard/pay.json", r -> StubServer.Reply.json("{\"success\":false}"));
        StubServer.route(BASE + "/jcard/pay.json", r -> StubServer.Reply.json("{\"success\":false}"));
        StubServer.route(BASE + "/weixin/order.json", r -> StubServer.Reply.json(
                "{\"prepay_id\":\"wx" + field(r, "out_trade_no") + "\"}"));
        StubServer.route(BASE + "/weixin/sign.json", r -> StubServer.Reply.json(
                "{\"sign\":\"" + Integer.toHexString(r.bodyText().hashCode()) + "\"}"));
        StubServer.route(BASE + "/qqwallet/order.json", r -> StubServer.Reply.json(
                "{\"token_id\":\"qq" + field(r, "out_trade_no") + "\"}"));
        StubServer.route(BASE + "/alipay/huabei/sign.json", r -> StubServer.Reply.json(
                "{\"order_info\":\"out_trade_no=" + field(r, "out_trade_no") + "&total_amount="
                        + field(r, "total_amount") + "\"}"));
        StubServer.route(BASE + "/weixin/h5.json", r -> StubServer.Reply.json(
                "{\"h5_url\":\"https://gateway.vendor.example/h5pay?order=" + field(r, "orderId") + "\"}"));
        StubServer.route(BASE + "/alipay/qrcode.json", r -> StubServer.Reply.json(
                "{\"qr_code\":\"alipayqr:" + field(r, "out_trade_no") + "\"}"));
        StubServer.route(BASE + "/weixin/qrcode.json", r -> StubServer.Reply.json(
                "{\"code_url\":\"weixin://wxpay/bizpayurl?pr=" + field(r, "out_trade_no") + "\"}"));
        StubServer.route(BASE + "/qrcode/status.json", r -> StubServer.Reply.json("{\"status\":1}"));
    }

    /** A text or number field of the JSON body. */
    private static String field(StubServer.Request r, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(r.bodyText());
        return m.find() ? m.group(1) : "";
    }
}
