/*
 * Groups the digits of a phone number input 3-4-4 with spaces as it is typed (AccountUtil.setEditTextListener).
 */
package com.ixraro.mgp.sdk.mbi.account.utils;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneNumberTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces are stripped first, so the grouping is rebuilt from the bare digits on every
        // change, whatever was typed or deleted.
        String digits = s.toString().replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before the fourth and the eighth digit, so "13812345678" becomes "138
            // 1234 5678".
            if (i == 3 || i == 7) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        // Replacing the text fires afterTextChanged again; this check ends that second pass,
        // because the text is already grouped.
        if (!grouped.toString().equals(s.toString())) {
            s.replace(0, s.length(), grouped);
        }
    }
}
