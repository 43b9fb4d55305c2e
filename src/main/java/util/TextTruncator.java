package util;

/**
 * Shortens text to a number of characters so that it fits one row.
 */
public class TextTruncator {
    public static String truncate(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }
}
