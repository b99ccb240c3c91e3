package com.evsato.android.component.util;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtil {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Length counting each char above 0xFF (e.g. Chinese) as 2 bytes and any other as 1.
     */
    public static int getByteLength(String text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) > 0xFF ? 2 : 1;
        }
        return length;
    }

    /**
     * Number of characters (code points).
     */
    public static int getCharLength(String text) {
        return text.codePointCount(0, text.length());
    }

    /**
     * The longest prefix whose getByteLength is at most width.
     */
    public static String truncateToWidth(String text, int width) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) > 0xFF ? 2 : 1;
            if (length > width) {
                return text.substring(0, i);
            }
        }
        return text;
    }

    /**
     * Mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isValidMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    /**
     * The extension with its dot, e.g. ".jpg"; "" when the name has none.
     */
    public static String getFileExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * si counts in powers of 1000 (1500 -> "1.5 kB"), else of 1024 (1536 -> "1.5 KiB").
     */
    public static String humanReadableByteCount(Long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Counts from 10000 up are shown in 万, e.g. 12345 -> "1.2万".
     */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.US, "%.1f万", count / 10000.0);
    }
}
