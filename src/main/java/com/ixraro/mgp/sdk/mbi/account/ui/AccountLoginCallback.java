/*
 * Handles the reply of a request made during login and picks the account activity's next step. A
 * reply that parses as JSON with code 0 and a status other than 1 goes on to the activation-code
 * request. Any other code, status 1, a JSON parse error or a failed request shows the user
 * agreement instead. When the request finishes, the loading indicator is dismissed in every case.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

import org.json.JSONException;
import org.json.JSONObject;

class AccountLoginCallback implements CyNetwork.Callback<String> {
    final AccountActivity activity;
    final String message;
    final String uid;
    final String token;
    final String account;
    final String type;
    final int mode;

    AccountLoginCallback(AccountActivity activity, String message, String uid,
                         String token, String account, String type, int mode) {
        this.activity = activity;
        this.message = message;
        this.uid = uid;
        this.token = token;
        this.account = account;
        this.type = type;
        this.mode = mode;
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // optInt yields 0 for a missing key, so a reply without code or status counts as code
            // 0 and status 0.
            int code = json.optInt("code");
            int status = json.optInt("status");

            if (code != 0 || status == 1) {
                activity.showUserAgreement(uid, token, account, type, mode);
                return;
            }

            activity.requestActivateCode(message, uid, token, account, type, mode);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showUserAgreement(uid, token, account, type, mode);
        }
    }

    @Override
    public void onFailed(String error) {
        activity.showUserAgreement(uid, token, account, type, mode);
    }

    @Override
    public void onFinish() {
        activity.dismissLoading();
    }
}
