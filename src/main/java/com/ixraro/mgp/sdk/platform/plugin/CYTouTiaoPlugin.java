/*
 * Forwards game lifecycle and business events to the AppLog analytics library and
 * GameReportHelper, and mirrors most of them to DyBiEventReport. onCreate registers a
 * privacy-agree listener that hands the HumeSDK channel to CmbiPlugin as media info. initSuccess
 * initializes AppLog from the plugin parameters. tokenVerify and logout set and clear the AppLog
 * user id. Role events and the JSON requests in currencyReqMet are reported to both sinks. If
 * toutiao_appid is absent, AppLog is never initialized here, yet the later calls still go to it.
 */
package com.ixraro.mgp.sdk.platform.plugin;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.permission.PermissionRemindManager;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import org.json.JSONObject;

public class CYTouTiaoPlugin extends AbstractCurrencyPlugin {

    protected static final String TAG = "头条巨量插件->";

    /**
     * currencyReqMet matches these names exactly, with case-sensitive equals.
     */
    private static final String ON_REGISTER = "onRegister";
    private static final String ON_PAY = "onPay";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformLog.i(TAG, "call onCreate");
        // 隐私弹框同意后设置媒体信息
        PermissionRemindManager.getInstance().setPrivacyAgreeListener(new PermissionRemindManager.PermissionAgreeClickListener() {
            @Override
            public void onAgree() {
                PlatformLog.i(TAG, "privacy agree");
                // The channel read by HumeSDK for this activity is stored in Cmbi under the
                // "bytedanceAppLog" media name.
                CmbiPlugin.setMediaInfo("bytedanceAppLog", HumeSDK.getChannel(getActivity()));
            }
        });
    }

    @Override
    public void initSuccess() {
        super.initSuccess();
        PlatformLog.i(TAG, "call initSuccess");
        // DyBiEventReport is initialized before AppLog, and independently of whether the app id
        // exists.
        DyBiEventReport.onInit();
        initPlugin();
    }

    private void initPlugin() {
        // Fallback channel. Example: config null or cmbiChannelId empty leaves "4001"; otherwise
        // the configured id replaces it.
        String channelId = "4001";
        if (PlatformGame.config() != null && !TextUtils.isEmpty(PlatformGame.config().getParam().getCmbiChannelId())) {
            channelId = PlatformGame.config().getParam().getCmbiChannelId();
        }
        JSONObject jsonObject = getConfig().getPluginParam();
        if (jsonObject.has("toutiao_appid")) {
            String appId = jsonObject.optString("toutiao_appid");
            PlatformLog.i(TAG, "appId = " + appId + ", channelId = " + channelId);
            InitConfig config= new InitConfig(appId, channelId);
            config.setUriConfig(0);
            config.setImeiEnable(false);
            config.setAutoTrackEnabled(true);
            // Log output follows the platform log switch. Encrypt-and-compress is its inverse: on
            // when logging is off, off when logging is on.
            config.setLogEnable(getConfig().isLog());
            AppLog.setEncryptAndCompress(!getConfig().isLog());
            config.setEnablePlay(true);
            AppLog.init(getApplication(), config, getActivity());
            PlatformLog.i(TAG, "init plugin sdk complete");
            // The early return skips the error log below, which marks that AppLog was not
            // initialized.
            return;
        }
        PlatformLog.e(TAG, "init fail: no exist toutiao_appid");
    }

    @Override
    public void tokenVerify(boolean success) {
        super.tokenVerify(success);
        PlatformLog.i(TAG, "call tokenVerify");
        // The user id is set only for a successful verification with a non-empty channel oid. A
        // failure leaves any earlier id in place.
        if (success && getGameInfo() != null && !TextUtils.isEmpty(getGameInfo().getChannelOid())) {
            PlatformLog.i(TAG, "setUserUniqueID = " + getGameInfo().getChannelOid());
            AppLog.setUserUniqueID(getGameInfo().getChannelOid());
        }
    }

    /**
     * Intentionally empty, and the superclass version is not called.
     */
    @Override
    public void initCurrencyRes(Application application) {
    }


    /**
     * Purchase reporting happens through the ON_PAY request in currencyReqMet, not here.
     */
    @Override
    public void paySuccess(String orderId, Goods goods) {
        super.paySuccess(orderId, goods);
    }


    @Override
    public void roleCreate() {
        super.roleCreate();
        PlatformLog.i(TAG, "call roleCreate() RoleId:" + (getGameInfo() == null ? "" : getGameInfo().getRoleId()));
        if (getGameInfo() != null) {
            // Skipped entirely when game info is null. The level is turned into a string by
            // concatenation for DyBiEventReport.
            GameReportHelper.onEventCreateGameRole(getGameInfo().getRoleId());
            DyBiEventReport.createRole(getGameInfo().getChannelOid(), getGameInfo().getGameUid(), getGameInfo().getRoleId(), getGameInfo().getRoleName(), getGameInfo().getRoleLevel() + "");
        }
    }

    @Override
    public void roleUpgrade() {
        super.roleUpgrade();
        PlatformLog.i(TAG, "call roleUpdate() RoleId:" + (getGameInfo() == null ? "" : getGameInfo().getRoleId() + ",RoleLevel:" + getGameInfo().getRoleLevel()));
        if (getGameInfo() != null) {
            // GameReportHelper receives the numeric level; DyBiEventReport receives it as text.
            GameReportHelper.onEventUpdateLevel(getGameInfo().getRoleLevel());
            DyBiEventReport.updateRole(getGameInfo().getChannelOid(), getGameInfo().getGameUid(), getGameInfo().getRoleId(), getGameInfo().getRoleName(), getGameInfo().getRoleLevel() + "");
        }
    }

    @Override
    public void currencyReqMet(String method, String... args) {
        PlatformLog.i(TAG, "currencyReqMet start; name = " + method);
        if (method.equals(ON_REGISTER)) { // 注册登录成功回调
            // Expects at least one argument holding a JSON string. An empty string sends no
            // report.
            if (TextUtils.isEmpty(args[0])) {
                return;
            }
            try {
                JSONObject json = new JSONObject(args[0]);
                // Missing keys become empty strings through optString, so a partial JSON is still
                // reported.
                String registerMethod = json.optString("method"), oid = json.optString("oid");
                GameReportHelper.onEventRegister(registerMethod, true);
                DyBiEventReport.onRegister(oid);
                PlatformLog.i(TAG, "toutiao onRegister; param = " + json.toString());
            } catch (Exception e) {
                e.printStackTrace();
                PlatformLog.e(TAG, "currencyReqMet error：" + e.getMessage());
            }
        } else if (method.equals(ON_PAY)) {
            if (TextUtils.isEmpty(args[0])) {
                return;
            }
            try {
                JSONObject json = new JSONObject(args[0]);
                String goodsName = json.optString("goodsName"),
                        goodsRegisterId = json.optString("goodsRegisterId");
                // optInt gives 0 for missing numbers. optDouble gives NaN for a missing price, and
                // casting NaN to int yields 0.
                int goodsNumber = json.optInt("goodsNumber"),
                        goodsType = json.optInt("goodsType");
                double goodsPrice = json.optDouble("goodsPrice");

                String oid = json.optString("oid"),
                        gameUid = json.optString("gameUid"),
                        roleId = json.optString("roleId"),
                        roleName = json.optString("roleName");
                int roleLevel = json.optInt("roleLevel");
                String orderNo = json.optString("orderId");// 游戏方订单号
                // Example: goodsPrice 6.99 reaches GameReportHelper as 6 through the int cast, but
                // DyBiEventReport gets the text "6.99".
                PlatformLog.i(TAG, "DY onEventPurchase; goodsPrice = " + (int) goodsPrice);
                // The first and sixth parameters are empty strings, goodsType is passed as text,
                // and success is always true.
                GameReportHelper.onEventPurchase("", goodsName, goodsRegisterId,
                        goodsNumber, goodsType + "", "", true, (int) goodsPrice);
                DyBiEventReport.onPaySuccess(oid, gameUid, roleId, roleName, roleLevel + "", goodsPrice + "",
                        goodsName, goodsRegisterId, goodsNumber + "", goodsType + "", "true", orderNo);
            } catch (Exception e) {
                // JSON parse failures are logged and no event is sent to either sink.
                e.printStackTrace();
                PlatformLog.e(TAG, "currencyReqMet error：" + e.getMessage());
            }
        } else {
            // Unknown method names are only logged.
            PlatformLog.e(TAG, "currencyReqMet no method: " + method);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PlatformLog.i(TAG, "call onResume");
        // AppLog session tracking follows the activity's resume and pause callbacks.
        AppLog.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        PlatformLog.i(TAG, "call onPause");
        AppLog.onPause(getActivity());
    }

    @Override
    public void logout() {
        super.logout();
        PlatformLog.i(TAG, "call logout");
        // Clearing the id detaches later events from the user who logged out.
        AppLog.setUserUniqueID(null);
    }
}
