/*
 * A mutable description of one purchase: what is bought (ids, name, count, price, text, icon), the
 * role it is for, a free pushInfo text, and type and totalPrice. Setters return this, so a game
 * can chain them after either constructor. SdkChannel.pay copies only goodsId, goodsName,
 * goodsPrice, goodsDescribe and goodsRegisterId into the cashier's item. The role fields are a
 * copy kept apart from GameInfo, and nothing here keeps the two in step.
 */
package com.ixraro.mgp.sdk.platform.bean;

/**
 * A goods to buy: the game's pay input and an entry of the server's goods list; type 3 is paid by total price.
 */
public class Goods {
    /**
     * Both ids go into the cashier's item, goodsId first and goodsRegisterId last.
     */
    private String goodsId;
    private String goodsRegisterId;
    /**
     * SdkChannel.pay does not pass this to the cashier's item, and nothing here multiplies it into
     * a price.
     */
    private int goodsNumber;
    private String goodsName;
    /**
     * A double; SdkChannel.pay turns it into text with String.valueOf, so 6.0 becomes "6.0" and
     * 12345678.0 becomes "1.2345678E7".
     */
    private double goodsPrice;
    private String goodsDescribe;
    private String goodsIcon;
    /**
     * The role fields stay null or 0 when the game leaves them out.
     */
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int serverId;
    private String serverName;
    private String partyName;
    private int balance;
    private int vipLevel;
    private String pushInfo;
    private int type;
    /**
     * Stored as given: this class never derives it from goodsPrice and goodsNumber, so it stays
     * 0.0 unless setTotalPrice is called.
     */
    private double totalPrice;

    /**
     * Leaves every string null and every number 0; fill it through the chained setters.
     */
    public Goods() {
    }

    /**
     * The arguments come in the order name, number, id, register id, price, which is not the field
     * order, e.g. new Goods("Gems", 10, "g1", "r1", 6.0). The role fields, type and totalPrice
     * stay unset.
     */
    public Goods(String goodsName, int goodsNumber, String goodsId, String goodsRegisterId, double goodsPrice) {
        this.goodsName = goodsName;
        this.goodsNumber = goodsNumber;
        this.goodsId = goodsId;
        this.goodsRegisterId = goodsRegisterId;
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsId() {
        return goodsId;
    }

    /**
     * Each setter returns this, e.g. new Goods().setGoodsId("g1").setGoodsPrice(6.0).
     */
    public Goods setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public String getGoodsRegisterId() {
        return goodsRegisterId;
    }

    public Goods setGoodsRegisterId(String goodsRegisterId) {
        this.goodsRegisterId = goodsRegisterId;
        return this;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public Goods setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
        return this;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Goods setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public Goods setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
        return this;
    }

    public String getGoodsDescribe() {
        return goodsDescribe;
    }

    public Goods setGoodsDescribe(String goodsDescribe) {
        this.goodsDescribe = goodsDescribe;
        return this;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    public Goods setGoodsIcon(String goodsIcon) {
        this.goodsIcon = goodsIcon;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public Goods setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public Goods setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public Goods setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public int getServerId() {
        return serverId;
    }

    public Goods setServerId(int serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public Goods setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getPartyName() {
        return partyName;
    }

    public Goods setPartyName(String partyName) {
        this.partyName = partyName;
        return this;
    }

    public int getBalance() {
        return balance;
    }

    public Goods setBalance(int balance) {
        this.balance = balance;
        return this;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public Goods setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public String getPushInfo() {
        return pushInfo;
    }

    public Goods setPushInfo(String pushInfo) {
        this.pushInfo = pushInfo;
        return this;
    }

    public int getType() {
        return type;
    }

    public Goods setType(int type) {
        this.type = type;
        return this;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public Goods setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
        return this;
    }

    /**
     * Prints all eighteen fields; a string that was never set shows as null.
     */
    @Override
    public String toString() {
        return "Goods{" +
                "goodsId='" + goodsId + '\'' +
                ", goodsRegisterId='" + goodsRegisterId + '\'' +
                ", goodsNumber=" + goodsNumber +
                ", goodsName='" + goodsName + '\'' +
                ", goodsPrice=" + goodsPrice +
                ", goodsDescribe='" + goodsDescribe + '\'' +
                ", goodsIcon='" + goodsIcon + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", serverId=" + serverId +
                ", serverName='" + serverName + '\'' +
                ", partyName='" + partyName + '\'' +
                ", balance=" + balance +
                ", vipLevel=" + vipLevel +
                ", pushInfo='" + pushInfo + '\'' +
                ", type=" + type +
                ", totalPrice=" + totalPrice +
                '}';
    }
}
