/*
 * QQ wallet pay through mobile QQ's open API: checks that QQ is installed and can pay, then sends
 * the order token; TencentQQPayCallbackActivity reports QQ's answer through payCallback.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.qq;

import android.app.Activity;

import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.constants.OpenConstants;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

public class CYMGQQPay {

    /**
     * One shared instance; payCallback is public so that the callback activity can reach it after
     * mobile QQ returns.
     */
    private static final CYMGQQPay INSTANCE = new CYMGQQPay();

    public PayCallback payCallback;

    public static CYMGQQPay getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, String appId, String tokenId, String orderId, PayCallback callback) {
        // Stored before any check, so a later pay replaces the callback of an earlier one.
        payCallback = callback;
        IOpenApi api = OpenApiFactory.getInstance(activity, appId);
        String failure = null;
        // The checks run in order: installed, then pay support, then sending. The first step that
        // fails picks the toast text.
        if (!api.isMobileQQInstalled()) {
            failure = "mgp_peyment_tencent_qq_uninstalled";
        } else if (!api.isMobileQQSupportApi(OpenConstants.API_NAME_PAY)) {
            failure = "mgp_peyment_tencent_qq_nonsupport_payment";
        } else {
            PayApi payApi = new PayApi();
            payApi.appId = appId;
            payApi.serialNumber = orderId;
            // The scheme mobile QQ uses to return is qwallet plus the app id; for example, app id
            // 123 gives qwallet123.
            payApi.callbackScheme = "qwallet" + appId;
            payApi.tokenId = tokenId;
            // Both values come from the clock: at 5123 ms, nonce is "5123" and timeStamp is 5
            // seconds.
            payApi.nonce = String.valueOf(System.currentTimeMillis());
            payApi.timeStamp = System.currentTimeMillis() / 1000;
            // true only means the request reached mobile QQ; the outcome comes later through
            // payCallback.
            if (!api.execApi(payApi)) {
                failure = "mgp_peyment_tencent_qq_pay_fail";
            }
        }
        // On any failure the user sees a toast and onError runs right away.
        if (failure != null) {
            ToastManager.showToast(activity, activity.getString(ResourceUtils.getStringId(failure)));
            callback.onError();
        }
    }

    public interface PayCallback {
        void onSuccess();

        void onError();
    }
}
