/*
 * Null-or-empty checks for collections, text and objects, plus a mobile-number format check.
 */
package rec.util;

import java.util.Collection;
import java.util.regex.Pattern;

public class CollectionUtil {

    /**
     * Anchored: a 1 and then exactly ten digits, so 13800000001 matches but 138-0000-0001 does
     * not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Object object) {
        return object == null;
    }

    /**
     * 11 位、以 1 开头的手机号。
     */
    public static boolean isValidMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
