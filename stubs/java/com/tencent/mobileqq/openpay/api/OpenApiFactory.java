/* Stand-in for mobile QQ's open pay API (QQ wallet SDK, not served by a registry): QQ is never installed here, so no payment is made. */
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.openpay.data.base.BaseApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public final class OpenApiFactory {

    private OpenApiFactory() {
    }

    public static IOpenApi getInstance(Context context, final String appId) {
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                return false;
            }

            @Override
            public boolean isMobileQQSupportApi(String apiName) {
                return false;
            }

            @Override
            public boolean execApi(BaseApi api) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                if (intent == null) {
                    return false;
                }
                PayResponse response = new PayResponse();
                response.retCode = -1;
                response.retMsg = "unpaid";
                listener.onOpenResponse(response);
                return true;
            }
        };
    }
}
