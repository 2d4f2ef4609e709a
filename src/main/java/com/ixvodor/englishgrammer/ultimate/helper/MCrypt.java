package com.ixvodor.englishgrammer.ultimate.helper;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the test fields the server sends encrypted: AES/CBC with PKCS5 padding under a fixed
 * key and iv, as hex text.
 */
public class MCrypt {
    private static final String KEY = "gR4mm4rT3stK3y16";
    private static final String IV = "t3st1v4Gr4mm4r16";

    public byte[] decrypt(String code) throws Exception {
        code = code.trim();
        byte[] data = new byte[code.length() / 2];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) Integer.parseInt(code.substring(2 * i, 2 * i + 2), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(IV.getBytes("UTF-8")));
        return cipher.doFinal(data);
    }
}
