/*
 * Headers of one signed payment request, from the token link it is sent to.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

class QrOrderStatusHeaders extends PayRequestHeaders {

    QrOrderStatusHeaders(PaymentApi api, String tokenLink) {
        super(api, tokenLink);
    }
}
