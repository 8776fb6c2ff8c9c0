/*
 * Produces random strings of a length fixed at construction, each character drawn uniformly from
 * 62 letters and digits by a SecureRandom.
 */
package de.torvivex.utilslib.hash;

import java.security.SecureRandom;

/**
 * Random strings of letters and digits of a fixed length.
 */
public class RandomHash {

    private static final char[] SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

    private final SecureRandom random = new SecureRandom();
    private final char[] buf;

    public RandomHash(int length) {
        buf = new char[length];
    }

    public String nextString() {
        // A length of 0 yields the empty string.
        for (int i = 0; i < buf.length; i++) {
            buf[i] = SYMBOLS[random.nextInt(SYMBOLS.length)];
        }
        return new String(buf);
    }
}
