/*
 * Converts hex text to bytes.
 */
package com.altemex.kar.util;

public class StringByteUtils {

    /**
     * "0aff" -> {0x0a, 0xff}; null or empty text gives null.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.isEmpty()) {
            return null;
        }
        // An odd length drops the last digit: "abc" gives the single byte 0xab. A pair that isn't
        // hex throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
