package com.meltebex.license;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The encoding of the values kept in the licence file: the UTF-8 bytes, each mixed with a
 * rolling mask, written as Base64. decrypt(encrypt(s)) gives s back.
 */
public class EncryptDecrypt {

    /** What decrypt gives for a value it cannot read; it matches no serial and no date. */
    private static final String UNREADABLE = "\u0000";

    private static final byte[] MASK = "HGrid247".getBytes(StandardCharsets.US_ASCII);

    public EncryptDecrypt() {
    }

    public String encrypt(String value) {
        if (value == null || value.equals("")) {
            return "";
        }
        return Base64.getEncoder().encodeToString(mix(value.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * An empty or absent value gives "".
     */
    public String decrypt(String value) {
        if (value == null || value.equals("")) {
            return "";
        }
        try {
            return new String(mix(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException ex) {
            return UNREADABLE;
        }
    }

    // Its own inverse: byte i is xored with MASK[i % n] and with i.
    private static byte[] mix(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ MASK[i % MASK.length] ^ i);
        }
        return out;
    }
}
