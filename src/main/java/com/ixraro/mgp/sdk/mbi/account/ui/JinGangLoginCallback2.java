/*
 * Pairs a login dialog fragment with a text as a loading callback; it has no behaviour of its own.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class JinGangLoginCallback2 implements LoadingDialogFragment.LoadingCallback {
    final JinGangLoginDialogFragment fragment;
    final String text;

    JinGangLoginCallback2(JinGangLoginDialogFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }
}
