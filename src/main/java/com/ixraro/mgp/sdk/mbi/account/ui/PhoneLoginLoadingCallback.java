/*
 * Holds the dialog fragment and the request serial code that requestVerifyCode passes with its
 * loading dialog; it declares no methods of its own.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class PhoneLoginLoadingCallback implements LoadingDialogFragment.LoadingCallback {

    private final PhoneDynamicLoginDialogFragment fragment;
    private final String text;

    PhoneLoginLoadingCallback(PhoneDynamicLoginDialogFragment phoneDynamicLoginDialogFragment, String reqSerialCode) {
        fragment = phoneDynamicLoginDialogFragment;
        text = reqSerialCode;
    }
}
