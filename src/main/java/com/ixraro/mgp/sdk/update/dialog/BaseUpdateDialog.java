/*
 * Shared base for update dialogs: fixed style, no title bar, not cancelable, then set up by
 * UiUtil.initDialog.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.ixraro.mgp.sdk.update.utils.ResourceUtil;
import com.ixraro.mgp.sdk.update.utils.UiUtil;

public abstract class BaseUpdateDialog extends Dialog {

    public BaseUpdateDialog(Context context) {
        super(context, ResourceUtil.getStyleId("update_sdk_2_0_update_mian_dialog"));
        // This has to run before any content view is set, which subclasses do later in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        UiUtil.initDialog(this);
    }

}
