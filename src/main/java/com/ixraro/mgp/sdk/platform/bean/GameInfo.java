/*
 * A mutable record of the logged-in session and the current role. PlatformGame creates one
 * instance and passes that same object to the plugin loader and to the core, so both share its
 * changes; SdkChannel reads a GameInfo from the dispatcher. Every setter returns this so calls
 * chain, e.g. new GameInfo().setRoleId("r1").setRoleLevel(3). Strings start as null and numbers as
 * 0 until set, and nothing here checks or locks.
 */
package com.ixraro.mgp.sdk.platform.bean;

/**
 * The session and role state of the player, filled by the game's calls and read by the plugins.
 */
public class GameInfo {
    /**
     * SdkChannel.startAuth sends this as the real-name check's token when the info text has no
     * "cysid" key.
     */
    private String token;
    /**
     * SdkChannel.startAuth looks up the stored account for this id in the account part.
     */
    private String accountId;
    /**
     * Sent as the real-name check's oid when the info text has no "cyid" key.
     */
    private String channelOid;
    /**
     * SdkChannel.pay hands this id, with the order, to the cashier and to its pay listener.
     */
    private String gameUid;
    private String roleId;
    private String roleName;
    /**
     * Reads 0 both for level 0 and for a level never set; the int fields here cannot tell the two
     * apart.
     */
    private int roleLevel;
    private long roleCreateTime;
    private int serverId;
    private String serverName;
    private String partyName;
    private int balance;
    private int vipLevel;
    /**
     * Separate from the info text's "cyid" and "cysid" keys: startAuth falls back to token and
     * channelOid, not to these two fields.
     */
    private String cyid;
    private String cysid;

    public String getToken() {
        return token;
    }

    public GameInfo setToken(String token) {
        this.token = token;
        return this;
    }

    public String getAccountId() {
        return accountId;
    }

    public GameInfo setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public String getChannelOid() {
        return channelOid;
    }

    public GameInfo setChannelOid(String channelOid) {
        this.channelOid = channelOid;
        return this;
    }

    public String getGameUid() {
        return gameUid;
    }

    public GameInfo setGameUid(String gameUid) {
        this.gameUid = gameUid;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public GameInfo setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public GameInfo setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public GameInfo setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public GameInfo setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
        return this;
    }

    public int getServerId() {
        return serverId;
    }

    public GameInfo setServerId(int serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public GameInfo setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getPartyName() {
        return partyName;
    }

    public GameInfo setPartyName(String partyName) {
        this.partyName = partyName;
        return this;
    }

    public int getBalance() {
        return balance;
    }

    public GameInfo setBalance(int balance) {
        this.balance = balance;
        return this;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public GameInfo setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public String getCyid() {
        return cyid;
    }

    public GameInfo setCyid(String cyid) {
        this.cyid = cyid;
        return this;
    }

    public String getCysid() {
        return cysid;
    }

    public GameInfo setCysid(String cysid) {
        this.cysid = cysid;
        return this;
    }

    /**
     * Lists every field, the token included.
     */
    @Override
    public String toString() {
        return "GameInfo{" +
                "token='" + token + '\'' +
                ", accountId='" + accountId + '\'' +
                ", channelOid='" + channelOid + '\'' +
                ", gameUid='" + gameUid + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", roleCreateTime=" + roleCreateTime +
                ", serverId=" + serverId +
                ", serverName='" + serverName + '\'' +
                ", partyName='" + partyName + '\'' +
                ", balance=" + balance +
                ", vipLevel=" + vipLevel +
                ", cyid='" + cyid + '\'' +
                ", cysid='" + cysid + '\'' +
                '}';
    }
}
