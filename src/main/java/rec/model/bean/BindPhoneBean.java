package rec.model.bean;

/**
 * Answer of the phone binding calls: a token for the SMS code, or result ("true"/"false") with a
 * message, or an error text.
 */
public class BindPhoneBean {
    private String token;

    private String result;

    private String message;

    private String error;

    public String getToken() {
        return token;
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }
}
