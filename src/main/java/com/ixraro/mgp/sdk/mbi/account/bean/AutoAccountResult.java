/*
 * The result of an automatically created account, as the request's caller receives it.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

public class AutoAccountResult {
}
