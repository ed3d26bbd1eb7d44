/*
 * Sends four gateway queries (a first-login check, a pay-report switch, recent paid orders and a
 * pay-event report config lookup) and passes each reply to an OnNetListener supplied by the
 * caller. Each method builds its URL from getHost, using the mode in PlatformGame.config(). It
 * wraps an OnNetworkCallBack in a BeanRequest, attaches headers that CYSecurity computes from the
 * exact text being sent, and hands the request to Volley. Replies arrive asynchronously, so every
 * method returns before any listener call. The methods share no state beyond the constant paths.
 */
package com.ixraro.mgp.sdk.platform.channel.media;

import android.text.TextUtils;

import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.Volley;
import com.ixraro.mgp.sdk.volley.core.Request;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;
import com.ixraro.mgp.sdk.volley.param.UrlParam;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {

    //查询登录的渠道是否是首次登录
    private static final String URL_IS_REGISTER_URL = "/gateway/cyou/account/query/firstlogin.json";

    //查询支付上报开关
    private static final String PAY_SWITCH_URL = "/gateway/cyou/account/query/userlogin.json";

    //查询最近24小时已支付成功订单列表
    private static final String QUERY_ORDER_LIST_URL = "/gateway/cyou/order/querylist.json?";

    //获取TD支付事件上报开关
    public static final String FLOAT_ONLINE_CONFIG = "/gateway/cyou/sys/maintainmap/getValuesByKeys.json";

    private static String getHost(int mode){
        String host = "";
        switch (mode){
            case 1:
                host = "t";
                break;
            case 2:
                host = "y";
                break;
        }
        return String.format("https://%sgateway.platform.example", host);
    }


    /**
     * 查询登录的渠道是否是首次登录
     */
    public static void requestIsFirstLogin(final String oid, final OnNetListener onNetListener) {
        //判断是否是第一次登录游戏的接口
        final JSONObject params = new JSONObject();
        try {
            // If put fails, the exception is only printed and the request is still sent with
            // whatever the object already holds.
            params.put("oid", oid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = getHost(PlatformGame.config().getMode().getCode()) + URL_IS_REGISTER_URL;
        BeanRequest<String> request = new BeanRequest<String>(Request.POST, url, "requestIsFirstLogin", new OnNetworkCallBack<String>() {

            @Override
            public String onResultParser(Object o, String s) {
                // The raw body passes through unchanged, so the listener receives plain text and
                // must parse it itself.
                return s;
            }

            @Override
            public void onHandleResult(Object o, String result) {
                PlatformLog.i("橙柚渠道——>", "查询用户是否是首次登录; resul = " + result);
                onNetListener.onSuccess(result);
            }

            @Override
            public void onHandleError(Object o, int code, String message) {
                PlatformLog.e("橙柚渠道——>", "查询用户是否是首次登录; code = " + code + (TextUtils.isEmpty(message) ? "" : (", message = " + message)));
                onNetListener.onFail(code, message);
            }

            @Override
            public void onHandleFinish(Object o) {

            }
        });
        request.setRequestBody(params);
        // The header input is params.toString(), serialized from the same object that forms the
        // body. Any change to how the body is built must keep these two in step.
        request.setAsyncHeaders(new RequestHeaders() {
            @Override
            public Map<String, String> getHeaders(Object o) {
                return CYSecurity.getInstance().getHeader(params.toString());
            }
        });
        Volley.getInstance().execute(request);
    }

    /**
     * 查询支付上报开关
     */
    protected static void requestPaySwitch(final String mediaType, GameInfo info, final OnNetListener onNetListener) {
        PlatformLog.i("橙柚渠道——>", "开始查询支付上报后台配置; mediaType = " + mediaType);
        final JSONObject params = new JSONObject();
        try {
            // All three fields come from the caller. mediaType is sent as cp_type and also tags
            // every log line, so queries for different media types can be told apart in the log.
            params.put("oid", info.getChannelOid());
            params.put("uid", info.getGameUid());
            params.put("cp_type", mediaType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = getHost(PlatformGame.config().getMode().getCode()) + PAY_SWITCH_URL;
        BeanRequest<String> request = new BeanRequest<String>(Request.POST, url, "requestPaySwitch", new OnNetworkCallBack<String>() {
            @Override
            public String onResultParser(Object o, String s) {
                // Logging happens here in the parser, before onHandleResult delivers the same text
                // to the listener.
                PlatformLog.i("橙柚渠道——>", "mediaType = " + mediaType + ", 查询支付上报开关成功; content = " + s);
                return s;
            }

            @Override
            public void onHandleResult(Object o, String content) {
                onNetListener.onSuccess(content);
            }

            @Override
            public void onHandleError(Object o, int code, String message) {
                PlatformLog.e("橙柚渠道——>", "mediaType = " + mediaType + ", 查询支付上报开关失败; code = " + code + (TextUtils.isEmpty(message) ? "" : (", message = " + message)));
                onNetListener.onFail(code, message);
            }

            @Override
            public void onHandleFinish(Object o) {

            }
        });
        request.setRequestBody(params);
        request.setAsyncHeaders(new RequestHeaders() {
            @Override
            public Map<String, String> getHeaders(Object o) {
                return CYSecurity.getInstance().getHeader(params.toString());
            }
        });
        Volley.getInstance().execute(request);
    }

    /**
     * 查询最近24小时已支付成功订单列表
     */
    public static void requestPaySuccessOrderList(final String userId, final OnNetListener onNetListener) {
        // The data goes in the query string, and this same string is the input CYSecurity uses for
        // the headers. QUERY_ORDER_LIST_URL already ends in "?", so userId 42 gives
        // .../querylist.json?user_id=42.
        final String params = "user_id=" + userId;
        String url = getHost(PlatformGame.config().getMode().getCode()) + QUERY_ORDER_LIST_URL + params;
        // A GET with no request body, unlike the two queries above, which POST a JSON body.
        BeanRequest<String> request = new BeanRequest<String>(Request.GET, url, "requestPaySuccessOrderList", new OnNetworkCallBack<String>() {
            @Override
            public String onResultParser(Object o, String s) {
                PlatformLog.i("橙柚渠道——>", "查询最近24小时已支付成功订单列表; content = " + s);
                return s;

            }

            @Override
            public void onHandleResult(Object o, String content) {
                onNetListener.onSuccess(content);
            }

            @Override
            public void onHandleError(Object o, int code, String message) {
                PlatformLog.e("橙柚渠道——>", "查询最近24小时已支付成功订单列表; code = " + code + (TextUtils.isEmpty(message) ? "" : (", message = " + message)));
                onNetListener.onFail(code, message);
            }

            @Override
            public void onHandleFinish(Object o) {

            }
        });
        request.setAsyncHeaders(new RequestHeaders() {
            @Override
            public Map<String, String> getHeaders(Object o) {
                return CYSecurity.getInstance().getHeader(params);
            }
        });
        Volley.getInstance().execute(request);
    }

    /**
     * Looks up the server value stored under the key sdk_payevent_report_config and delivers it to
     * the listener as a string.
     */
    public static void requestGetValueByKeyConfig(final OnNetListener onNetListener){
        UrlParam param = new UrlParam();
        param.put("keys", "sdk_payevent_report_config");
        // Two renderings of the same parameters: the url(true) form is appended to the URL, and
        // the url(false) form is the input the headers are computed from.
        final String encryptUrl = param.url(true);
        final String signData = param.url(false);
        String url = getHost(PlatformGame.config().getMode().getCode()) + FLOAT_ONLINE_CONFIG + "?" + encryptUrl;
        // This constructor takes no method code, unlike the other three requests.
        BeanRequest<String> request = new BeanRequest<String>(url, "FLOAT_ONLINE_CONFIG", new OnNetworkCallBack<String>() {
            @Override
            public String onResultParser(Object o, String s) {
                PlatformLog.i("橙柚渠道——>", "查询TD支付在线开关配置; content = " + s);
                try {
                    // The reply is expected to be a JSON array of objects, and only the first
                    // element's value field is returned, e.g. [{"value":"1"}] gives "1". An empty
                    // array or text that is not an array gives "", which onHandleResult still
                    // passes to onSuccess.
                    JSONArray array = new JSONArray(s);
                    if(array.length() > 0){
                        return array.optJSONObject(0).optString("value");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public void onHandleResult(Object o, String s) {
                onNetListener.onSuccess(s);
            }

            @Override
            public void onHandleError(Object o, int code, String message) {
                PlatformLog.e("橙柚渠道——>", "查询TD支付在线开关配置; code = " + code + (TextUtils.isEmpty(message) ? "" : (", message = " + message)));
                onNetListener.onFail(code, message);
            }

            @Override
            public void onHandleFinish(Object o) {

            }
        });
        request.setAsyncHeaders(new RequestHeaders() {
            @Override
            public Map<String, String> getHeaders(Object o) {
                return CYSecurity.getInstance().getHeader(signData);
            }
        });
        Volley.getInstance().execute(request);
    }

    /**
     * Callback shared by all four queries. onSuccess receives the parser's output, and onFail
     * receives the error code and message from the request layer, where the message may be empty.
     */
    public interface OnNetListener{
        void onSuccess(String content);

        void onFail(int code, String message);
    }
}
