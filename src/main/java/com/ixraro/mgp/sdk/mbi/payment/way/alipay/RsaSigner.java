/*
 * Signs the UTF-8 bytes of content with SHA1withRSA. The private key comes as Base64 text of a
 * PKCS#8 DER key, and the signature is returned as Base64. Any failure, including a key that does
 * not decode, is caught and printed, and the method returns null.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {
    public static String sign(String content, String privateKey) {
        try {
            // A malformed Base64 key makes decode return null. The exception that follows lands in
            // the catch below, so the method returns null.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        
            PrivateKey priKey = keyFactory.generatePrivate(keySpec);
        
            Signature signature = Signature.getInstance("SHA1WithRSA");
        
            signature.initSign(priKey);
            signature.update( content.getBytes("UTF-8") );
        
            byte[] signed = signature.sign();
        
            return Base64Codec.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return null;
    }
}
