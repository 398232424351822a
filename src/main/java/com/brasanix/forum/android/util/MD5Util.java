/*
 * Hashes the string's UTF-8 bytes with MD5 and prints each byte as two hex digits, masked with
 * 0xff so negative bytes print as 80 to ff; null gives null. If MD5 or UTF-8 is unavailable, the
 * input comes back unchanged.
 */
package com.brasanix.forum.android.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest as 32 lower-case hex digits; passwords are sent this way.
 */
public class MD5Util {

    public static String toMD5(String str) {
        if (str == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return str;
        } catch (java.io.UnsupportedEncodingException e) {
            return str;
        }
    }
}
