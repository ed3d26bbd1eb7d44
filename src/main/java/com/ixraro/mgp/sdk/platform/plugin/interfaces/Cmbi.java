/*
 * Only signatures: the getters getMbiSwitch, getUserId and getNumber return values, and every
 * other call returns nothing to the caller.
 */
package com.ixraro.mgp.sdk.platform.plugin.interfaces;

import android.content.Context;

/**
 * The analytics calls of the platform.
 */
public interface Cmbi {
    void pageBtn(String pageId, String btnId);

    void sdkInterface(String interfaceId, String param);

    void loginBtnLog();

    /**
     * serverId and roleLevel are ints, while roleId and gameUid are strings.
     */
    void payBtnLog(int serverId, String roleId, int roleLevel, String gameUid);

    void loginLog(String accountId, int serverId, String gameUid);

    void crashError(String error, String handleType);

    void startLog();

    void setMbiSwitch(Context context, boolean isOpen);

    boolean getMbiSwitch();

    String getUserId();

    void setUserId(String key);

    long getNumber();
}
