package com.ixraro.mgp.sdk.security.des;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

	private static String defaultKey = "";
	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;

	/**
	 * 将byte数组转换为表示16进制值的字符串， 如：byte[]{8,18}转换为：0812， 和public static byte[]
	 * fromHex(String strIn) 互为可逆的转换过程
	 * 
	 * @param arrB
	 *            需要转换的byte数组
	 * @return 转换后的字符串
	 * @throws Exception
	 *             本方法不处理任何异常，所有异常全部抛出
	 */
	public static String toHex(byte[] arrB) throws Exception {
		int iLen = arrB.length;
		// 每个byte用两个字符才能表示，所以字符串的长度是数组长度的两倍
		StringBuffer sb = new StringBuffer(iLen * 2);
		for (int i = 0; i < iLen; i++) {
			int intTmp = arrB[i];
			// 把负数转换为正数
			while (intTmp < 0) {
				intTmp = intTmp + 256;
			}
			// 小于0F的数需要在前面补0
			if (intTmp < 16) {
				sb.append("0");
			}
			sb.append(Integer.toString(intTmp, 16));
		}
		return sb.toString();
	}

	/**
	 * 将表示16进制值的字符串转换为byte数组， 和public static String toHex(byte[] arrB)
	 * 互为可逆的转换过程
	 * 
	 * @param strIn
	 *            需要转换的字符串
	 * @return 转换后的byte数组
	 * @throws Exception
	 *             本方法不处理任何异常，所有异常全部抛出
	 */
	public static byte[] fromHex(String strIn) throws Exception {
		byte[] arrB = strIn.getBytes();
		int iLen = arrB.length;
		// 两个字符表示一个字节，所以字节数组长度是字符串长度除以2
		byte[] arrOut = new byte[iLen / 2];
		for (int i = 0; i < iLen; i = i + 2) {
			String strTmp = new String(arrB, i, 2);
			arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
		}
		return arrOut;
	}

	// 取密钥的前8个字节作为DES密钥，不足部分补0
	private Key deriveKey(byte[] key) throws Exception {
		byte[] keyResult = new byte[8];
		for (int i = 0; i < key.length && i < keyResult.length; i++) {
			keyResult[i] = key[i];
		}

		return new SecretKeySpec(keyResult, "DES");
	}

	public String encryptToHex(String input) throws Exception {
		return toHex(encrypt(input.getBytes()));
	}

	/**
	 * @param key
	 *            密钥
	 * @throws Exception
	 *             本方法不处理任何异常，所有异常全部抛出
	 */
	public DesCipher(String key) throws Exception {
		Key k = deriveKey(key.getBytes());

		// 用指定的密钥和模式初始化Cipher对象
		encryptCipher = Cipher.getInstance("DES");
		encryptCipher.init(Cipher.ENCRYPT_MODE, k);

		// 用指定的密钥和模式初始化Cipher对象
		decryptCipher = Cipher.getInstance("DES");
		decryptCipher.init(Cipher.DECRYPT_MODE, k);
	}

	/**
	 * 构造方法，使用默认密钥构造DesCipher对象
	 * 
	 * @throws Exception
	 *             本方法不处理任何异常，所有异常全部抛出
	 */
	public DesCipher() throws Exception {
		this(defaultKey);
	}

	/**
	 * 对buf数据进行解密操作
	 * 
	 * @param buf
	 *            需要解密的数据
	 * @return 解密后的数据
	 * @exception Exception
	 *                本方法不处理任何异常，所有异常全部抛出
	 */
	public byte[] decrypt(byte[] buf) throws Exception {
		return decryptCipher.doFinal(buf);
	}

	/**
	 * 对buf数据进行加密操作
	 * 
	 * @param buf
	 *            需要加密的数据
	 * @return 加密后的数据
	 * @exception Exception
	 *                本方法不处理任何异常，所有异常全部抛出
	 */
	public byte[] encrypt(byte[] buf) throws Exception {
		return encryptCipher.doFinal(buf);
	}

	/**
	 * 对表示16进制值的字符串进行解密
	 * 
	 * @param strIn
	 *            需要解密的字符串
	 * @return 对strIn进行DES解密后的字符串
	 * @throws Exception
	 *             本方法不处理任何异常，所有异常全部抛出
	 */
	public String decryptFromHex(String strIn) throws Exception {
		return new String(decrypt(fromHex(strIn)));
	}
}
