/*
 * Reformats an EditText while the user types so that a space follows every four characters.
 * beforeTextChanged counts the spaces in the old text and clears digitsBuffer. onTextChanged
 * copies the new text into the buffer and sets a flag when the length changed and is above 3.
 * afterTextChanged then strips the spaces, reinserts them, writes the text back and moves the
 * cursor past any added spaces.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

class CardNumberFormatWatcher implements TextWatcher {
    final GameCardFragment outerFragment;
    final EditText editText;
    final int maxLength;

    /** 目前输入框内的内容长度*/
    int currentLength = 0;

    /** 上次输入框内的内容长度*/
    int lastLength = 0;

    /** 输入内容重新排版的flag*/
    boolean reformatPending = false;

    /** 重新排版后编辑游标的位置*/
    int cursorPos = 0;

    /** 存放当前输入的内容*/
    private StringBuffer digitsBuffer = new StringBuffer();

    /** 变化前内容里的空格个数*/
    int spaceCount = 0;

    /** 排版后的字符数组*/
    private char chars[];

    CardNumberFormatWatcher(GameCardFragment outer, EditText editText, int maxLength) {
        outerFragment = outer;
        this.editText = editText;
        this.maxLength = maxLength;
    }

    /**
     * 文本改变后，进行排版
     * 规则是：每四位后面加一个空格
     */
    @Override
    public void afterTextChanged(Editable s) {

        // Example: the field holds "1234" and 5 is typed. before sets lastLength 4 and spaceCount
        // 0; on sees "12345" and sets the flag. after reads cursor 5, inserts a space at index 4
        // to give "1234 5", counts 1 new space and moves the cursor to 6.
        if (reformatPending) {
            cursorPos = editText.getSelectionEnd();

            // 移出空格
            for (int i = 0; i < digitsBuffer.length(); ) {
                if (digitsBuffer.charAt(i) == ' ')
                    digitsBuffer.deleteCharAt(i);
                else
                    i++;
            }
            // 每四位插入一个空格
            int tempSpaceCount = 0;
            for (int index = 0; index < digitsBuffer.length(); ++index) {
                // Each insert shifts later characters by one, so spaces land at 4, 9, 14, 19 and
                // 24 in the growing buffer.
                if (index == 4 || index == 9 || index == 14 || index == 19 || index == 24) {
                    digitsBuffer.insert(index, ' ');
                    ++tempSpaceCount;
                }
            }
            int increase = tempSpaceCount - spaceCount;
            // 光标随新增的空格后移
            if (increase > 0) {
                cursorPos += increase;
            }
            chars = new char[digitsBuffer.length()];
            digitsBuffer.getChars(0, digitsBuffer.length(), chars, 0);
            String str = digitsBuffer.toString();

            if (cursorPos > str.length()) {
                cursorPos = str.length();
            } else if (cursorPos < 0) {
                cursorPos = 0;
            }
            // setText fires the callbacks again, but onTextChanged then finds reformatPending
            // still true and clears it, so the nested afterTextChanged does nothing and formatting
            // cannot loop.
            editText.setText(str);
            if (str.length() > maxLength) {
            } else {
                Editable editable = editText.getText();
                Selection.setSelection(editable, cursorPos);
            }
            reformatPending = false;
        }
    }

    /**
     * 内容变化前清空缓存，并统计原内容里空格的个数
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 输入前
        lastLength = s.length();

        if (digitsBuffer.length() > 0) {
            digitsBuffer.delete(0, digitsBuffer.length());
        }
        // 重置空格的个数
        spaceCount = 0;

        for (int i = 0; i < s.length(); ) {
            if (s.charAt(i) == ' ')
                spaceCount++;
            i++;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentLength = s.length();

        digitsBuffer.append(s.toString());

        /**
         *  长度变化且大于3时，标记需要重新排版
         * */
        if (currentLength != lastLength && currentLength > 3 && !reformatPending) {
            reformatPending = true;
        } else {
            reformatPending = false;
        }
    }


}
