/*
 * Builds lower-case MD5 hex digests of strings and files, and the sorted key=value string used for
 * signing. Both digest paths share md5 for the MessageDigest and hex for the output. genCode sorts
 * a copy of the map, so the caller's map order never matters.
 */
package com.renlara.sdk.common.utils;

import com.renlara.logcat.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * MD5 与签名串
 */
public class CryptogramUtil {

    /**
     * 小写十六进制 MD5；null 按空字符串计算
     */
    public static String encryptMD5(String text) {
        MessageDigest digest = md5();
        // Hashes the UTF-8 bytes, so non-ASCII text gives the same digest whatever the device
        // charset is.
        digest.update((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
        return hex(digest.digest());
    }

    /**
     * 待签名串：按键排序的 key=value，以 & 连接，跳过空值
     */
    public static String genCode(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts keys by natural order: {b=2, a=1, c=null, d=""} gives a=1&b=2&d=,
        // because only null values are skipped and empty ones are kept.
        for (Map.Entry<String, Object> entry : new TreeMap<>(map).entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // The separator goes before every pair except the first one written, so a skipped null
            // never leaves a stray '&'.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public static String sortCode(Map<String, Object> map) {
        return genCode(map);
    }

    public static String getFileMD5(File file) {
        MessageDigest digest = md5();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } catch (IOException e) {
            LogUtil.e(e.getMessage());
            // A missing or unreadable file is logged and gives null instead of a digest.
            return null;
        }
        return hex(digest.digest());
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns negative bytes unsigned, so -1 becomes ff, and %02x pads 15
            // to 0f.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
