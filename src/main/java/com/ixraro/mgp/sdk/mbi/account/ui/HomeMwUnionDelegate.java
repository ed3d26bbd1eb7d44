/*
 * Sets up the union-login page view for the drarano AbstractViewDelegate. When the view is
 * created, it initializes LoginPanel's title bar and restores its title, then sends the
 * switch-account and other-account taps to the owning fragment through SingleClickListener.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.View;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.ui.widget.LoginPanel;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.SingleClickListener;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.drarano.allnetlogin.sdk.AbstractViewDelegate;

class HomeMwUnionDelegate extends AbstractViewDelegate {

    /**
     * The fragment that receives every click wired here, both from the title bar and from the two
     * text views.
     */
    final HomeMwUnionDialogFragment fragment;

    HomeMwUnionDelegate(HomeMwUnionDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onViewCreated(View view) {
        LoginPanel.getInstance().initTitleBar(view, new SingleClickListener(fragment));
        LoginPanel.getInstance().restoreTitle();

        TextView switchAccountButton = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_homepage_union_login_switch_tv"));
        switchAccountButton.setOnClickListener(new SingleClickListener(fragment));
        TextView otherAccountButton = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_homepage_union_login_other_tv"));
        otherAccountButton.setOnClickListener(new SingleClickListener(fragment));
    }

}
