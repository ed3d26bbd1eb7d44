/*
 * Headers of one signed payment request, from the body of the request.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.volley.request.BeanRequest;

class VoucherValidateHeaders extends PayRequestHeaders {

    VoucherValidateHeaders(PaymentApi api, BeanRequest request) {
        super(api, request);
    }
}
