/*
 * The goods of one order as the cashier and the pay ways read them: id, name, price in yuan as
 * text (for example "6"), description and the registered product id.
 */
package com.ixraro.mgp.sdk.mbi.payment.bean;

import java.io.Serializable;

public class GoodsItem implements Serializable {

    private final String goods_id;
    private final String goods_name;
    private final String goods_price;
    private final String goods_describe;
    private final String goods_register_id;

    public GoodsItem(String goods_id, String goods_name, String goods_price,
                     String goods_describe, String goods_register_id) {
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.goods_price = goods_price;
        this.goods_describe = goods_describe;
        this.goods_register_id = goods_register_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_describe() {
        return goods_describe;
    }

    public String getGoods_register_id() {
        return goods_register_id;
    }
}
