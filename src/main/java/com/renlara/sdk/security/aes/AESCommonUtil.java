package com.renlara.sdk.security.aes;

import com.renlara.logcat.LogUtil;
import com.renlara.sdk.security.base64.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding 加密，结果为 Base64
 */
public class AESCommonUtil {

    private static final AESCommonUtil sInstance = new AESCommonUtil();

    public static AESCommonUtil getInstance() {
        return sInstance;
    }

    public String encrypt(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encode(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            return null;
        }
    }
}
