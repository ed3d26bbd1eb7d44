/* Stand-in for the one-click login SDK's auth-page event listener (com.drarano.allnetlogin.sdk.BaseUiClickListener). */
package com.drarano.allnetlogin.sdk;

public class BaseUiClickListener {

    public void onCheckBoxClickCallback(boolean checked) {
    }

    public void onLoginCancleCallback() {
    }

    public void onLoginClickCallback(boolean isLoginSuccess) {
    }

    public void onLoginComplete() {
    }

    public void onLoginPageShowCallback() {
    }

    public void onLoginStart() {
    }
}
