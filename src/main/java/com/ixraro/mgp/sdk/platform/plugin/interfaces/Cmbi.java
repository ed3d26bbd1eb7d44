package com.ixraro.mgp.sdk.platform.plugin.interfaces;

import android.content.Context;

/**
 * The analytics calls of the platform.
 */
public interface Cmbi {
    void pageBtn(String pageId, String btnId);

    void sdkInterface(String interfaceId, String param);

    void loginBtnLog();

    void payBtnLog(int payId, String gameUid, int level, String vipLevel);

    void loginLog(String oid, int gameUid, String loginToken);

    void crashError(String error, String handleType);

    void startLog();

    void setMbiSwitch(Context context, boolean isOpen);

    boolean getMbiSwitch();

    String getUserId();

    void setUserId(String key);

    long getNumber();
}
