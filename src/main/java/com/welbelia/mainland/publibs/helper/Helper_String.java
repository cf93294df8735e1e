/*
 * Two text checks: one walks a string by code point and stops at the first character in an emoji
 * range, the other puts thousands commas into a plain decimal string and returns anything else
 * untouched.
 */
package com.welbelia.mainland.publibs.helper;

/**
 * String helpers.
 */
public class Helper_String {

    /**
     * True when the text holds an emoji (a character outside the basic plane, or one of the
     * symbol, dingbat or variation-selector ranges that emoji use).
     */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        // The index advances by code point, so a surrogate pair is read as one character above
        // 0xFFFF and never as two halves.
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        return codePoint > 0xFFFF
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D || codePoint == 0x20E3;
    }

    /**
     * Groups the digits of the whole part by three with commas: "12345" gives "12,345",
     * "-1234.5" gives "-1,234.5". Text that is not a number comes back as it is.
     */
    public static String addComma(String number) {
        // Only an optional minus, digits and an optional dot with digits pass: "1e5", "+3", ".5"
        // or "1,000" come back unchanged, as does null.
        if (number == null || !number.matches("-?\\d+(\\.\\d+)?")) {
            return number;
        }
        boolean negative = number.startsWith("-");
        String digits = negative ? number.substring(1) : number;
        int point = digits.indexOf('.');
        String whole = point < 0 ? digits : digits.substring(0, point);
        String fraction = point < 0 ? "" : digits.substring(point);
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < whole.length(); i++) {
            // A comma goes before digit i when the digits from i to the end are a multiple of
            // three: in "12345", i=2 leaves 3, giving "12,345".
            if (i > 0 && (whole.length() - i) % 3 == 0) {
                grouped.append(',');
            }
            grouped.append(whole.charAt(i));
        }
        return (negative ? "-" : "") + grouped + fraction;
    }
}
