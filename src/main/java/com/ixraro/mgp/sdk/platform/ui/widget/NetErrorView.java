package com.ixraro.mgp.sdk.platform.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform's network-error view with its retry button: the account module's view.
 */
public class NetErrorView extends com.ixraro.mgp.sdk.mbi.account.ui.widget.NetErrorView {

    public NetErrorView(Context context) {
        super(context);
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
