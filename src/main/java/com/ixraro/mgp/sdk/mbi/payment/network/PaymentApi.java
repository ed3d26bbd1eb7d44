package com.ixraro.mgp.sdk.mbi.payment.network;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.payment.ApiUrls;
import com.ixraro.mgp.sdk.mbi.payment.CallbackUrls;
import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.bean.PaymentWayItem;
import com.ixraro.mgp.sdk.mbi.payment.bean.VoucherItem;
import com.ixraro.mgp.sdk.mbi.payment.bean.WxSignBean;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;
import com.ixraro.mgp.sdk.mbi.payment.utils.ArithUtils;
import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;
import com.ixraro.mgp.sdk.platform.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.Volley;
import com.ixraro.mgp.sdk.volley.core.Request;
import com.ixraro.mgp.sdk.volley.param.UrlParam;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentApi {

    public static PaymentApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static PaymentApi INSTANCE = new PaymentApi();
    }

    private PaymentApi() {
        if (getInstance() != null) {
            throw new RuntimeException("禁止使用反射来创建对象!");
        }
    }

    private int debugMode = 0;
    private static CyPayConfig config;

    private void refreshDebugMode() {
        if (config != null) {
            debugMode = config.getDebugMode();
        }
    }


    public void init(Context ctx, CyPayConfig config) {
        this.config = config;
        Volley.getInstance().initialize(ctx);
        Volley.getInstance().configNetwork(config.isShowLog(), "CY_NETWORK_PAY");
        CYSecurity.getInstance().init(ctx, config.getAppKey(),
                config.getAppSecret(), config.getCmbiId(),
                config.getChannelId(), config.isShowLog(), config.getDeviceId());
    }

    @SuppressWarnings("unchecked")
    public String queryPayWays(String gameId, ResultCallback<List<PaymentWayItem>> callback) {
        refreshDebugMode();
        UrlParam param = new UrlParam();
        param.put("package_name", gameId);
        String tokenLink = param.url(false);
        String postTokenLink = param.url(true);
        String url = ApiUrls.getUrl(debugMode, ApiUrls.payWayListPath + "?" + postTokenLink);
        BeanRequest request = new BeanRequest<>(url, "PAYWAYLIST",
                new PayWayListCallback(this, callback));
        request.setAsyncHeaders(new PayRequestHeaders(this, tokenLink));
        return (String) Volley.getInstance().execute(request);
    }

    public void createMo9Order(String amount, String itemName, String orderId,
                                 ResultCallback<String> callback) {
        refreshDebugMode();
        UrlParam param = new UrlParam();
        param.put("lc", "CN");
        param.put("amount", amount);
        param.put("currency", "CNY");
        param.put("item_name", itemName);
        param.put("return_url", CallbackUrls.getMo9ReturnUrl(debugMode));
        param.put("invoice", orderId);

        String tokenLink = param.url(false);
        String postTokenLink = param.url(true);
        String url = ApiUrls.getUrl(debugMode, ApiUrls.mo9PayPath + "?" + postTokenLink);
        BeanRequest request = new BeanRequest<>(url, "MO9_PAY",
                new Mo9PayCallback(this, callback));
        request.setAsyncHeaders(new PayRequestHeaders(this, tokenLink));
        Volley.getInstance().execute(request);
    }

    public String payYee(String userId, String amount, String orderId, String cardNo,
                         String password, String type, ResultCallback<Boolean> callback) {
        refreshDebugMode();
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("orderNum", orderId);  // 订单号
        requestParam.put("goodsPrice", amount); // 订单充值金额
        requestParam.put("cardAmt", "0");  //　充值金额
        requestParam.put("cardNum", cardNo);

        try {
            String key = CYSecurity.getInstance().encrypt(password);
            requestParam.put("cardPwd", key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestParam.put("payChannel", type);
        requestParam.put("userId", userId);
        String url = ApiUrls.getUrl(debugMode, ApiUrls.yeePayPath);
        BeanRequest request = new BeanRequest<>(Request.POST, url,
                "YEE_PAY", new YeePayCallback(this, callback));
        request.setRequestBody(requestParam);
        request.setAsyncHeaders(new PayRequestHeaders(this, request));
        return (String) Volley.getInstance().execute(request);
    }


    public void queryUnionPayTn(String price, String orderId, ResultCallback<String> callback) {
        refreshDebugMode();
        UrlParam param = new UrlParam();
        param.put("order_id", orderId);
        param.put("goods_price", price);
        String tokenLink = param.url(false);
        String postTokenLink = param.url(true);
        String url = ApiUrls.getUrl(debugMode, ApiUrls.unionPayTnPath + "?" + postTokenLink);
        BeanRequest request = new BeanRequest<>(url, "UPPAY_TN",
                new UnionPayTnCallback(this, callback));
        request.setAsyncHeaders(new PayRequestHeaders(this, tokenLink));
        Volley.getInstance().execute(request);
    }

    public String validateVoucher(String orderid, String vouchercode, String token, String amount,
                                  String deviceId, String secret, ResultCallback<String> callback) {
        refreshDebugMode();
        if (TextUtils.isEmpty(vouchercode)) {
            vouchercode = "UNLOCK";
        }
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", orderid);
            object.put("vouchers_code", vouchercode);
            object.put("token", token);
            object.put("goods_price", amount);
            object.put("device_id", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ApiUrls.getUrl(debugMode, ApiUrls.voucherValidatePath);
        BeanRequest request = new BeanRequest<>(Request.POST, url,
                "VOUCHER_VALIDATE", new SignedPayCallback(this, orderid, secret, callback));
        request.setRequestBody(object);
        request.setAsyncHeaders(new PayRequestHeaders(this, request));
        return (String) Volley.getInstance().execute(request);
    }

    public String payOneCard(String uid, String transactionId, String cardId, String cardPwd,
                             ResultCallback<Boolean> callback) {
        refreshDebugMode();
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("uid", uid);
        requestParam.put("transactionId", transactionId);
        requestParam.put("cardId", cardId);
        try {
            String password = CYSecurity.getInstance().encrypt(cardPwd);
            requestParam.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestParam.put("gameType", config.getAppKey());
        requestParam.put("channelId", config.getChannelId());
        requestParam.put("callBackUrl", CallbackUrls.getOneCardCallbackUrl(debugMode));
        String url = ApiUrls.getUrl(debugMode, ApiUrls.oneCardPayPath);
        BeanRequest request = new BeanRequest<>(Request.POST, url,
                "ONE_CARD_PAY", new OneCardPayCallback(this, callback));
        request.setRequestBody(requestParam);
        request.setAsyncHeaders(new PayRequestHeaders(this, request));
        return (String) Volley.getInstance().execute(request);
    }


    public String payJun(int cardType, String orderId, String cardNo, String cardPwd,
                         ResultCallback<Boolean> callback) {
        refreshDebugMode();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("bill_id", orderId);
        requestParam.put("bill_time", format.format(Volley.getInstance().serverDate()));
        requestParam.put("card_type", String.valueOf(cardType));
        String pay_amt = (cardType == 10) ? "0" : "50";
        requestParam.put("card_data", cardNo + "," + cardPwd + "," + pay_amt);
        requestParam.put("pay_amt", pay_amt);
        String url = ApiUrls.getUrl(debugMode, ApiUrls.junPayPath);
        BeanRequest request = new BeanRequest<>(Request.POST, url,
                "JUN_PAY", new JunPayCallback(this, callback));
        request.setRequestBody(requestParam);
        request.setAsyncHeaders(new PayRequestHeaders(this, request));
        return (String) Volley.getInstance().execute(request);
    }



    public void createWxOrder(String price, String goodsName, String productId,
                              String orderId, ResultCallback<String> callback) {
        refreshDebugMode();
        String wxAppId = config.getWxAppId();
        String wxPartnerId = config.getWxPartnerId();
        String deviceInfo = config.getDeviceId().replace("\u0002", "-");
        if (!TextUtils.isEmpty(deviceInfo) && deviceInfo.length() > 64) {
            deviceInfo = deviceInfo.substring(0, 64);
        }
        double wxPrice = ArithUtils.multiply(price, "100");
        PayLogger.debug("微信下单金额:" + (int) wxPrice);

        JSONObject object = new JSONObject();
        try {
            object.put("appid", wxAppId);
            object.put("mch_id", wxPartnerId);
            object.put("device_info", deviceInfo);
            object.put("body", goodsName);
            object.put("attach", goodsName);
            object.put("out_trade_no", orderId);
            object.put("total_fee", (int) wxPrice);
            object.put("fee_type", "CNY");
            object.put("notify_url", CallbackUrls.getWxNotifyUrl(debugMode));
            object.put("trade_type", "APP");
            object.put("product_id", productId);
            object.put("pay_channel_id", "400101");
            object.put("goods_tag", "def");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = ApiUrls.getUrl(debugMode, ApiUrls.wxOrderPath);
        BeanRequest request = new BeanRequest<>(Request.POST, url,
                "WEIXIN_POST_ORDER", new WxOrderCallback(this, callback));
        request.setRequestBody(object);
        request.setAsyncHeaders(new PayRequestHeaders(this, object));
        Volley.getInstance().execute(request);
    }

    public void signWxPay(String prepayId, ResultCallback<WxSignBean> callback) {
        refreshDebugMode();
        String nonceStr = randomNonce();
        String tiemStamp = currentTimestamp();
        String wxAppId = config.getWxAppId();
        String wxPartnerId = config.getWxPartnerId();
        JSONObject object = new JSONObject();
        try {
            object.put("appid", wxAppId);
            object.put("partnerid", wxPartnerId);
            object.put("prepayid", prepayId);
            object.put("wc_package", "Sign=WXPay");
            object.put("noncestr", nonceStr);
            object.put("timestamp", tiemStamp);
            object.put("pay_channel_id", "400101");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ApiUrls.getUrl(debugMode, ApiUrls.wxSignPath);
        BeanRequest request = new BeanRequest<>(Request.POST, url,
                "WEIXIN_SIGN", new WxSignCallback(this, wxAppId, nonceStr, wxPartnerId, prepayId,
                tiemStamp, callback));
        request.setRequestBody(object);
        request.setAsyncHeaders(new PayRequestHeaders(this, object));
        Volley.getInstance().execute(request);
    }

    @SuppressWarnings("unchecked")
    public void queryVouchers(String appKey, String token, String orderAmount,
                                ResultCallback<List<VoucherItem>> callback) {
        refreshDebugMode();
        JSONObject object = new JSONObject();
        try {
            double amount = Double.parseDouble(orderAmount);
            object.put("appkey", appKey);
            object.put("token", token);
            object.put("orderAmount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = CallbackUrls.getVoucherListUrl(debugMode);
        BeanRequest request = new BeanRequest<>(Request.POST, url,
                "VOUCHERS_LIST", new VoucherListCallback(this, callback));
        request.setRequestBody(object);
        request.setAsyncHeaders(new PayRequestHeaders(this, request));
        Volley.getInstance().execute(request);
    }

    public void queryVoucherCount(String appKey, String token, ResultCallback<String> callback) {
        refreshDebugMode();
        JSONObject object = new JSONObject();
        try {
            object.put("appkey", appKey);
            object.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = CallbackUrls.getVoucherCountUrl(debugMode);
        BeanRequest request = new BeanRequest<>(Request.POST, url,
                "VOUCHERS_COUNT", new VoucherCountCallback(this, callback));
        request.setRequestBody(object);
        request.setAsyncHeaders(new PayRequestHeaders(this, request));
        Volley.getInstance().execute(request);
    }

    public void unlockVoucher(String orderId, String voucherCode, String token, String deviceId,
                              ResultCallback<String> callback) {
        refreshDebugMode();
        JSONObject object = new JSONObject();
        try {
            object.put("vouchers_code", voucherCode);
            object.put("token", token);
            object.put("device_id", deviceId);
            object.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ApiUrls.getUrl(debugMode, ApiUrls.voucherUnlockPath);
        BeanRequest request = new BeanRequest<>(Request.POST, url,
                "VOUCHER_UNLOCK", new VoucherUnlockCallback(this, callback));
        request.setRequestBody(object);
        request.setAsyncHeaders(new PayRequestHeaders(this, request));
        Volley.getInstance().execute(request);
    }

    public void createQqPay(Context ctx, Bundle bundle, String appId, ResultCallback<String> callback) {
        refreshDebugMode();
        String orderId = bundle.getString("order_id");
        GoodsItem goodsItem = (GoodsItem) bundle.getSerializable("goods_item");
        double goodsPrice = Double.parseDouble(goodsItem.getGoods_price());
        JSONObject object = new JSONObject();
        try {
            int totalPrice = (int) (goodsPrice * 100);
            object.put("appid", appId);
            object.put("body", goodsItem.getGoods_name());
            object.put("attach", orderId);
            object.put("out_trade_no", orderId);    // 订单号
            object.put("fee_type", "CNY");
            object.put("total_fee", totalPrice + "");   // 支付价格
            object.put("spbill_create_ip", NetWorkUtils.getLocalIpAddress(ctx));
            String deviceId = PlatformUtils.getLocalDeviceId(ctx);
            object.put("device_info", URLEncoder.encode(deviceId, "UTF-8"));
            object.put("notify_url", CallbackUrls.getQqPayNotifyUrl(debugMode));
            object.put("pay_channel_id", "400102");
            object.put("trade_type", "APP");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = ApiUrls.getUrl(debugMode, ApiUrls.qqPayOrderPath);
        BeanRequest request = new BeanRequest<>(Request.POST, url,
                "tencent_qq_pay_requestOrder", new QqPayCallback(this, callback));
        request.setRequestBody(object);
        request.setAsyncHeaders(new PayRequestHeaders(this, object));
        Volley.getInstance().execute(request);
    }

    public void createAliHuabeiSign(String appId, GoodsItem goodItem, String orderId, ResultCallback<String> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("app_id", appId);
            object.put("body", goodItem.getGoods_describe());
            object.put("subject", goodItem.getGoods_name());
            object.put("out_trade_no", orderId);
            object.put("total_amount", goodItem.getGoods_price());
            object.put("product_code", "QUICK_MSECURITY_PAY");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ApiUrls.getUrl(debugMode, ApiUrls.aliHuabeiSignPath);
        BeanRequest request = new BeanRequest<>(Request.POST, url,
                "ali_huabei_sign", new AliHuabeiSignCallback(this, callback));
        request.setRequestBody(object);
        request.setAsyncHeaders(new PayRequestHeaders(this, object));
        Volley.getInstance().execute(request);
    }

    public void createWxH5Pay(String appId, GoodsItem goodsItem, String orderId, ResultCallback<String> resultCallback) {
        JSONObject object = new JSONObject();

        try {
            object.put("description", goodsItem.getGoods_name());
            object.put("amount", goodsItem.getGoods_price());
            object.put("orderId", orderId);
            object.put("appId", appId);
            object.put("payChannelId", "400101");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PayLogger.info("微信网页版请求参数:"+object.toString());

        String url = ApiUrls.getUrl(debugMode, ApiUrls.wxH5PayPath);
        BeanRequest bean = new BeanRequest<>(Request.POST, url,
                "WX_H5_PAY", new WxH5PayCallback(this, resultCallback));
        bean.setRequestBody(object);
        bean.setAsyncHeaders(new PayRequestHeaders(this, object));
        Volley.getInstance().execute(bean);
    }

    public String createAlipayQrCode(String appId, GoodsItem goodItem, String orderId, ResultCallback<String> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("app_id", appId);
            object.put("body", "NATIVE");
            object.put("subject", goodItem.getGoods_name());
            object.put("out_trade_no", orderId);
            object.put("total_amount", goodItem.getGoods_price());
            object.put("product_code", "FACE_TO_FACE_PAYMENT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ApiUrls.getUrl(debugMode, ApiUrls.alipayQrCodePath);
        BeanRequest request = new BeanRequest<>(Request.POST, url,
                "ALIPAY_QRCODE_CREATE", new AlipayQrCodeCallback(this, callback));
        request.setRequestBody(object);
        request.setAsyncHeaders(new PayRequestHeaders(this, object));
        return (String) Volley.getInstance().execute(request);
    }

    public String createWxQrCode(String orderId, String clientIp, GoodsItem goodItem, ResultCallback<String> callback) {
        refreshDebugMode();
        String wxAppId = config.getWxAppId();
        String deviceInfo = config.getDeviceId().replace("\u0002", "-");
        if (!TextUtils.isEmpty(deviceInfo) && deviceInfo.length() > 64) {
            deviceInfo = deviceInfo.substring(0, 64);
        }
        double wxPrice = ArithUtils.multiply(goodItem.getGoods_price(), "100");
        JSONObject object = new JSONObject();
        try {
            object.put("appid", wxAppId);
            object.put("attach", goodItem.getGoods_name());
            object.put("body", goodItem.getGoods_name());
            object.put("device_info", deviceInfo);
            object.put("fee_type", "CNY");
            object.put("goods_tag", "def");
            object.put("notify_url", CallbackUrls.getWxNotifyUrl(debugMode));
            object.put("out_trade_no", orderId);
            object.put("pay_channel_id", "400101");
            object.put("product_id", goodItem.getGoods_register_id());
            object.put("spbill_create_ip", clientIp);
            object.put("total_fee", (int) wxPrice);
            object.put("trade_type", "NATIVE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        PayLogger.info("微信支付二维码入参: " + object.toString());
        String url = ApiUrls.getUrl(debugMode, ApiUrls.wxQrCodePath);
        BeanRequest request = new BeanRequest<>(Request.POST, url,
                "WXPAY_QRCODE_CREATE", new WxQrCodeCallback(this, callback));
        request.setRequestBody(object);
        request.setAsyncHeaders(new PayRequestHeaders(this, object));
        return (String) Volley.getInstance().execute(request);
    }

    public void queryQrOrderStatus(String orderId, ResultCallback<Integer> callback) {
        UrlParam param = new UrlParam();
        param.put("order_id", orderId);
        String tokenLink = param.url(false);
        String postTokenLink = param.url(true);
        String url = ApiUrls.getUrl(debugMode, ApiUrls.qrOrderStatusPath + "?" + postTokenLink);
        BeanRequest request = new BeanRequest<>(url, "QUERY_QRCODE_ORDER_STATUS",
                new QrOrderStatusCallback(this, callback));
        request.setAsyncHeaders(new PayRequestHeaders(this, tokenLink));
        Volley.getInstance().execute(request);
    }








    // 工具方法
    private String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private String randomNonce() {
        byte[] arr = String.valueOf(new Random().nextInt(10000)).getBytes();
        return ArithUtils.Base64Utils.encode(arr);
    }

    public interface ResultCallback<T> {
        void onSuccess(T result);

        void onFailed(String message);

        void onFinish();
    }

    public void cancelRequests(Object label) {
        Volley.getInstance().cancelAllByLabel(label);
    }
}
