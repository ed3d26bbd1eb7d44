/*
 * The answer to a phone authorization code request, as the request's caller receives it.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

public class PhoneAuthBean {
}
