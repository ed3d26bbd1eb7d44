/*
 * Every public method funnels into request with a path, the text to sign and a Parser. request
 * prefixes the path with the host for the configured mode, turns the raw reply into the listener's
 * type and hands the request to Volley. The same signData string is the POST body and the input to
 * CYSecurity's headers, so what is signed is exactly what is sent. GET requests sign an empty
 * string, or for buy history the query string.
 */
package com.ixraro.mgp.sdk.platform.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.platform.bean.CyIP;
import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.platform.ui.entity.OrderItem;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.update.info.UpdateInfo;
import com.ixraro.mgp.sdk.volley.Volley;
import com.ixraro.mgp.sdk.volley.core.Request;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;
import com.ixraro.mgp.sdk.volley.param.UrlParam;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The platform server client: each request is signed by CYSecurity over the text it sends and its
 * reply is parsed into the bean the listener takes.
 */
public class NetCenter {
    /**
     * Relative paths; request prepends UrlBuilder.host for the current mode.
     */
    private static final String UPDATE_URL = "/gateway/cyou/sdk/init.json";
    private static final String IP_URL = "/gateway/cyou/sys/ip.json";
    private static final String HOST_URL = "/gateway/cyou/sys/host.json";
    private static final String GOODS_URL = "/gateway/cyou/goods/list.json";
    private static final String CREATE_ORDER_URL = "/gateway/cyou/order/create.json";
    private static final String BUY_HISTORY_URL = "/gateway/cyou/order/history.json";

    /**
     * One shared Gson serves every parser.
     */
    private static final NetCenter INSTANCE = new NetCenter();
    private final Gson gson = new Gson();

    public static NetCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Parsers may throw any Exception, such as a JSONException from getString, because request
     * turns all of them into a ParseError.
     */
    private interface Parser<T> {
        T parse(String body) throws Exception;
    }

    public void requestUpdate(Context context, OnRequestListener<UpdateInfo> listener) {
        PlatformConfig config = PlatformGame.config();
        JSONObject body = new JSONObject();
        // If a put throws, the error is logged and the request still goes out with the fields
        // added so far. A null value leaves its key out of the body.
        try {
            body.put("app_key", config.getParam().getAppKey())
                    .put("channel_id", config.getParam().getChannelId())
                    .put("cmbi_channel_id", config.getParam().getCmbiChannelId())
                    .put("app_version", config.getAppVersionName())
                    .put("sdk_version", config.getSdkConfig().getSdkVersionName())
                    .put("device_id", config.getDeviceId());
        } catch (Exception e) {
            PlatformLog.e(e);
        }
        // The whole reply body is mapped by Gson onto UpdateInfo.
        request(Request.POST, UPDATE_URL, body.toString(), "requestUpdate", new Parser<UpdateInfo>() {
            @Override
            public UpdateInfo parse(String s) {
                return gson.fromJson(s, UpdateInfo.class);
            }
        }, listener);
    }

    public void requestIp(OnRequestListener<CyIP> listener) {
        // A GET with no body: the headers are signed over the empty string.
        request(Request.GET, IP_URL, "", "requestIp", new Parser<CyIP>() {
            @Override
            public CyIP parse(String s) {
                return gson.fromJson(s, CyIP.class);
            }
        }, listener);
    }

    public void requestHost(OnRequestListener<String> listener) {
        request(Request.GET, HOST_URL, "", "requestHost", new Parser<String>() {
            @Override
            public String parse(String s) throws Exception {
                // The reply must be a JSON object with a string "host". Without it, getString
                // throws and the listener never gets onSuccess from this reply.
                return new JSONObject(s).getString("host");
            }
        }, listener);
    }

    public void goodsList(OnRequestListener<List<Goods>> listener) {
        request(Request.GET, GOODS_URL, "", "goodsList", new Parser<List<Goods>>() {
            @Override
            public List<Goods> parse(String s) {
                // The anonymous TypeToken keeps the element type, so Gson builds Goods objects and
                // not generic maps.
                return gson.fromJson(s, new TypeToken<List<Goods>>() {
                }.getType());
            }
        }, listener);
    }

    public void requestCreateOrder(GameInfo gameInfo, Goods goods, OnRequestListener<String> listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("game_uid", gameInfo.getGameUid())
                    .put("channel_oid", gameInfo.getChannelOid())
                    .put("role_id", gameInfo.getRoleId())
                    .put("role_name", gameInfo.getRoleName())
                    .put("role_level", gameInfo.getRoleLevel())
                    .put("server_id", gameInfo.getServerId())
                    .put("server_name", gameInfo.getServerName())
                    .put("goods_id", goods.getGoodsId())
                    .put("goods_register_id", goods.getGoodsRegisterId())
                    .put("goods_name", goods.getGoodsName())
                    .put("goods_number", goods.getGoodsNumber())
                    .put("goods_price", goods.getGoodsPrice())
                    .put("push_info", goods.getPushInfo());
        } catch (Exception e) {
            PlatformLog.e(e);
        }
        request(Request.POST, CREATE_ORDER_URL, body.toString(), "requestCreateOrder", new Parser<String>() {
            @Override
            public String parse(String s) throws Exception {
                // Only the order id is taken from the reply; any other fields are ignored.
                return new JSONObject(s).getString("order_id");
            }
        }, listener);
    }

    public void requestBuyHistory(GameInfo gameInfo, int page, int size, OnRequestListener<List<OrderItem>> listener) {
        UrlParam param = new UrlParam();
        // The page is 1-based when it comes from the pay history dialog, which starts at 1.
        param.put("user_id", gameInfo.getGameUid());
        param.put("page", String.valueOf(page));
        param.put("size", String.valueOf(size));
        // The query goes on the path, and the url(false) form of the same parameters is what is
        // signed. No body is set because this is a GET.
        request(Request.GET, BUY_HISTORY_URL + "?" + param.url(true), param.url(false), "requestBuyHistory", new Parser<List<OrderItem>>() {
            @Override
            public List<OrderItem> parse(String s) {
                return gson.fromJson(s, new TypeToken<List<OrderItem>>() {
                }.getType());
            }
        }, listener);
    }

    private <T> void request(int method, String path, final String signData, String label, final Parser<T> parser, final OnRequestListener<T> listener) {
        // The host is read from the config on each call, so a change of mode applies to the next
        // request.
        String url = UrlBuilder.host(PlatformGame.config().getMode().getCode()) + path;
        BeanRequest<T> request = new BeanRequest<T>(method, url, label, new OnNetworkCallBack<T>() {
            @Override
            public T onResultParser(Object o, String s) throws ParseError {
                // Logs the raw reply under the caller's label before parsing.
                PlatformLog.d(label + " -> " + s);
                try {
                    return parser.parse(s);
                } catch (Exception e) {
                    // The original exception is not kept; callers see only that parsing failed.
                    throw new ParseError();
                }
            }

            @Override
            public void onHandleResult(Object o, T result) {
                listener.onSuccess(result);
            }

            @Override
            public void onHandleError(Object o, int code, String message) {
                // Code and message are joined, for example 500 and "timeout" give "500:timeout".
                listener.onFailed(code + ":" + message);
            }

            @Override
            public void onHandleFinish(Object o) {
                listener.onFinish();
            }
        });
        // Only POST sends signData as the body; for GET it feeds the headers alone.
        if (method == Request.POST) {
            request.setRequestBody(signData);
        }
        // Headers are built when Volley asks for them, by signing the same signData.
        request.setAsyncHeaders(new RequestHeaders() {
            @Override
            public Map<String, String> getHeaders(Object o) {
                return CYSecurity.getInstance().getHeader(signData);
            }
        });
        Volley.getInstance().execute(request);
    }
}
