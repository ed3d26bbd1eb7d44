/*
 * Contract for an account SDK handler. It covers setup from an Activity, a Bundle and a result
 * listener; the login, switch-user, logout and user-center actions; forwarding of activity and
 * application lifecycle events; float-window display driven by a JSON config string; and reading
 * and saving per-app user and account data.
 */
package com.ixraro.mgp.sdk.mbi.account.interfaces;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public interface CYSDKHandleAble {

    public void init(Activity activity, Bundle bundle, OnSdkResultListener resultListener);

    public void login();

    public void switchUser();

    public void logout();

    public void userCenter();

    public void onPause();

    public void onStop();

    public void onResume();

    void onStart(Activity context);

    public void onDestroy();

    public void onTokenFailure();

    public void onAppCreate(Application application);

    public void showFloatWindow(boolean show, boolean inGame, String token);

    public Bundle getUserInfo(String mgpAccountId);

    public void saveAccountInfo(String mgpAccountId, String account, String token);

}
