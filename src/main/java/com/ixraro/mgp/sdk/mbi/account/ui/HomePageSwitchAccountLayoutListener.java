/*
 * Waits for the account selector's first layout so its width is known, saves that width as
 * popupWidth and then builds the dropdown.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.ViewTreeObserver;

class HomePageSwitchAccountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final HomePageSwitchAccountDialogFragment fragment;

    HomePageSwitchAccountLayoutListener(HomePageSwitchAccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters itself first so it runs only once; before layout, getWidth returns 0.
        fragment.accountSelectView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.popupWidth = fragment.accountSelectView.getWidth();
        fragment.createDropDown();
    }

}
