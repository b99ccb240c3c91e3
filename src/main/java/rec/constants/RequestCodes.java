/*
 * One shared request code, 1001, held in a mutable public static field.
 */
package rec.constants;

public class RequestCodes {
    public static int code = 1001;
}
