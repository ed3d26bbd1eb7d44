/* Stand-in for mobile QQ's open pay API (QQ wallet SDK): a pay request. */
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseApi;

public class PayApi extends BaseApi {

    public String serialNumber;
    public String callbackScheme;
    public String tokenId;
    public String nonce;
    public long timeStamp;
}
