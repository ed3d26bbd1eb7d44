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
	public void doPay(Activity activity, FragmentManager fm, CyPayConfig csPayConfig, String merchant_order_no,
			final String pay_order_no, GoodsItem item, final PayResultListener listener) {
		CYMGWeixinPay.getInstance().init(activity, csPayConfig.getWxAppId());
    	PayLogger.info("微信支付->开始");
    	startWeixinPay(activity, pay_order_no, item, listener);
	}
	
	private void startWeixinPay(final Activity activity,final String pay_order_no, GoodsItem item, final PayResultListener listener){
		PaymentApi.getInstance().createWxOrder(
				item.getGoods_price(), 
				item.getGoods_name(), 
				item.getGoods_register_id(), 
				pay_order_no, 
				new WeixinOrderCallback(this, listener, pay_order_no, activity));
	}

}
