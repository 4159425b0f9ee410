/*
 * Computes the SHA-1 digest of a string's ISO-8859-1 bytes and returns it as a 40-character
 * lowercase hex string, two hex digits per digest byte.
 */
package com.zaltavia.android.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class EncryptionUtils {

    private EncryptionUtils() {
    }

    private static String convertToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The loop body runs twice per byte, first for the high half and then for the low
            // half; byte 0xA3 gives 10 then 3, producing "a3". Masking with 0x0F keeps negative
            // bytes correct despite sign extension.
            int halfbyte = (b >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                sb.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
                halfbyte = b & 0x0F;
            } while (two_halfs++ < 1);
        }
        return sb.toString();
    }

    public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        // Characters that ISO-8859-1 cannot encode are replaced by that charset's replacement byte
        // before hashing.
        byte[] textBytes = text.getBytes("iso-8859-1");
        md.update(textBytes, 0, textBytes.length);
        byte[] sha1hash = md.digest();
        return convertToHex(sha1hash);
    }
}
