/*
 * The DaoJian login result handed to the screens: uid, token and account name.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

public class DaoJianLoginBean {
    String uid;
    String token;
    String account;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getAccount() {
        return account;
    }
}
