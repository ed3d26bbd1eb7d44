/* Stand-in for mobile QQ's open pay API (QQ wallet SDK): base of an answer; retCode 0 is success. */
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseResponse {

    public int retCode = -1;
    public String retMsg;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
