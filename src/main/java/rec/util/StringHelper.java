/*
 * Null-or-empty test; whitespace such as " " counts as text here.
 */
package rec.util;

public class StringHelper {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
