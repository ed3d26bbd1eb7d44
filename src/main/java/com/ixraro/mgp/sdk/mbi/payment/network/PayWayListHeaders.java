/*
 * Headers of one signed payment request, from the token link it is sent to.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

class PayWayListHeaders extends PayRequestHeaders {

    PayWayListHeaders(PaymentApi api, String tokenLink) {
        super(api, tokenLink);
    }
}
