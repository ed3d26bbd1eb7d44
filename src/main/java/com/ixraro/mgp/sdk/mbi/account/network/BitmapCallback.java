/*
 * Relays a downloaded Bitmap to one CyNetwork.Callback by calling onSuccess and then onFinish from
 * the same method, so both always arrive together and in that order.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import android.graphics.Bitmap;

import com.ixraro.mgp.sdk.volley.core.Response;

class BitmapCallback implements Response.Listener<Bitmap> {
    final CyNetwork network;
    final CyNetwork.Callback listener;

    BitmapCallback(CyNetwork cyNetwork, CyNetwork.Callback callback) {
        this.network = cyNetwork;
        this.listener = callback;
    }

    public void onResponse(Bitmap response) {
        this.listener.onSuccess(response);
        this.listener.onFinish();
    }
}
