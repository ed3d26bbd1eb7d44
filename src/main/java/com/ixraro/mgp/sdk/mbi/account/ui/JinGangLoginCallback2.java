/*
 * Pairs a login dialog fragment with its request label as a loading callback; cancelling the
 * dialog cancels that request.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class JinGangLoginCallback2 implements LoadingDialogFragment.LoadingCallback {
    final JinGangLoginDialogFragment fragment;
    final String text;

    JinGangLoginCallback2(JinGangLoginDialogFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onCancel() {
        CyNetwork.getInstance().cancelRequest(text);
    }
}
