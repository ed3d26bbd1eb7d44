/* Stand-in for QQ's sign-in SDK listener (com.tencent.tauth.IUiListener). */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int warning);
}
