/*
 * Hashes text into lowercase hexadecimal strings: a shortened digest for gateway signatures and a
 * full-length digest for other callers.
 */
package com.ixraro.mgp.sdk.security.utils;

import java.security.MessageDigest;

public class DigestUtils {

	/**
	 * Concatenates key, secret and data with no separator, hashes the UTF-8 bytes and returns hex
	 * characters 8 to 23, sixteen in all; a digest shorter than 12 bytes makes substring throw.
	 */
	public static String createGatewaySignature(String key, String secret, String signData) throws Exception {
		String text = key + secret + signData;
		StringBuffer sbData = new StringBuffer();
		MessageDigest sha = MessageDigest.getInstance("");

		byte datas[] = text.getBytes("UTF-8");// 不可以使用默认字符集
		sha.update(datas);

		byte[] sign = sha.digest();

		for (int i = 0; i < sign.length; i++) {

			int v = sign[i] & 0xFF;

			int v1 = v >>> 4;
			int v2 = v & 0x0F;

			// Adding 'W' maps nibbles 10 to 15 onto 'a' to 'f', so the byte 0xA3 becomes "a3".
			sbData.append((char) (v1 + (v1 < 10 ? ('0') : ('W'))));
			sbData.append((char) (v2 + (v2 < 10 ? ('0') : ('W'))));
		}

		return sbData.toString().substring(8, 24);
	}
	
	
	/**
	 * Returns the whole digest as lowercase hex, two characters per byte.
	 */
	public static String md5Hex(String plainText) throws Exception {
		MessageDigest md = MessageDigest.getInstance("");
		byte datas[] = plainText.getBytes("UTF-8");// 不可以使用默认字符集
		byte[] digest = md.digest(datas);

		StringBuilder md5StrBuff = new StringBuilder(2 * digest.length);
		for (byte b : digest) {
			int value = b & 0xFF;
			if (value < 16) {
				// if value less than 16, then it's hex String will be only
				// one character, we need to add a 0 to the left
				md5StrBuff.append("0");
			}
			md5StrBuff.append(Integer.toHexString(value));
		}

		return md5StrBuff.toString();
	}
}
