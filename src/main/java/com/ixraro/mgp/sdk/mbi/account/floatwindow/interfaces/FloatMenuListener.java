/*
 * What the float menu asks of its window manager: close the open menu, or hide the float window.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces;

public interface FloatMenuListener {

    void onHide();

    void closeMenu(float x, float y);
}
