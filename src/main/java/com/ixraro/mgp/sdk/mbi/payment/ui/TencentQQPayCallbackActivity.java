/*
 * Receives the QQ pay result that the QQ open API delivers through an intent, and forwards it to
 * the payCallback of the CYMGQQPay singleton. onCreate and onNewIntent both pass the current
 * intent to IOpenApi.handleIntent, with this activity as the listener. onOpenResponse then maps
 * the response to onSuccess or onError and finishes the activity.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.ixraro.mgp.sdk.mbi.payment.utils.PayConfigUtils;
import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;
import com.ixraro.mgp.sdk.mbi.payment.way.qq.CYMGQQPay;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

/**
 * 用于处理TencentQQ支付结果的Activity
 */
public class TencentQQPayCallbackActivity extends Activity implements IOpenApiListener {
    private IOpenApi api;

    private String appId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appId = PayConfigUtils.getQQAppId(this);
        // The API is bound to the app id from PayConfigUtils; onNewIntent reuses this instance, so
        // it relies on onCreate having run first.
        api = OpenApiFactory.getInstance(this, appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // 不保存实例状态
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent instead of the one that
        // started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onOpenResponse(BaseResponse baseResponse) {
        // A null response returns early, with no callback and without finishing the activity.
        if (baseResponse == null) {
            return;
        }
        String result;
        if (baseResponse instanceof PayResponse) {
            PayResponse response = (PayResponse) baseResponse;
            // 返回结果
            result = response.isSuccess() + "";
            // The log line is plain concatenation; for example, success false, retCode -1 and
            // retMsg x give "false-1x".
            result += response.retCode + "";
            result += response.retMsg;
            PayLogger.debug(result + "");
            if (response.isSuccess()) {
                CYMGQQPay.getInstance().payCallback.onSuccess();
            } else {
                CYMGQQPay.getInstance().payCallback.onError();
            }
        } else {
            // Any response type other than PayResponse is reported as an error.
            CYMGQQPay.getInstance().payCallback.onError();
        }
        finish();
    }
}
