/*
 * Turns text into an int, giving a fallback chosen by the caller instead of throwing.
 */
package com.renlara.internal.util;

/**
 * Parses integers from text that may be missing or not a number.
 */
public class IntegerUtil {

    /**
     * The number in the text, or the fallback when the text is null or not an integer.
     */
    public static int parseInt(String text, int fallback) {
        try {
            // No trimming is done: " 7" and the out-of-range "3000000000" both give the fallback.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
