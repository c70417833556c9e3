/*
 * Encrypts short strings with an RSA public key and returns Base64 text. encrypt passes the
 * embedded key to encryptByPublicKey, which decodes the key text, builds a PublicKey from it, runs
 * one PKCS#1 v1.5 encryption pass and Base64-encodes the ciphertext. Any failure is logged and the
 * method returns its initial result instead of throwing.
 */
package com.mitaren.armeeting.utils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String TAG = RSAUtil.class.getSimpleName();
    private static final int MAX_ENCRYPT_BLOCK = 117;
    //公钥Base64字符串形式
    private static String rsaPubKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC0Jr1NzVUQMburkZT6Rkt0eaPmH8TN6E258l2tZMJgVCP/sL4oKjroKYmNPBkSSiLKFr9wwJqfesMeef6ChGRUXjG6DX0oxQRe0f5/UnyEm/NicJwz9xwkU34gbuo1VB/EA2QZ5dl1rj9iSsiqKLK6/QFlVuzslRdAXYZC79vprwIDAQAB";

    public static String encrypt(String data) {
        return encryptByPublicKey(data, rsaPubKey);
    }

    /**
     * 公钥加密
     *
     * @param data
     * @param publicKeyStr
     */
    public static String encryptByPublicKey(String data, String publicKeyStr) {
        String outStr = "";
        try {
            Log.d(TAG, "RSA加密前");

            // The DEFAULT flag lets the decoder accept line breaks inside the key text.
            byte[] keyBytes = android.util.Base64.decode(publicKeyStr.getBytes(), android.util.Base64.DEFAULT);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);

            //对数据加密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // getBytes uses the platform default charset, so the encrypted bytes depend on that
            // charset.
            byte[] encryptedData = cipher.doFinal(data.getBytes());
            // The DEFAULT flag inserts line breaks into the output, so the returned string can
            // contain newlines.
            outStr = android.util.Base64.encodeToString(encryptedData, android.util.Base64.DEFAULT);

            Log.d(TAG, "RSA加密后：" + outStr);
        } catch (Exception e) {
            Log.e(TAG, "RSA加密出错：" + e.getMessage());
            e.printStackTrace();
        }
        // If any step above throws, this is still the initial value, so callers must check for it
        // before using the result.
        return outStr;
    }

}
