/*
 * Keeps a local record of every order placed and later reports orders the server confirms as paid
 * to each media type whose switch is on. pay writes one JSON file per order under MediaPayEvent in
 * the external cache directory, named orderId-seconds.txt; payFail and each report of a stored
 * order delete that file. On tokenVerify or goodsData the stored files are read, files older than
 * 30 hours are deleted, and the rest are matched against the server's paid order list. Matches go
 * to handleReportOrder once per switched-on media type in pluginTypeList, plus TD. Subclasses fill
 * pluginTypeList and supply doPayMediaEvent, which does the actual reporting; switch and order
 * results arrive through listener callbacks.
 */
package com.ixraro.mgp.sdk.platform.channel.media;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单时在本地记录支付事件，在 tokenVerify、goodsData 时与服务器返回的支付成功订单比对，
 * 并按各媒体的上报开关补报本地缓存的订单。
 */
public abstract class MediaPluginAbstract {

    /**
     * Name of the subdirectory under the external cache directory that holds one pay log file per
     * recorded order; every file method builds the same path from it.
     */
    private static final String PATH_PAY_EVENT = "MediaPayEvent";
    /**
     * Media type codes whose pay switch is queried before reporting. The base class never adds to
     * it, so it stays empty unless a subclass fills it, and then only TD is reported.
     */
    protected List<String> pluginTypeList = new ArrayList<>();

    /**
     * Does nothing here; a subclass overrides it to fill pluginTypeList before any report is made.
     */
    public void init(PlatformConfig platformConfig) {

    }

    /**
     * This and goodsData only start the check of logged orders against the server's paid list; the
     * game info supplies the uid for that query.
     */
    public void tokenVerify(Context context, GameInfo gameInfo) {
        doQueryAndUploadPayEvent(context, gameInfo);
    }

    public void goodsData(Context context, GameInfo gameInfo) {
        doQueryAndUploadPayEvent(context, gameInfo);
    }

    /**
     * pay的时候，只在本地记录每一笔的请求。
     */
    public void pay(Context context, String orderId, Goods goods, GameInfo gameInfo) {
        // The log holds goods and role fields plus the order id, so a later report can rebuild
        // Goods and GameInfo from the file alone.
        JSONObject jsonObject = getPayEventLogContent(orderId, goods, gameInfo);
        recordPayEvent(context, orderId, jsonObject.toString());
    }

    /**
     * Empty here; reporting a confirmed payment is left to a subclass override.
     */
    public void paySuccess(Context context, PlatformConfig platformConfig, GameInfo gameInfo, Goods goods,
                           String payAcc, String orderId, String payWay) {

    }

    /**
     * 移除本地该笔订单数据
     */
    public void payFail(Context context, String orderId, Goods goods) {
        // A failed order is never reported, so its log file is removed; if no file holds this
        // order id, nothing changes.
        deleteByOrderId(context, orderId);
    }

    /**
     * 查询服务器已支付成功的订单，将本地仍有记录的订单补报给媒体。
     */
    private void doQueryAndUploadPayEvent(final Context context,
                                          final GameInfo gameInfo) {
        PlatformLog.i("橙柚渠道——>", "doQueryAndUploadPayEvent start");
        // Reading the logs also deletes files older than 30 hours, so an order still unconfirmed
        // after that long is never reported.
        final JSONArray localArray = queryLocalPayLogList(context);
        // With no local logs the server is not queried at all.
        if (localArray.length() > 0) {
            NetUtils.requestPaySuccessOrderList(gameInfo.getGameUid(), new NetUtils.OnNetListener() {
                @Override
                public void onSuccess(String result) {
                    try {
                        final List<String> cachePayOrderList = new ArrayList<>();
                        // The result must be a JSON array of objects carrying order_id; any other
                        // result throws here and is caught below, so nothing is reported.
                        JSONArray array = new JSONArray(result);
                        for (int i = 0; i < localArray.length(); i++) {
                            JSONObject localObj = localArray.optJSONObject(i);
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject onLineObj = array.optJSONObject(j);

                                // The local orderId key is compared with the server's order_id
                                // key; a local order absent from the server list stays on disk for
                                // a later check until it expires.
                                if (localObj.optString("orderId").equals(
                                        onLineObj.optString("order_id"))) {
                                    // The whole stored JSON string is kept, so handleReportOrder
                                    // can parse every field back out of it.
                                    cachePayOrderList.add(localObj.toString());
                                }
                            }
                        }
                        if (cachePayOrderList.size() > 0) {
                            doUploadLocalPayOrderLog(context, gameInfo,
                                    cachePayOrderList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int errorCode, String msg) {

                }
            });
        }
    }

    /**
     * 按各媒体的上报开关补报本地缓存的订单
     */
    private void doUploadLocalPayOrderLog(final Context context, final GameInfo gameInfo,
                                          final List<String> cachePayOrderList) {
        PlatformLog.i("橙柚渠道——>", "doUploadLocalPayOrderLog start");
        // Each media type gets its own switch request, and each callback reports the same matched
        // list on its own.
        for (final String mediaType : pluginTypeList) {
            requestPaySwitch(mediaType, gameInfo,
                    new OnPaySwitchListener() {
                        @Override
                        public void onSwitchResult(
                                boolean isOnPay, boolean isPayValue) {
                            if (isOnPay) {
                                // isPayValue decides in doPayMediaEvent whether the real price or
                                // zero is reported.
                                handleReportOrder(isPayValue, cachePayOrderList, context, mediaType);

                            }
                        }
                    });
        }

        /** TD也要支持获取在线开关配置上报金额数值 */
        requestGetValueByKeyConfig(new OnPaySwitchListener() {
            @Override
            public void onSwitchResult(boolean isOnPay, boolean isPayValue) {
                if (isOnPay) {
                    // TD is not in pluginTypeList; its switch comes from the online key config
                    // instead of requestPaySwitch.
                    handleReportOrder(isPayValue, cachePayOrderList, context, "TD");

                }
            }
        });

    }

    /**
     * Queries the server switch for one media type and calls the listener only when the response
     * parses; on a network failure or a parse error the listener is never called, so nothing is
     * reported.
     */
    protected void requestPaySwitch(String mediaType,
                                    GameInfo gameInfo,
                                    final OnPaySwitchListener onPaySwitchListener) {

        NetUtils.requestPaySwitch(mediaType, gameInfo,
                new NetUtils.OnNetListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // The listener receives the negation of logind as its on flag: logind
                            // false means report, logind true means skip.
                            boolean isOnPay = object.optBoolean("logind");
                            int payValue = object.optInt("amount");
                            // Only an amount of -1 means report the real price; any other value,
                            // including a missing field read as 0, makes the report use zero.
                            // Example: amount -1 gives isPayValue true, amount 0 gives false.
                            boolean isPayValue = payValue == -1;
                            onPaySwitchListener
                                    .onSwitchResult(!isOnPay, isPayValue);
                        } catch (Exception e) {
                            PlatformLog.e("橙柚渠道——>", "查询支付上报开关结果解析异常: " + e.toString());
                        }
                    }

                    @Override
                    public void onFail(int failCode, String msg) {

                    }
                });
    }

    /**
     * 在线参数配置
     */
    protected void requestGetValueByKeyConfig(final OnPaySwitchListener onPaySwitchListener) {
        // Expects a JSON object with a TD entry holding the integers onPay and payValue, each
        // counted as on only when it equals 1.
        NetUtils.requestGetValueByKeyConfig(new NetUtils.OnNetListener() {
            @Override
            public void onSuccess(String result) {
                PlatformLog.i("橙柚渠道——>", "查询TD支付在线开关配置; result = " + result);

                // An empty result, a missing TD object and unparsable JSON all give (false,
                // false), so TD is not reported; a network failure calls the listener not at all.
                if (TextUtils.isEmpty(result)) {
                    onPaySwitchListener.onSwitchResult(false, false);
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result).optJSONObject("TD");
                    if (object == null) {
                        onPaySwitchListener.onSwitchResult(false, false);
                        return;
                    }
                    int isOnPay = object.optInt("onPay");
                    // Example: {"TD":{"onPay":1,"payValue":0}} reports TD with the price replaced
                    // by zero.
                    int isPayValue = object.optInt("payValue");
                    onPaySwitchListener
                            .onSwitchResult(isOnPay == 1, isPayValue == 1);

                } catch (JSONException e) {
                    PlatformLog.e("橙柚渠道——>", "查询TD支付上报在线配置开关结果解析异常: " + e.toString());
                    onPaySwitchListener.onSwitchResult(false, false);
                }
            }

            @Override
            public void onFail(int code, String message) {

            }
        });

    }

    /**
     * Rebuilds Goods and GameInfo from each stored JSON string, reading the same keys
     * getPayEventLogContent writes, and reports each order through doPayMediaEvent for one media
     * type.
     */
    private void handleReportOrder(boolean isPayValue, List<String> cachePayOrderList, Context context, String mediaType) {
        try {
            // A string that fails to parse ends the loop, so the orders after it are not reported
            // in this pass.
            for (String temp : cachePayOrderList) {
                JSONObject obj = new JSONObject(temp);
                String goodsName = obj.optString("goodsName");
                String goodsRegisterId = obj.optString("goodsRegisterId");
                int goodsNumber = obj.optInt("goodsNumber");
                int goodsType = obj.optInt("goodsType");
                double goodsPrice = obj.optDouble("goodsPrice");
                String oid = obj.optString("oid");
                String gameUid = obj.optString("gameUid");
                String roleId = obj.optString("roleId");
                String roleName = obj.optString("roleName");
                int roleLevel = obj.optInt("roleLevel");
                String orderId = obj.optString("orderId");

                // Only the fields saved in the log are set; everything else in these new objects
                // keeps its default.
                GameInfo gameInfo = new GameInfo();
                gameInfo.setChannelOid(oid);
                gameInfo.setGameUid(gameUid);
                gameInfo.setRoleId(roleId);
                gameInfo.setRoleName(roleName);
                gameInfo.setRoleLevel(roleLevel);

                Goods goods = new Goods();
                goods.setGoodsName(goodsName);
                goods.setGoodsRegisterId(goodsRegisterId);
                goods.setGoodsNumber(goodsNumber);
                goods.setType(goodsType);
                goods.setGoodsPrice(goodsPrice);

                // The file is removed before reporting, so the next check will not find and report
                // the order again; other media types still report it from the in-memory list they
                // were given.
                deleteByOrderId(context, orderId);

                // Pay account and pay way are not logged, so stored orders are reported with empty
                // strings for them.
                doPayMediaEvent(context,
                        mediaType, isPayValue,
                        gameInfo, goods, orderId, "", "");
            }


        } catch (JSONException e) {
            e.printStackTrace();
            PlatformLog.e("橙柚渠道——>", "查询支付上报开关结果解析异常: " + e.toString());
        }
    }

    /**
     * Sends one order's pay event to the given media type; isPayValue chooses between the real
     * price and zero.
     */
    protected abstract void doPayMediaEvent(Context context, String type, boolean isPayValue, GameInfo gameInfo, Goods goods, String orderId, String payAcc, String payWay);


    /**
     * 查询本地仍未上报的支付日志
     */
    private JSONArray queryLocalPayLogList(Context context) {
        PlatformLog.i("橙柚渠道——>", "queryLocalPayLogList start");
        JSONArray localJsonArray = new JSONArray();

        // The directory is created only by recordPayEvent; if it does not exist, no order has been
        // logged yet, so an empty array is returned.
        File dir = new File(context.getExternalCacheDir() + File.separator + PATH_PAY_EVENT);
        if (!dir.exists()) {
            return localJsonArray;
        }

        // Current time in whole seconds, the same unit recordPayEvent puts into file names.
        long currentTime = Long.parseLong(getCurrentDate());
        try {
            File[] files = dir.listFiles();
            if (files == null) {
                files = new File[0];
            }
            for (File file : files) {
                String fileName = file.getName();
                // The timestamp is the text between the last '-' and the last '.', matching the
                // orderId-seconds.txt name; a name that does not parse throws and ends the scan,
                // returning what was collected so far.
                String time = fileName.substring(fileName.lastIndexOf("-") + 1,
                        fileName.lastIndexOf("."));
                long cacheTime = Long.parseLong(time);
                // Age in whole hours, rounded down. Example: a file 108000 seconds old gives 30
                // and is kept; one 111600 seconds old gives 31 and is deleted.
                long differ = (currentTime - cacheTime) / 3600;
                if (differ > 30) { // 大于30小时，删除该日志
                    file.delete();
                } else {
                    String content = readContent(file);
                    // Empty files, and files whose read failed and came back empty, are skipped
                    // rather than parsed.
                    if (!TextUtils.isEmpty(content)) {
                        JSONObject obj = new JSONObject(content);
                        localJsonArray.put(obj);
                    }
                }
            }
        } catch (Exception e) {
            PlatformLog.e("橙柚渠道——>", "queryLocalPayLog Exception: " + e.toString());
        }

        PlatformLog.i("橙柚渠道——>", "queryLocalPayLogList success; localJsonArray =" + localJsonArray);

        return localJsonArray;
    }

    /**
     * 删除本次已经上报的orderId
     */
    protected boolean deleteByOrderId(Context context, String orderId) {
        String path;
        try {
            // Returns true when the directory is missing, when no file holds orderId,
            // or when an exception is thrown; it returns false only when a matching file exists
            // but cannot be deleted.
            File dir = new File(context.getExternalCacheDir() + File.separator + PATH_PAY_EVENT);
            if (!dir.exists()) {
                return true;
            }

            File[] files = dir.listFiles();
            for (File file : (files) != null ? files : new File[0]) {
                // A file holds orderId when its name starts with it and its last '-' follows it,
                // and only the first matching file in listing order is deleted.
                if (file.isFile() && file.getName().startsWith(orderId)
                        && file.getName().lastIndexOf("-") == orderId.length()) {
                    path = file.getPath();
                    boolean isSuccess = file.delete();
                    PlatformLog.i("橙柚渠道——>", "delete log file; isSuccess: " + isSuccess + ", file = " + path);
                    return isSuccess;
                }
            }

        } catch (Exception e) {
            PlatformLog.e("橙柚渠道——>", e.toString());
        }
        return true;
    }

    /**
     * Builds both the stored log and the report payload; a failing put is caught, so the object
     * returned may lack the fields after it.
     */
    protected JSONObject getPayEventLogContent(String orderId, Goods goods, GameInfo gameInfo) {
        JSONObject contentObject = new JSONObject();
        try {
            contentObject.put("goodsName", goods.getGoodsName());
            contentObject.put("goodsRegisterId", goods.getGoodsRegisterId());
            contentObject.put("goodsNumber", goods.getGoodsNumber());
            contentObject.put("goodsType", goods.getType());
            contentObject.put("goodsPrice", goods.getGoodsPrice());

            contentObject.put("oid", gameInfo.getChannelOid());
            contentObject.put("gameUid", gameInfo.getGameUid());
            contentObject.put("roleId", gameInfo.getRoleId());
            contentObject.put("roleName", gameInfo.getRoleName());
            contentObject.put("roleLevel", gameInfo.getRoleLevel());
            contentObject.put("orderId", orderId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return contentObject;
    }

    /**
     * 记录支付日志
     */
    private void recordPayEvent(Context context, String orderId, String content) {
        try {
            File dir = new File(context.getExternalCacheDir() + File.separator + PATH_PAY_EVENT);
            File parent = dir.getParentFile();
            // mkdirs on dir below also creates missing parents, so this step only makes the parent
            // on its own first.
            if (parent != null && !dir.getParentFile().exists()) {
                dir.getParentFile().mkdirs();
            }

            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The seconds in the name are what queryLocalPayLogList later reads to expire the
            // file. Example: order A1 logged at second 1000 goes to A1-1000.txt.
            String fileName = orderId + "-" + getCurrentDate() + ".txt";
            File file = new File(dir + File.separator + fileName);
            // An existing file of the same name is overwritten, since writeContent opens it in
            // replace mode.
            if (file.exists()) {
                writeContent(file, content);
            } else {
                if (file.createNewFile()) {
                    writeContent(file, content);
                } else {
                    PlatformLog.e("橙柚渠道——>", "create pay log file failed");
                }
            }

        } catch (Exception e) {
            PlatformLog.e("橙柚渠道——>", e.toString());
        }
    }

    private void writeContent(File file, String content) {
        // Null content leaves a newly created file empty, and queryLocalPayLogList skips empty
        // files.
        if (content == null) {
            return;
        }

        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(file, false);
            fileWriter.write(content);

            PlatformLog.i("橙柚渠道——>", "write pay log file success; file = " + file.getPath());
        } catch (IOException e) {
            PlatformLog.e("橙柚渠道——>", "write pay log file failed" + e.toString());
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    PlatformLog.e("橙柚渠道——>", e.toString());
                }
            }
        }
    }

    private String readContent(File file) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            FileReader fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String value;
            // Lines are joined without separators, which leaves JSON written on one line
            // unchanged.
            while ((value = bufferedReader.readLine()) != null) {
                stringBuilder.append(value);
            }
            bufferedReader.close();
            fileReader.close();
            return stringBuilder.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            PlatformLog.e("橙柚渠道——>", e.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any read failure gives an empty string, which the caller treats as no content.
        return "";
    }

    /**
     * Seconds since the epoch as a decimal string, used both in file names and as the current time
     * for expiry.
     */
    private static String getCurrentDate() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Receives whether a media type should be reported and whether the real price, rather than
     * zero, is sent.
     */
    protected interface OnPaySwitchListener {
        public void onSwitchResult(boolean isOnPay, boolean isPayValue);
    }


}
