/*
 * Starts a WeChat payment. doPay sets up the CYMGWeixinPay singleton with the activity and the
 * WeChat app id from payConfig, then asks PaymentApi to create a WeChat order. That order uses the
 * goods price, name and register id together with orderId. The reply goes to WeixinOrderCallback,
 * which is given this object, the listener, the orderId and the activity. fm and uid are not used.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;
import com.ixraro.mgp.sdk.mbi.payment.network.PaymentApi;
import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayWayAble;
import com.ixraro.mgp.sdk.mbi.payment.way.weixin.CYMGWeixinPay;

public class WeixinPayWay implements PayWayAble {

	@Override
	public void doPay(Activity activity, FragmentManager fm, CyPayConfig payConfig, String uid,
			final String orderId, GoodsItem item, final PayResultListener listener) {
		// The singleton is set up before the order request is sent.
		CYMGWeixinPay.getInstance().init(activity, payConfig.getWxAppId());
    	PayLogger.info("微信支付->开始");
    	startWeixinPay(activity, orderId, item, listener);
	}
	
	private void startWeixinPay(final Activity activity,final String orderId, GoodsItem item, final PayResultListener listener){
		// The price, name and register id all come from item, so a null item throws here before
		// any request is made.
		PaymentApi.getInstance().createWxOrder(
				item.getGoods_price(), 
				item.getGoods_name(), 
				item.getGoods_register_id(), 
				orderId, 
				new WeixinOrderCallback(this, listener, orderId, activity));
	}

}
