/* Stand-in for QQ's sign-in SDK error (com.tencent.tauth.UiError). */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;

    @Override
    public String toString() {
        return "errorCode: " + errorCode + ", errorMessage: " + errorMessage;
    }
}
