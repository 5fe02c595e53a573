/*
 * Compares version strings made of a dotted numeric part optionally followed by dash-separated
 * numeric suffixes, and computes a file's MD5 as lowercase hex. compareVersion splits on "-", lets
 * compareDotVersion decide on the dotted part, and then compares suffix counts and values. fileMd5
 * streams a file into MessageDigest and formats the digest with bytesToHex. All methods are static
 * and share no state.
 */
package com.aldemex.plugin.update.util;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * 版本检测的工具类
 */
public class MCCUpdateUtils {

    /**
     * 比较两个app 版本的大小
     *
     * @param currVersion 当前版本
     * @param sampleVersion 网络请求获取的版本
     * @return currVersion > sampleVersion return 1
     * currVersion < sampleVersion return -1
     * 相等 return 0
     * currVersion 为null return -1, sampleVersion 为null return 1
     */
    public static int compareVersion(String currVersion, String sampleVersion) {
        // If both arguments are null, the result is -1, because currVersion is checked first.
        if (currVersion == null)
            return -1;
        if (sampleVersion == null)
            return 1;
        String version1 = currVersion;
        String version2 = sampleVersion;
        // For example, "1.2.0-3-0002" splits into ["1.2.0", "3", "0002"]; index 0 is always the
        // dotted part.
        String[] versionSplit1 = version1.split("-");
        String[] versionSplit2 = version2.split("-");

        int v = compareDotVersion(versionSplit1[0], versionSplit2[0]);
        if (v != 0) {
            return v;// 不相等已经确定最新的版本号在哪个
        }

        // 点号式的版本号相同，看看有无其他标识如 -alpha-0002
        if (versionSplit1.length > versionSplit2.length) {
            // When the dotted parts are equal, more dash segments rank higher, so "1.0-1" against
            // "1.0" returns 1.
            return 1;
        } else if (versionSplit1.length < versionSplit2.length) {
            return -1;
        } else {
            // Suffixes are compared as longs, so "1.0-2" against "1.0-10" returns -1 (2 < 10), and
            // "0002" equals "2". A segment that fails to parse ends the comparison: -1 if it is in
            // currVersion (parsed first), otherwise 1.
            for (int i = 1; i < versionSplit1.length; i++) {
                long j = 0;
                try {
                    j = Long.parseLong(versionSplit1[i]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return -1;
                }
                try {
                    long j1 = Long.parseLong(versionSplit2[i]);
                    if (j > j1) {
                        return 1;
                    } else if (j < j1) {
                        return -1;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return 1;
                }
            }
        }

        // Reached only when the dotted parts, the segment counts and every suffix are equal.
        return 0;
    }

    /**
     * 比版本号
     * - 版本号段数不同时缺少的段按 0 计
     *
     * @return version1 > version2 return 1
     * version1 < version2 return -1
     * 相等 return 0
     * 如果要早点return,不一定要比较完
     */
    private static int compareDotVersion(String version1, String version2) {
        // The regex splits "1.10.3" into ["1", "10", "3"].
        String[] versionSplit2 = version2.split("\\.");// 注意此处为正则匹配，不能用".";
        String[] versionSplit1 = version1
                .split("\\.");// 注意此处为正则匹配，不能用".";
        // Missing segments count as 0, so "1.0" and "1.0.0" compare equal.
        int n = Math.max(versionSplit1.length, versionSplit2.length);
        // The arrays are padded to the longer length, so missing trailing segments stay 0: "1.2"
        // against "1.2.1" compares [1,2,0] with [1,2,1] and returns -1.
        int[] j = new int[n];
        for (int i = 0; i < versionSplit1.length; i++) {
            try {
                // A non-integer segment, including an empty one or one past Integer.MAX_VALUE,
                // returns -1 when it is in version1, before version2 is parsed, and 1 when it is
                // only in version2.
                j[i] = Integer.parseInt(versionSplit1[i]);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
        int[] j1 = new int[n];
        for (int i = 0; i < versionSplit2.length; i++) {
            try {
                j1[i] = Integer.parseInt(versionSplit2[i]);
            } catch (Exception e) {
                e.printStackTrace();
                return 1;
            }
        }

        // The first differing segment decides, numerically: "1.10" against "1.9" returns 1 because
        // 10 > 9.
        for (int i = 0; i < j.length; i++) {
            if (j[i] > j1[i]) {
                return 1;
            } else if (j[i] < j1[i]) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * 计算文件的md5值
     *
     * @return 返回md5值的字符串形式
     */
    public static String fileMd5(File file) {
        // The result stays null when the argument is not a regular file or when any read or digest
        // step throws.
        String value = null;
        if (file.isFile()) {
            MessageDigest digest = null;
            FileInputStream in = null;
            byte buffer[] = new byte[1024];
            int len;
            try {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                // The stream is closed here on success; on failure the catch closes it instead.
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
                return value;
            }
            // MD5 gives 16 bytes, so the result is 32 hex characters.
            value = bytesToHex(digest.digest());
        }
        return value;
    }

    /**
     * 将字节流的md5转换为字符串
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder("");
        String sHex = null;
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF keeps negative bytes as two digits (byte -1 becomes "ff"), and
                // a single digit is zero-padded: 0x0a gives "a", then "0a".
                sHex = Integer.toHexString(0xFF & bytes[i]);
                if (sHex.length() < 2) {
                    sb.append(0);
                }
                sb.append(sHex);
            }
            return sb.toString();
        }
        // Null or empty input returns null rather than an empty string.
        return null;
    }

}
