package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

import org.json.JSONException;
import org.json.JSONObject;

class AccountLoginCallback implements CyNetwork.Callback<String> {
    final AccountActivity activity;
    final String userId;
    final String account;
    final String loginType;
    final String nickname;
    final String extraData;
    final int mode;

    AccountLoginCallback(AccountActivity activity, String userId, String account,
                         String loginType, String nickname, String extraData, int mode) {
        this.activity = activity;
        this.userId = userId;
        this.account = account;
        this.loginType = loginType;
        this.nickname = nickname;
        this.extraData = extraData;
        this.mode = mode;
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject json = new JSONObject(data);
            int eulaStatus = json.optInt("code");
            int eulaConfirm = json.optInt("status");

            if (eulaStatus != 0 || eulaConfirm == 1) {
                activity.showUserAgreement(account, loginType, nickname, extraData, mode);
                return;
            }

            activity.requestActivateCode(userId, account, loginType, nickname, extraData, mode);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showUserAgreement(account, loginType, nickname, extraData, mode);
        }
    }

    @Override
    public void onFailed(String message) {
        activity.showUserAgreement(account, loginType, nickname, extraData, mode);
    }

    @Override
    public void onFinish() {
        activity.dismissLoading();
    }
}
