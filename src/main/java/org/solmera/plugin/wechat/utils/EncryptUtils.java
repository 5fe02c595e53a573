/*
 * Computes the SHA-1 digest of a byte array and returns it as 40 lowercase hexadecimal characters,
 * throwing an unchecked exception if SHA-1 is unavailable.
 */
package org.solmera.plugin.wechat.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {

    /**
     * SHA-1 摘要，40 位小写十六进制（微信扫码登录的签名）
     */
    public static String encrypt(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff stops sign extension, so byte -1 prints as ff rather than
                // ffffffff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
