/*
 * The actions of the float menu's entries: user center, forum page, service center and vouchers.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces;

public interface ConfigCallback {

    void onFloatOpenUserCenter();

    void onFloatOpenBBS();

    void onFloatOpenServiceCenter();

    void onFloatOpenMyVoucher();
}
