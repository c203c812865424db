package com.weltetia.jdsdk.secure;

/** Stand-in for the host app's Base64 helper (stubs/): standard Base64 without line breaks. */
public class Base64 {

    public static String encodeBytes(byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }
}
