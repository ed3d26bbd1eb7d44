/* Stand-in for mobile QQ's open pay API (QQ wallet SDK): base of a request. */
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseApi {

    public String appId;
}
