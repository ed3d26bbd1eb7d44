package com.ixraro.mgp.sdk.platform.ui.entity;

/**
 * One order of the pay history: state 0 unpaid, 1 paid, 2 failed (the order of mgp_order_state_value).
 */
public class OrderItem {
    private String orderId;
    private String goodsName;
    private double price;
    private long createTime;
    private int state;

    public String getOrderId() {
        return orderId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getPrice() {
        return price;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getState() {
        return state;
    }
}
