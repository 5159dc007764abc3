package com.sytatia.alkitabkidung.common;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Reverses {@link MEncryption} with the same key and IV. Text that is not such ciphertext (rows
 * already migrated or updated with plain text) is returned unchanged.
 */
public class MDecryption {

    public String decrypt(String text) {
        if (text == null || text.isEmpty()) return text;
        try {
            byte[] dec = MEncryption.cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text.trim()));
            return new String(dec, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return text;
        }
    }
}
