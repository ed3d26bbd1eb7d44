/*
 * When run, puts the text captured at construction into the user-agreement fragment's
 * localTextView.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class AgreementTextRunnable implements Runnable {

    final String text;
    final UserAgreementFragment fragment;

    AgreementTextRunnable(UserAgreementFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        fragment.localTextView.setText(text);
    }
}
