/*
 * Handles the activation-code submit click. When the dialog's state is 0 and its entered code
 * passes checkActivateCode, it sends a verify request using the uid, token and account from the
 * fragment arguments. It then shows a loading view bound to the returned request id. The result
 * reaches ActivateCodeCallback, which receives this listener and the same three values.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.interfaces.BaseClickListener;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;

class ActivateCodeClickListener extends BaseClickListener {

    final ActivateCodeDialogFragment fragment;

    ActivateCodeClickListener(ActivateCodeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AccountLog.debug("activatecode", "activatecode1 " + fragment.state);
        // Any state other than 0 drops the click before anything is read or sent.
        if (fragment.state != 0) {
            return;
        }
        AccountLog.debug("activatecode", "activatecode2 " + fragment.state);
        // getArguments() returns null when no bundle was set, so the dialog must be created with
        // these keys or this line throws.
        String uid = fragment.getArguments().getString("uid");
        String token = fragment.getArguments().getString("token");
        String account = fragment.getArguments().getString("account");
        if (fragment.checkActivateCode()) {
            String requestId = CyNetwork.getInstance().requestUserActivateCodeVerify(uid, fragment.code, new ActivateCodeCallback(this, uid, token, account));

            // The request id goes to the loading listener together with this listener, tying the
            // loading view to this one request.
            fragment.host.showLoading(null, new ActivateCodeLoadingListener(this, requestId));
        }
    }
}
