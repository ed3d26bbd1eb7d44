/* Stand-in for mobile QQ's open pay API (QQ wallet SDK): the answer to a pay request. */
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
}
