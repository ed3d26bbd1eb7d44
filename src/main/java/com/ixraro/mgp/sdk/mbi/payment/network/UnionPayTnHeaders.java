/*
 * Headers of one signed payment request, from the token link it is sent to.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

class UnionPayTnHeaders extends PayRequestHeaders {

    UnionPayTnHeaders(PaymentApi api, String tokenLink) {
        super(api, tokenLink);
    }
}
