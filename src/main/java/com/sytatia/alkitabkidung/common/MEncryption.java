package com.sytatia.alkitabkidung.common;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts text into the format of the bundled databases' desc columns: AES/CBC/PKCS5Padding with
 * the fixed app key and IV below, UTF-8 plain text, standard Base64 (java.util) output. Plain JDK
 * only, so the same class runs on a desktop JVM to prepare the databases.
 */
public class MEncryption {

    static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    static final byte[] KEY = "sytatia.alkitab!".getBytes(StandardCharsets.UTF_8);
    static final byte[] IV = "kidung.jemaat.iv".getBytes(StandardCharsets.UTF_8);

    static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance(TRANSFORMATION);
        c.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return c;
    }

    public String encrypt(String text) throws GeneralSecurityException {
        if (text == null) return null;
        byte[] enc = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(enc);
    }
}
