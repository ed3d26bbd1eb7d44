/*
 * One row of the acc table: the account name with its type prefix, token, state (1 logged in,
 * 0 logged out, -1 token failed), time stamp and uid. The constructor takes them in the table's
 * column order. Callers also read them as account, status and accountId.
 */
package com.ixraro.mgp.sdk.mbi.account.storage;

public class AccountRecord {
    private String acc;
    private String token;
    private int state;
    private long timeStamp;
    private String uid;

    public AccountRecord() {
    }

    public AccountRecord(String acc, String token, int state, long timeStamp, String uid) {
        this.acc = acc;
        this.token = token;
        this.state = state;
        this.timeStamp = timeStamp;
        this.uid = uid;
    }

    public String getAcc() {
        return acc;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public void setAccount(String account) {
        setAcc(account);
    }

    public String getAccount() {
        return acc;
    }

    public String getAccountName() {
        return acc;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getUid() {
        return uid;
    }

    public String getAccountId() {
        return uid;
    }

    /**
     * The switch-account screen sends these two as the uid and token of the session refresh.
     */
    public String getCysid() {
        return uid;
    }

    public String getCyid() {
        return token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
