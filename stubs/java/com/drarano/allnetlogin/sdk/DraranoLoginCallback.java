/* Stand-in for the one-click login SDK's token callback (com.drarano.allnetlogin.sdk.DraranoLoginCallback). */
package com.drarano.allnetlogin.sdk;

public interface DraranoLoginCallback {

    void onResult(boolean success, String resultInfo);

    void onPageBackPressed();
}
