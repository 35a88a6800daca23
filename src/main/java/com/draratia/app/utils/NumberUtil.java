/*
 * Parses an integer from text, failing with NumberFormatException for null, blank, non-numeric or
 * out-of-int-range input.
 */
package com.draratia.app.utils;

/**
 * Number parsing for the texts of workout files.
 */
public final class NumberUtil {

    private NumberUtil() {
    }

    /** The whole number text holds, spaces around it ignored; throws NumberFormatException if none. */
    public static int parseInt(String text) throws NumberFormatException {
        if (text == null) {
            throw new NumberFormatException("null");
        }
        // Integer.parseInt accepts a leading + or -; a value past the int range, such as
        // "2147483648", throws rather than wrapping.
        return Integer.parseInt(text.trim());
    }
}
