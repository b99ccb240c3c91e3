/*
 * Unchecked exception with an optional message; adds no fields or behaviour.
 */
package rec.exception;

public class ServerException extends RuntimeException {
    public ServerException() {
    }

    public ServerException(String msg) {
        super(msg);
    }
}
