/*
 * Stand-in for the platform server's endpoints (not the SDK's code): the init/update reply, IP, host, goods list,
 * orders (made unpaid and kept per game uid for the pay history), the Baas call and the media-pay queries (the
 * switch that test code sets, and the orders held as paid for the user).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlatformEndpoints {
    private static final List<JsonObject> ORDERS = new ArrayList<>();
    private static final Set<String> SEEN_OIDS = new HashSet<>();
    private static final AtomicInteger ORDER_SEQ = new AtomicInteger();
    private static volatile JsonObject mediaPaySwitch;
    private static volatile int updateLevel;
    private static volatile String packageUrl = "";

    private PlatformEndpoints() {
    }

    /** The media-pay switch's answer: logind false means report the pay, amount -1 with its real price. */
    public static void setMediaPaySwitch(boolean logind, int amount) {
        mediaPaySwitch = obj("logind", logind, "amount", amount);
    }

    public static void register() {
        setMediaPaySwitch(true, 0);
        StubServer.route("/gateway/cyou/sdk/init.json", r -> json(updateInfo(body(r))));
        StubServer.route("/gateway/cyou/sys/ip.json", r -> json(obj("ip", r.remoteAddress)));
        StubServer.route("/gateway/cyou/sys/host.json", r -> json(obj("host", r.host)));
        StubServer.route("/gateway/cyou/goods/list.json", r -> json(array(
                goods("g60", "r60", "60钻石", 60, 6.0, 1),
                goods("g300", "r300", "300钻石", 300, 30.0, 1),
                goods("wilful", "rwilful", "任意购钻石", 10, 1.0, 3))));
        StubServer.route("/gateway/cyou/order/create.json", PlatformEndpoints::createOrder);
        StubServer.route("/gateway/cyou/order/history.json", PlatformEndpoints::history);
        StubServer.route("/gateway/cyou/baas/function.json", r -> json(obj("method", r.method, "request", r.bodyText())));
        StubServer.route("/gateway/cyou/account/query/userlogin.json", r -> json(mediaPaySwitch));
        StubServer.route("/gateway/cyou/order/querylist.json", PlatformEndpoints::paidOrders);
        StubServer.route("/gateway/cyou/account/query/firstlogin.json", r -> {
            synchronized (SEEN_OIDS) {
                boolean first = SEEN_OIDS.add(str(body(r), "oid"));
                return new StubServer.Reply(200, "text/plain; charset=utf-8", String.valueOf(first).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /** The update the init reply offers from now on: level 0 none, 1 optional, 2 forced, and its package's URL. */
    public static void offerUpdate(int level, String url) {
        updateLevel = level;
        packageUrl = url;
    }

    /** The update offered, and a privacy text whose version the device has not agreed to yet. */
    private static JsonObject updateInfo(JsonObject request) {
        JsonObject privacy = obj(
                "common_privacy_title", "用户协议与隐私政策",
                "common_privacy_content", "请阅读《用户协议》和《隐私政策》。&&&同意后开始游戏。",
                "common_privacy_url", "https://www.portal.example/agreement.html|https://www.portal.example/privacy.html",
                "common_privacy_version", "1");
        return obj("cmbi_switch", true, "privacy_config", privacy.toString(), "privacy_switch", "",
                "update_level", updateLevel, "download_url", packageUrl, "app_new_version", str(request, "app_version"),
                "update_title", "", "update_description", "", "package_size", 0);
    }

    private static JsonObject goods(String id, String registerId, String name, int number, double price, int type) {
        return obj("goodsId", id, "goodsRegisterId", registerId, "goodsName", name, "goodsNumber", number,
                "goodsPrice", price, "goodsDescribe", name, "goodsIcon", "", "type", type);
    }

    private static StubServer.Reply createOrder(StubServer.Request r) {
        JsonObject body = body(r);
        String orderId = "ORD" + System.currentTimeMillis() + ORDER_SEQ.incrementAndGet();
        synchronized (ORDERS) {
            ORDERS.add(obj("orderId", orderId, "userId", str(body, "game_uid"), "goodsName", str(body, "goods_name"),
                    "price", body.get("goods_price").getAsDouble(), "createTime", System.currentTimeMillis(), "state", 0));
        }
        return json(obj("order_id", orderId, "paid", false));
    }

    private static StubServer.Reply history(StubServer.Request r) {
        Map<String, String> p = r.params();
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        int size = Integer.parseInt(p.getOrDefault("size", "10"));
        List<JsonObject> mine = new ArrayList<>();
        synchronized (ORDERS) {
            for (JsonObject order : ORDERS) {
                if (str(order, "userId").equals(p.get("user_id"))) {
                    mine.add(0, order);
                }
            }
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            out.add(mine.get(i));
        }
        return json(out);
    }

    private static StubServer.Reply paidOrders(StubServer.Request r) {
        JsonArray out = new JsonArray();
        synchronized (ORDERS) {
            for (JsonObject order : ORDERS) {
                if (str(order, "userId").equals(r.params().get("user_id")) && order.get("state").getAsInt() == 1) {
                    out.add(obj("order_id", str(order, "orderId")));
                }
            }
        }
        return json(out);
    }

    private static JsonObject body(StubServer.Request r) {
        return JsonParser.parseString(r.bodyText()).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else {
                o.addProperty((String) kv[i], String.valueOf(v));
            }
        }
        return o;
    }

    private static JsonArray array(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement item : items) {
            a.add(item);
        }
        return a;
    }

    private static StubServer.Reply json(JsonElement e) {
        return StubServer.Reply.json(e.toString());
    }
}
