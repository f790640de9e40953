/*
 * Computes the MD5 digest of a string's UTF-8 bytes and renders it as lowercase hex, two
 * characters per byte, so a full digest gives 32 characters.
 */
package com.letv.httpcoresdk.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HttpMD5Utils {

    /**
     * 计算字符串的md5值
     */
    public static String toMd5(String text) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(text.getBytes("utf-8"));
            result = toHexString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte aB : b) {
            // Masking maps a signed byte into 0..255. For example, byte -1 becomes 255 and prints
            // as "ff", not a sign-extended "ffffffff", and 10 gets a leading zero to print as
            // "0a".
            int cur = aB & 0xFF;
            if (cur < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(cur));
        }
        return sb.toString();
    }

}
