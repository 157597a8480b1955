package com.altemex.kar.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) for the audio addresses the content server sends encrypted, as Base64
 * text. The key is this build's own, shared by this decryption and the stand-in content server.
 */
public class DesUtils {
    private static final byte[] KEY = "karsdk01".getBytes(StandardCharsets.US_ASCII);
    private static DesUtils instance;

    public static synchronized DesUtils getInstance() {
        if (instance == null) {
            instance = new DesUtils();
        }
        return instance;
    }

    public String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY)));
        return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
