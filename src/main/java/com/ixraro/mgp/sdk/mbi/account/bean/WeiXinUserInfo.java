/*
 * The player the WeChat login step of the gateway answered with.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

/**
 * Every field is final and set once in the constructor, so the player's data cannot change after
 * it is built.
 */
public class WeiXinUserInfo {
    private final String uid;
    private final String token;
    private final String openId;
    private final String nickname;
    private final String sex;

    /**
     * The arguments are stored as given, without checks; a null uid or token is returned as null
     * by its getter.
     */
    public WeiXinUserInfo(String uid, String token, String openId, String nickname, String sex) {
        this.uid = uid;
        this.token = token;
        this.openId = openId;
        this.nickname = nickname;
        this.sex = sex;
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
