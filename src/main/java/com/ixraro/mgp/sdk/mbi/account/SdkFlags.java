/*
 * Holds a process-wide static flag that CYAccountSDK.initUnionLogin sets from the server's
 * FloatInfo on each init.
 */
package com.ixraro.mgp.sdk.mbi.account;

public class SdkFlags {
	/**
	 * 梦网一键登录是否可用
	 */
	public static boolean unionLoginEnabled;
}
