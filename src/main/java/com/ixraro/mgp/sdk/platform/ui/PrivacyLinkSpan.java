package com.ixraro.mgp.sdk.platform.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import java.util.List;

/**
 * One 《》 link of the privacy text: a tap opens the link at its index.
 */
class PrivacyLinkSpan extends ClickableSpan {
    private final PrivacyDialog dialog;
    private final int index;
    private final String text;
    private final List<Integer> indexes;

    PrivacyLinkSpan(PrivacyDialog dialog, int index, String text, List<Integer> indexes) {
        this.dialog = dialog;
        this.index = index;
        this.text = text;
        this.indexes = indexes;
    }

    @Override
    public void onClick(View widget) {
        dialog.openLinkAt(index, text, indexes);
    }
}
