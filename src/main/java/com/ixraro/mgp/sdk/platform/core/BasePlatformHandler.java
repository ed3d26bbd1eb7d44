/*
 * Implements the game-facing API as an Android Handler. Most calls check that the platform config
 * is initialised, then run their work on the thread whose id is 1 or post a task object to this
 * Handler when called from another thread. Many calls also report their arguments to the Cmbi
 * plugin as one comma-joined string. Purchases flow from the pay variants through doPayment2 and
 * dispatchPay into createOrder, which hands the goods to the plugin dispatcher on a cloud client
 * or otherwise asks NetCenter to create a server order. The shared GameInfo is updated by payments
 * and certification before later steps read it.
 */
package com.ixraro.mgp.sdk.platform.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.baas.bean.GameBaas;
import com.ixraro.mgp.sdk.baas.interfaces.OnBaasCallback;
import com.ixraro.mgp.sdk.platform.api.GameInterface;
import com.ixraro.mgp.sdk.platform.api.code.ApiCode;
import com.ixraro.mgp.sdk.platform.api.code.AuthCode;
import com.ixraro.mgp.sdk.platform.api.code.ResultCode;
import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.network.NetCenter;
import com.ixraro.mgp.sdk.platform.ui.PayHistoryDialog;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Because the class is a Handler, every post() in the worker-thread branches queues its task on
 * the Looper given to the constructor; the branches assume that Looper's thread is the one the
 * id-1 check treats as the main thread.
 */
@SuppressWarnings({"WeakerAccess", "deprecation"})
public abstract class BasePlatformHandler extends Handler implements GameInterface {

    public PlatformConfig platformConfig;
    public GameInfo gameInfo;
    public PluginDispatcher pluginDispatcher;
    public ChannelHandle channelHandle;
    public GameBaas gameBaas;
    public Application application;
    // Built during field initialisation with a reference to this handler, so the callback exists
    // as soon as the object does, before any other public field is assigned.
    public OnBaasCallback baasCallback = new BaasCallbackImpl(this);
    /**
     * 任意购商品
     */
    protected final Map<String, Goods> wilfulGoodsMap = new HashMap<>();

    // Looked up by goods ID in pay(goodsId, ...); an empty map or a missing ID ends that call with
    // payFailed and a price of 0.0.
    protected final Map<String, Goods> goodsMap = new HashMap<>();

    // The Looper chosen here decides which thread runs every task posted by the methods below.
    public BasePlatformHandler(Looper looper) {
        super(looper);

    }

    /**
     * 上报角色信息
     *
     * @param method 触发的方法名
     */
    protected void reportRoleInfo(String method) {
        // The order is positional and the receiver reads it by index: four account fields, then
        // role, server, party, balance and VIP level; numbers become text, so role level 5 is sent
        // as "5".
        ArrayList<String> params = new ArrayList<>();
        params.add(gameInfo.getToken());
        params.add(gameInfo.getAccountId());
        params.add(gameInfo.getChannelOid());
        params.add(gameInfo.getGameUid());
        params.add(gameInfo.getRoleName());
        params.add(gameInfo.getRoleId());
        params.add(String.valueOf(gameInfo.getRoleLevel()));
        params.add(String.valueOf(gameInfo.getRoleCreateTime()));
        params.add(String.valueOf(gameInfo.getServerId()));
        params.add(gameInfo.getServerName());
        params.add(gameInfo.getPartyName());
        params.add(String.valueOf(gameInfo.getBalance()));
        params.add(String.valueOf(gameInfo.getVipLevel()));

        pluginDispatcher.getCmbiPlugin().sdkInterface(method, joinParams(params));
    }

    /**
     * 游戏自身带的令牌验真接口
     */
    @Override
    public void baasTokenVerify(boolean isVerify) {
        if (checkConfigInit("baasTokenVerify")) return;
        PlatformLog.d("baasTokenVerify() -> start");
        // Only thread id 1 runs the verification directly; from any other thread a task is posted,
        // so the "Complete" log below can appear before the verification actually runs.
        if (Thread.currentThread().getId() == 1) {
            pluginDispatcher.baasTokenVerify(isVerify);
        } else {
            PlatformLog.d("baasTokenVerify(),this is work thread,post to main thread");
            post(new BaasTokenVerifyTask(this, isVerify));
        }
        PlatformLog.d("baasTokenVerify() -> Complete");
    }

    /**
     * 同步商品信息到GameInfo
     */
    protected void syncGoodsToGameInfo(Goods goods) {
        // These four fields are always overwritten, even with empty values; the fields below are
        // only overwritten when the goods carry a positive or non-empty value, so goods with VIP
        // level 0 leave an earlier VIP level of 3 unchanged.
        gameInfo.setRoleId(goods.getRoleId()).setRoleName(goods.getRoleName()).setServerId(goods.getServerId()).setServerName(goods.getServerName());
        //商品中带有的有效信息会覆盖掉本地的这四个数据
        if (goods.getRoleLevel() > 0) {
            gameInfo.setRoleLevel(goods.getRoleLevel());
        }
        if (!TextUtils.isEmpty(goods.getPartyName())) {
            gameInfo.setPartyName(goods.getPartyName());
        }
        if (goods.getBalance() > 0) {
            gameInfo.setBalance(goods.getBalance());
        }
        if (goods.getVipLevel() > 0) {
            gameInfo.setVipLevel(goods.getVipLevel());
        }
    }

    /**
     * 保存防沉迷信息
     */
    @Override
    public void certificationInfo(String info) {
        if (checkConfigInit("certificationInfo")) return;
        PlatformLog.d("certificationInfo() -> start");
        // Evaluated on the calling thread before any posting, so a posted task uses the
        // availability seen at call time.
        boolean apiAvailable = apiAvailable(ApiCode.CERTIFICATE.getCode());
        if (Thread.currentThread().getId() == 1) {
            handleCertificationInfo(info, apiAvailable);
        } else {
            PlatformLog.d("certificationInfo(),this is work thread,post to main thread");
            post(new CertificationInfoTask(this, info, apiAvailable));
        }
        PlatformLog.d("certificationInfo() -> Complete");
    }

    // Chooses one of three paths: the client-side certification plugin when info is non-empty and
    // the plugin is available, the channel when the certificate API is available, otherwise an
    // immediate adult result with an empty message and 0.
    void handleCertificationInfo(String info, boolean apiAvailable) {
        if (!TextUtils.isEmpty(info)
                && pluginAvailable("CertificationPlugin")) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                // getString throws when a key is missing, and both reads happen before either
                // setter, so a missing "cysid" leaves neither value stored on gameInfo.
                String cyid = jsonObject.getString("cyid");
                String cysid = jsonObject.getString("cysid");
                gameInfo.setCyid(cyid);
                gameInfo.setCysid(cysid);
                PlatformLog.d("certificationInfo  CertificationPlugin -> start");
            } catch (JSONException e) {
                e.printStackTrace();
                PlatformLog.e("插件参数异常，防沉迷插件失效。");
            }
            //走客户端防沉迷，直接返回成年
            channelHandle.certificateInfoSuccess(AuthCode.AUTH_ADULT.getCode(), "", 0);
        } else {
            //走渠道防沉迷
            if (apiAvailable) {
                PlatformLog.d("certificationInfo  CertificationChannel -> start");
                pluginDispatcher.certificationInfo(info);
            } else {
                channelHandle.certificateInfoSuccess(AuthCode.AUTH_ADULT.getCode(), "", 0);
            }
        }
    }

    /**
     * 开始认证
     */
    @Override
    public void certificationIntent() {
        if (checkConfigInit("certificationIntent")) return;
        PlatformLog.d("certificationIntent() -> start");
        boolean apiAvailable = apiAvailable(ApiCode.CERTIFICATE.getCode());
        if (Thread.currentThread().getId() == 1) {
            channelCertificationIntent(apiAvailable);
        } else {
            PlatformLog.d("certificationIntent(),this is work thread,post to main thread");
            post(new CertificationIntentTask(this, apiAvailable));
        }
        PlatformLog.d("certificationIntent() -> Complete");
    }

    // Relies on cyid and cysid stored by handleCertificationInfo, so the client-plugin path is
    // only taken when certificationInfo succeeded earlier; otherwise it falls back to the channel
    // or to the default adult result.
    void channelCertificationIntent(boolean apiAvailable) {
        if (!TextUtils.isEmpty(gameInfo.getCyid())
                && !TextUtils.isEmpty(gameInfo.getCysid())
                && pluginAvailable("CertificationPlugin")) {
            //走客户端防沉迷
            PlatformLog.d("certificationIntent  CertificationPlugin -> start");
            channelHandle.certificateInfoSuccess(AuthCode.AUTH_ADULT.getCode(), "", 0);
        } else {
            if (apiAvailable) {
                PlatformLog.d("certificationIntent  CertificationChannel -> start");
                pluginDispatcher.certificationIntent();
            } else {
                channelHandle.certificateInfoSuccess(AuthCode.AUTH_ADULT.getCode(), "", 0);
            }
        }
    }

    /**
     * 渠道扩展方法
     */
    @Override
    public void channelExtend(String method, final String arg) {
        // Unlike most entry points, this call has no config check and forwards method and arg
        // unchanged to the dispatcher.
        PlatformLog.d("channelExtend() -> start");
        if (Thread.currentThread().getId() == 1) {
            pluginDispatcher.channelExtend(method, arg);
        } else {
            PlatformLog.d("channelExtend(),this is work thread,post to main thread");
            post(new ChannelExtendTask(this, method, arg));
        }
        PlatformLog.d("channelExtend() -> Complete");
    }

    /**
     * 拉取Host
     */
    @Override
    public void getHost() {
        PlatformLog.d("getHost() -> start");
        // The start log is written before the config check, so it appears even when the call is
        // abandoned.
        if (checkConfigInit("getHost")) return;
        PlatformLog.d("getHost() -> Cmbi Start");
        pluginDispatcher.getCmbiPlugin().sdkInterface("getHost", "");
        // The host result arrives asynchronously through HostCallback, not as a return value.
        NetCenter.getInstance().requestHost(new HostCallback(this));
        PlatformLog.d("getHost() -> Complete");
    }

    /**
     * 请求实名信息
     */
    @Override
    @Deprecated
    public void isAuthention() {
        PlatformLog.d("isAuthention() -> Start");
        if (Thread.currentThread().getId() == 1) {
            pluginDispatcher.isAuthention();
        } else {
            PlatformLog.d("isAuthention(),this is work thread,post to main thread");
            post(new AuthentionTask(this));
        }
        PlatformLog.d("isAuthention() -> Complete");
    }

    /**
     * 第三方实名验证接口
     */
    @Override
    @Deprecated
    public void otherVerify(String info) {
        PlatformLog.d("otherVerify() -> CMbi Start");
        // Runs on the calling thread with no config check or thread switch; the device ID from
        // platformConfig becomes an argument of the generic plugin request.
        pluginDispatcher.getCmbiPlugin().sdkInterface("otherVerify", info);
        pluginDispatcher.currencyReqMet("OtherRelAuthPlugin", "otherIsRealAuth", platformConfig.getDeviceId(), info);
    }

    /**
     * 按商品ID购买
     */
    @Override
    @Deprecated
    public void pay(String goodsId, String pushInfo, int balance, int vipLevel) {
        PlatformLog.d("pay(goodsId,pushInfo,balance,vipLevel)  -> cmbi Start");
        // The report uses the balance and VIP level passed in, not the values held on gameInfo,
        // and it is sent before the goods lookup, so an unknown ID is still reported.
        ArrayList<String> list = buildBaseParams();
        list.add(gameInfo.getRoleName());
        list.add(gameInfo.getRoleId());
        list.add(String.valueOf(gameInfo.getRoleLevel()));
        list.add(String.valueOf(gameInfo.getRoleCreateTime()));
        list.add(String.valueOf(gameInfo.getServerId()));
        list.add(gameInfo.getServerName());
        list.add(gameInfo.getPartyName());
        list.add(String.valueOf(balance));
        list.add(String.valueOf(vipLevel));
        list.add(pushInfo);
        list.add(goodsId);
        pluginDispatcher.getCmbiPlugin().sdkInterface("pay(goodsId,pushInfo,balance,vipLevel)", joinParams(list));
        if (goodsMap.isEmpty()) {
            PlatformLog.e("商品不存在");
            channelHandle.payFailed("", 0.0);
            return;
        }
        Goods goods = goodsMap.get(goodsId);
        if (null == goods) {
            PlatformLog.e("商品ID不存在");
            channelHandle.payFailed("", 0.0);
            return;
        }
        // The push info is written onto the Goods instance held in goodsMap, so it stays on that
        // entry until a later call overwrites it.
        goods.setPushInfo(pushInfo);
        // The config check happens inside doPayment2, after the report and lookup above.
        doPayment2(goods, balance, vipLevel);
    }

    /**
     * 展示绑定界面
     */
    @Override
    @Deprecated
    public void showBindingView() {
        PlatformLog.d("authention() -> Start");
        if (Thread.currentThread().getId() == 1) {
            pluginDispatcher.showBindingView();
        } else {
            PlatformLog.d("login(),this is work thread,post to main thread");
            post(new BindingViewTask(this));
        }
        PlatformLog.d("authention() -> Complete");
    }

    /**
     * 项目内部Toast
     */
    @Override
    public void showToast(final String msg) {
        // Toasts need the thread with id 1, so other callers post a ToastTask carrying the
        // message.
        if (Thread.currentThread().getId() == 1) {
            ToastManager.showToast(application, msg);
        } else {
            PlatformLog.d("showToast(),this is work thread,post to main thread");
            post(new ToastTask(this, msg));
        }
    }

    /**
     * 上报支付信息到Cmbi统计
     *
     * @param goods goods
     */
    protected void reportPayToCmbi(Goods goods) {
        // The role, server, party, balance and VIP values come from the goods, but the role
        // creation time comes from gameInfo, because the goods are never read for it here.
        ArrayList<String> list = buildBaseParams();
        list.add(goods.getRoleName());
        list.add(goods.getRoleId());
        list.add(String.valueOf(goods.getRoleLevel()));
        list.add(String.valueOf(gameInfo.getRoleCreateTime()));
        list.add(String.valueOf(goods.getServerId()));
        list.add(goods.getServerName());
        list.add(goods.getPartyName());
        list.add(String.valueOf(goods.getBalance()));
        list.add(String.valueOf(goods.getVipLevel()));
        list.add(goods.getPushInfo());
        list.add(goods.getGoodsId());
        pluginDispatcher.getCmbiPlugin().sdkInterface("pay(goods)", joinParams(list));
    }

    /**
     * 检查配置
     *
     * @param method 方法名称
     * @return 配置未初始化时返回true
     */
    public boolean checkConfigInit(String method) {
        // A true result means the caller must stop; when channelHandle is set the game also
        // receives initFailed with code 4010, so a null config and an uninitialised config report
        // the same failure.
        PlatformLog.d("config 是否为空：" + platformConfig);
        if (null == platformConfig || !platformConfig.isInit()) {
            PlatformLog.d(method + "():参数配置初始化失败，请检查配置文件");
            if (channelHandle != null) {
                channelHandle.initFailed(ResultCode.INIT_FAILED_4010.getCode(),
                        ResultCode.INIT_FAILED_4010.getMessage());
            }
            return true;
        }
        return false;
    }

    /**
     * 商品购买
     */
    @Override
    @Deprecated
    public void pay(final Goods goods, final int balance, final int vipLevel) {
        PlatformLog.d("pay() -> start");
        if (checkConfigInit("pay")) return;
        PlatformLog.d("pay() -> goods:" + goods.toString());
        PlatformLog.d("pay(goods, balance, vipLevel) -> CMbi Start");
        // Reports role data from gameInfo together with the balance and VIP level passed in, then
        // stores those two values on gameInfo so order creation sees them.
        ArrayList<String> list = buildBaseParams();
        list.add(gameInfo.getRoleName());
        list.add(gameInfo.getRoleId());
        list.add(String.valueOf(gameInfo.getRoleLevel()));
        list.add(String.valueOf(gameInfo.getRoleCreateTime()));
        list.add(String.valueOf(gameInfo.getServerId()));
        list.add(gameInfo.getServerName());
        list.add(gameInfo.getPartyName());
        list.add(String.valueOf(balance));
        list.add(String.valueOf(vipLevel));
        list.add(goods.getPushInfo());
        list.add(goods.getGoodsId());
        pluginDispatcher.getCmbiPlugin().sdkInterface("pay(goods, balance, vipLevel)", joinParams(list));
        gameInfo.setBalance(balance).setVipLevel(vipLevel);
        dispatchPay(goods);
        PlatformLog.d("pay() -> Complete");
    }

    // When called on thread id 1, the order is created with the current gameInfo; otherwise a
    // CreateOrderTask is posted.
    protected void dispatchPay(final Goods goods) {
        if (Thread.currentThread().getId() == 1) {
            createOrder(goods, gameInfo);
        } else {
            PlatformLog.d("pay(), this is work thread,post to main thread");
            post(new CreateOrderTask(this, goods));
        }
    }

    /**
     * 创建订单
     *
     * @param goods    买货商品信息
     * @param gameInfo 用户上下文
     */
    protected void createOrder(final Goods goods, final GameInfo gameInfo) {
        // 上报支付按钮点击信息
        pluginDispatcher.getCmbiPlugin().payBtnLog(gameInfo.getServerId(), gameInfo.getRoleId(), gameInfo.getRoleLevel(),
                gameInfo.getGameUid());
        // A cloud client skips server order creation and passes the goods straight to the plugin
        // with a null first argument; otherwise the create-order request carries gameInfo and
        // goods into CreateOrderCallback so the result can be tied back to them.
        if (PlatformUtils.isCloudClient(application)) {
            pluginDispatcher.pay(null, goods);
        } else {
            NetCenter.getInstance().requestCreateOrder(gameInfo, goods,
                    new CreateOrderCallback(this, gameInfo, goods));
        }
    }

    // Supplies the four leading positions shared by every pay report: token, account ID, channel
    // oid and game UID.
    private ArrayList<String> buildBaseParams() {
        ArrayList<String> list = new ArrayList<>();
        list.add(gameInfo.getToken());
        list.add(gameInfo.getAccountId());
        list.add(gameInfo.getChannelOid());
        list.add(gameInfo.getGameUid());
        return list;
    }

    // Appends each element followed by a comma, then drops the last comma, so ["a","b","c"]
    // becomes "a,b,c"; an empty list yields "" and a null element is written as the text "null".
    protected String joinParams(ArrayList<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s).append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 任意购商品购买
     */
    @Override
    @Deprecated
    public void payWilful(String goodsId, double money, String pushInfo, int balance, int vipLevel) {
        PlatformLog.d("payWilful() -> start");
        // The report is sent before the wilful-goods lookup, with the requested money appended
        // after the goods ID.
        ArrayList<String> list = buildBaseParams();
        list.add(gameInfo.getRoleName());
        list.add(gameInfo.getRoleId());
        list.add(String.valueOf(gameInfo.getRoleLevel()));
        list.add(String.valueOf(gameInfo.getRoleCreateTime()));
        list.add(String.valueOf(gameInfo.getServerId()));
        list.add(gameInfo.getServerName());
        list.add(gameInfo.getPartyName());
        list.add(String.valueOf(balance));
        list.add(String.valueOf(vipLevel));
        list.add(pushInfo);
        list.add(goodsId);
        list.add(String.valueOf(money));
        pluginDispatcher.getCmbiPlugin().sdkInterface("payWilful(goodsId, totalPrice,pushInfo, balance, vipLevel)", joinParams(list));
        if (wilfulGoodsMap.isEmpty()) {
            PlatformLog.e("任意购商品不存在");
            channelHandle.payFailed("", money);
            return;
        }
        Goods goods = wilfulGoodsMap.get(goodsId);
        if (null == goods) {
            PlatformLog.e("该商品ID不是任意购商品");
            channelHandle.payFailed("", money);
            return;
        }
        // The copy is what gets paid for and changed, so the template in wilfulGoodsMap keeps its
        // original price and quantity for later calls.
        Goods goodsCopy = new Goods(goods.getGoodsName(), goods.getGoodsNumber(),
                goods.getGoodsId(), goods.getGoodsRegisterId(), goods.getGoodsPrice());
        goodsCopy.setGoodsDescribe(goods.getGoodsDescribe()).setGoodsIcon(goods.getGoodsIcon()).setType(goods.getType());
        // The quantity is the money divided by the unit price and truncated toward zero: 30 at a
        // price of 6 gives 5, and 10 at a price of 3 gives 3.
        int goodsNumber = (int) (money / goods.getGoodsPrice());
        // The copy's price is replaced by the requested money, so the order amount is what the
        // caller asked for rather than the unit price.
        goodsCopy.setPushInfo(pushInfo).setGoodsPrice(money).setGoodsNumber(goodsNumber);
        doPayment2(goodsCopy, balance, vipLevel);
        PlatformLog.d("payWilful() -> finish");
    }

    /**
     * 支付
     *
     * @param goods    商品信息
     * @param balance  用户余额
     * @param vipLevel 用户vip等级
     */
    public void doPayment2(Goods goods, int balance, int vipLevel) {
        // Checks the config before touching gameInfo, so nothing is updated when initialisation is
        // incomplete.
        if (checkConfigInit("doPayment")) {
            return;
        }
        // Stored before dispatch because createOrder and the order request read these values from
        // gameInfo.
        gameInfo.setBalance(balance).setVipLevel(vipLevel);
        PlatformLog.d("doPayment() -> goods:" + goods.toString());
        PlatformLog.d("doPayment() -> start");
        dispatchPay(goods);
        PlatformLog.d("doPayment() -> Complete");
    }

    /**
     * 查看交易记录
     */
    @Override
    public void payHistoryView() {
        PlatformLog.d("payHistoryView() -> start");
        if (Thread.currentThread().getId() == 1) {
            // A parent package only shows a toast and returns; otherwise the dialog opens on the
            // channel's activity with the current gameInfo.
            if (platformConfig.getSdkConfig().isParent()) {
                ToastManager.showToast(application, "母包暂时不支持查看充值历史记录");
                return;
            }
            new PayHistoryDialog(pluginDispatcher.getChannel().getActivity(), gameInfo).show();
        } else {
            PlatformLog.d("payHistoryView(),this is work thread,post to main thread");
            // This branch has no config or parent check of its own; the posted task decides what
            // happens next.
            post(new PayHistoryViewTask(this));
        }
        PlatformLog.d("payHistoryView() -> finish");
    }

    @Override
    public void payHistory(final int pageNo, final int pageSize) {
        // Page number and size are passed unchanged to the purchase-history request, whose results
        // come back through PayHistoryCallback.
        if (checkConfigInit("payHistory")) return;
        PlatformLog.d("payHistory() -> start");
        NetCenter.getInstance().requestBuyHistory(gameInfo, pageNo, pageSize, new PayHistoryCallback(this));
        PlatformLog.d("payHistory() -> Complete");
    }

    @Override
    public void permissionReRequest(String prompt, String showRationalePrompt, String positiveText, String negativeText, final boolean exitApp, final String... permission) {
        if (checkConfigInit("permissionReRequest")) {
            return;
        }
        PlatformLog.d("permissionReRequest() -> start");
        if (Thread.currentThread().getId() == 1) {
            // channelHandle is passed along so the plugin can report the outcome, and the
            // permission varargs array is forwarded as received.
            pluginDispatcher.permissionReRequest(channelHandle, prompt, showRationalePrompt, positiveText, negativeText, exitApp, permission);
        } else {
            PlatformLog.d("permissionReRequest(),this is work thread,post to main thread");
            post(new PermissionReRequestTask(this, prompt, showRationalePrompt, positiveText, negativeText, exitApp, permission));
        }
        PlatformLog.d("permissionReRequest() -> Complete");
    }
}
