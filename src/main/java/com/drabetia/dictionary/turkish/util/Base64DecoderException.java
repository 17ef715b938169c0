package com.drabetia.dictionary.turkish.util;

/**
 * Thrown by Base64.decode when its input is not valid Base64.
 */
public class Base64DecoderException extends Exception {
    public Base64DecoderException() {
        super();
    }

    public Base64DecoderException(String message) {
        super(message);
    }
}
