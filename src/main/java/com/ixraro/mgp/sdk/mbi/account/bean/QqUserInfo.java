/*
 * The player the QQ login step of the gateway answered with.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

/**
 * Every field is final and set once in the constructor, so an instance never changes after it is
 * built.
 */
public class QqUserInfo {
    private final String uid;
    private final String token;
    private final String openId;
    private final String nickname;

    /**
     * No argument is checked, so a null passed in comes back as null from its getter.
     */
    public QqUserInfo(String uid, String token, String openId, String nickname) {
        this.uid = uid;
        this.token = token;
        this.openId = openId;
        this.nickname = nickname;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getOpenId() {
        return openId;
    }
}
