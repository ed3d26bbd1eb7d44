/* Stand-in for the one-click login SDK's access-code callback (com.drarano.allnetlogin.sdk.DraranoCallback). */
package com.drarano.allnetlogin.sdk;

public interface DraranoCallback {

    void onResult(boolean isOk, String result);
}
