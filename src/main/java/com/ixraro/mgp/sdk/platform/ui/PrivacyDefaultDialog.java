/*
 * A variant of the privacy prompt whose layout is built in code rather than loaded from a layout
 * resource. It passes theme 0 to the parent's themed constructor, which also removes the title
 * bar. Its own onCreate repeats the parent's steps without loading the resource: it builds the
 * views, makes the dialog non-cancelable, applies the texts and binds the listeners.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

public class PrivacyDefaultDialog extends PrivacyDialog {

    private final Context context;

    public PrivacyDefaultDialog(Context context) {
        // Theme 0 makes Dialog fall back to the context's default dialog theme.
        super(context, 0);
        this.context = context;
    }

    @Override
    protected void bindViews() {
        int space10 = PlatformUtils.dip2px(context, 10);
        int space5 = PlatformUtils.dip2px(context, 5);
        // A white vertical column, padded 20dp on the top and sides and 10dp at the bottom, holds
        // the title, body text, agree button and exit text in that order.
        LinearLayout content = new LinearLayout(context);
        int space20 = PlatformUtils.dip2px(context, 20);
        int space10Dp = PlatformUtils.dip2px(context, 10);
        content.setPadding(space20, space20, space20, space10Dp);
        content.setBackgroundColor(Color.WHITE);
        setContentView(content);

        content.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);

        contentView = new TextView(context);
        contentView.setTextColor(Color.BLACK);
        contentView.setPadding(0, space10, 0, 0);

        commitButton = new Button(context);
        commitButton.setPadding(space10, space5, space10, space5);
        commitButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams commitViewLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commitViewLayoutParams.gravity = Gravity.RIGHT;
        commitButton.setLayoutParams(commitViewLayoutParams);
        commitViewLayoutParams.topMargin = PlatformUtils.dip2px(context, 10);
        commitButton.setBackgroundColor(Color.parseColor("#FF9C12"));
        commitButton.setTextColor(Color.WHITE);
        // These default labels stay unless applyTexts finds a non-empty commit or cancel text.
        commitButton.setText("同意");

        cancelButton = new TextView(context);
        cancelButton.setTextColor(Color.BLACK);
        cancelButton.setText("退出");
        cancelButton.setGravity(Gravity.CENTER);

        content.addView(titleView);
        content.addView(contentView);
        // The params passed to addView set the button's final layout: full width and 40dp high,
        // with 10dp above and below.
        LinearLayout.LayoutParams commitButtonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, PlatformUtils.dip2px(context, 40));
        commitButtonParams.setMargins(0, space10Dp, 0, space10Dp);
        content.addView(commitButton, commitButtonParams);
        content.addView(cancelButton);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views have to exist before applyTexts and bindListeners use them.
        bindViews();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        applyTexts();
        bindListeners();
    }
}
