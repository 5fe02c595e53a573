package com.aldemex.weexframe.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The password encryption the login, registration and password screens send: AES/ECB/PKCS5Padding,
 * Base64. The key (16, 24 or 32 characters) is the setting the back end shares, the system property
 * im.aes.key; without it the password goes as it is.
 */
public class AES {

    public static final String KEY_SETTING = "im.aes.key";

    public static String encrypt(String text) {
        String key = System.getProperty(KEY_SETTING);
        if (TextUtils.isEmpty(key) || text == null) {
            return text;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("AES key " + KEY_SETTING + " unusable", e);
        }
    }
}
