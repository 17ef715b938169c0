package com.drabetia.dictionary.turkish.util;

/**
 * Base64 decoding for the app's resources. It hands on to android.util.Base64 and reports bad
 * input as a checked Base64DecoderException.
 */
public class Base64 {
    private Base64() {
    }

    public static byte[] decode(String s) throws Base64DecoderException {
        try {
            return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException ex) {
            throw new Base64DecoderException(ex.getMessage());
        }
    }
}
