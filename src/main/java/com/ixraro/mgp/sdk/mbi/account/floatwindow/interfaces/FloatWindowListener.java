/*
 * Callback contract that delivers a FloatInfo on success, or signals an error with no details.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatInfo;

public interface FloatWindowListener {

    public void onResult(FloatInfo floatInfo);

    public void onError();

}
