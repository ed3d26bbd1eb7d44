/*
 * One row of the acc table: the account name with its type prefix, token, state (1 logged in,
 * 0 logged out, -1 token failed), time stamp and uid. The constructor takes them in the table's
 * column order.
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

    public void setAccount(String account) {
        this.acc = account;
    }

    public String getAccount() {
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

    public void setUid(String uid) {
        this.uid = uid;
    }
}
