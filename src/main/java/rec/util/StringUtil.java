/*
 * Trims before testing, so null, "" and "  " all count as empty.
 */
package rec.util;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
