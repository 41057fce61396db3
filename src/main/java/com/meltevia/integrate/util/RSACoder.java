/*
 * decrypt builds the public key, decodes the Base64 payload and cuts it into modulus-sized blocks.
 * It decrypts each block separately, joins the plain bytes and decodes them as UTF-8. Bad keys,
 * bad padding or bad Base64 all surface as thrown exceptions.
 */
package com.meltevia.integrate.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Reads the abstract init answer: the server encrypts it with its RSA private key, block by block
 * (PKCS#1 padding), and sends the blocks in Base64; the public key (X.509, Base64) is the
 * encryptKey setting.
 */
public class RSACoder {

    public static String decrypt(String data, String key) throws Exception {
        RSAPublicKey publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
        // Block length in bytes is the modulus bit length rounded up to a byte. A 1024-bit key
        // gives 128, so 256 decoded bytes are handled as two doFinal calls.
        int block = (publicKey.getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < encrypted.length; offset += block) {
            // Math.min keeps the last, possibly shorter, block inside the array.
            out.write(cipher.doFinal(encrypted, offset, Math.min(block, encrypted.length - offset)));
        }
        // Bytes are joined before decoding, so a multi-byte UTF-8 character split across two
        // blocks still decodes correctly.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
