/*
 * The entry WeChat returns a pay answer to (it looks for <package>.wxapi.WXPayEntryActivity):
 * hands the answer to CYMGWeixinPay and closes.
 */
package com.zenlanor.ppx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.payment.way.weixin.CYMGWeixinPay;

public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CYMGWeixinPay.getInstance().handleIntent(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CYMGWeixinPay.getInstance().handleIntent(intent);
        finish();
    }
}
