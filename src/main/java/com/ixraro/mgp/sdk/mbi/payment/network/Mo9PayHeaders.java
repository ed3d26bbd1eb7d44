/*
 * Headers of one signed payment request, from the token link it is sent to.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

class Mo9PayHeaders extends PayRequestHeaders {

    Mo9PayHeaders(PaymentApi api, String tokenLink) {
        super(api, tokenLink);
    }
}
