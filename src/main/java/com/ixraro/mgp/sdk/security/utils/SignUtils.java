/*
 * Forwards signing and digest requests to DigestUtils unchanged.
 */
package com.ixraro.mgp.sdk.security.utils;

public class SignUtils {

	public static String createGatewaySign(String key, String secret, String signData) throws Exception {
		return DigestUtils.createGatewaySignature(key, secret, signData);
	}

	public static String stringToMD5(String plainText) throws Exception {
		return DigestUtils.md5Hex(plainText);

	}
}
