/*
 * Singleton subclass that turns configured plugin class names into media codes and sends pay
 * events to the matching plugin by class name through PlatformGame. init reads the pluginClass
 * array from the plugin parameters and fills pluginTypeList with DY, GDT or KS; TD is always
 * handled through the online key config. paySuccess queries each switch, reports the confirmed
 * order, and deletes its local log in every callback, whether or not the report was sent.
 * doPayMediaEvent builds the payload and dispatches it; the base class also calls it for orders
 * recovered from disk.
 */
package com.ixraro.mgp.sdk.platform.channel.media;

import android.content.Context;

import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 将支付成功事件上报给各媒体插件（CYTouTiaoPlugin、GDTActionPlugin、KuaiShouPlugin、TdPlugin）。
 */
public class MediaPluginOnPay extends MediaPluginAbstract {

    /**
     * Created once when the class loads; every caller shares this instance and its pluginTypeList.
     */
    private static final MediaPluginOnPay INSTANCE = new MediaPluginOnPay();

    public static MediaPluginOnPay getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(PlatformConfig platformConfig) {
        super.init(platformConfig);

        try {
            // Without a pluginClass array nothing is added, so only TD can be reported.
            if (platformConfig.getPluginParam() != null &&
                    platformConfig.getPluginParam().has("pluginClass")) {
                JSONArray array = platformConfig.getPluginParam().getJSONArray("pluginClass");
                for (int i = 0; i < array.length(); i++) {
                    String className = array.getString(i);
                    // Names are matched by suffix, and any other class name is ignored. Each call
                    // to init appends, so calling it twice lists a type twice.
                    if (className.endsWith("CYTouTiaoPlugin")) {
                        pluginTypeList.add("DY");

                    } else if (className.endsWith("GDTActionPlugin")) {
                        pluginTypeList.add("GDT");

                    } else if (className.endsWith("KuaiShouPlugin")) {
                        pluginTypeList.add("KS");

                    }
                }
            } else {
                PlatformLog.i("橙柚渠道——>", "no media plugin");
            }

        } catch (Exception e) {
            PlatformLog.e("橙柚渠道——>", "media plugin read error: " + e.getMessage());
        }
    }

    @Override
    public void paySuccess(Context context, PlatformConfig platformConfig, GameInfo gameInfo,
                           Goods goods, String payAcc, String orderId, String payWay) {
        super.paySuccess(context, platformConfig, gameInfo, goods, payAcc, orderId, payWay);

        // Each media type gets its own switch request, and each response independently decides
        // whether to report.
        for (final String mediaType : pluginTypeList) {
            requestPaySwitch(mediaType, gameInfo,
                    new OnPaySwitchListener() {
                        @Override
                        public void onSwitchResult(
                                boolean isOnPay, boolean isPayValue) {
                            if (isOnPay) {
                                // The log file is deleted after every switch response, on or off,
                                // so the order is not reported again later from disk; if a switch
                                // request fails, no callback runs and the file stays.
                                doPayMediaEvent(context, mediaType, isPayValue,
                                        gameInfo, goods, orderId, payAcc, payWay);
                            }
                            //如果支付成功了就直接删除了
                            deleteByOrderId(context, orderId);
                        }
                    });
        }

        /** TD也要支持获取在线开关配置上报金额数值 */
        requestGetValueByKeyConfig(new OnPaySwitchListener() {
            @Override
            public void onSwitchResult(boolean isOnPay, boolean isPayValue) {
                if (isOnPay) {
                    doPayMediaEvent(context, "TD", isPayValue,
                            gameInfo, goods, orderId, payAcc, payWay);
                }
                //如果支付成功了就直接删除了
                deleteByOrderId(context, orderId);
            }
        });
    }

    @Override
    protected void doPayMediaEvent(Context context, String mediaType, boolean isPayValue,
                                   GameInfo gameInfo, Goods goods, String orderId,
                                   String payAcc, String payWay) {
        try {
            JSONObject contentObject = getPayEventLogContent(orderId, goods, gameInfo);
            // The price becomes 0.0 when isPayValue is false; every other field comes from the
            // goods and game info passed in.
            contentObject.put("goodsPrice", isPayValue ? goods.getGoodsPrice() : 0.0);
            PlatformLog.i("橙柚渠道——>", "mediaType = " + mediaType + ", 上报媒体入参: " + contentObject.toString());

            // Each code maps to a plugin class name; only TD also gets payAcc and payWay, and an
            // unknown code sends nothing.
            switch (mediaType) {
                case "DY":
                    PlatformGame.game().currencyReqMetJson("CYTouTiaoPlugin", "onPay", contentObject.toString());
                    break;
                case "GDT":
                    PlatformGame.game().currencyReqMetJson("GDTActionPlugin", "onPay", contentObject.toString());
                    break;
                case "TD":
                    contentObject.put("payAcc", payAcc);
                    contentObject.put("payWay", payWay);
                    PlatformGame.game().currencyReqMetJson("TdPlugin", "onPay", contentObject.toString());
                    break;
                case "KS":
                    PlatformGame.game().currencyReqMetJson("KuaiShouPlugin", "onPay", contentObject.toString());
                    break;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            PlatformLog.e("橙柚渠道——>", "调用媒体插件异常: " + ex);
        }
    }
}
