/*
 * Outcome of a route: an integer code, a message and optional data, with shared constants for
 * success and for each failure the router reports. Only code 200 counts as success, so every
 * negative code and the default 0 are failures.
 */
package com.evsato.android.base.router;

public class RouterResult {
    /**
     * These constants are single shared instances with public setters, so changing the code,
     * message or data of one changes it for every later route that returns it.
     */
    public static final RouterResult SUCCESS = new RouterResult(200, "success");
    public static final RouterResult PARSE_FAILED = new RouterResult(-2, "failed to parse");
    public static final RouterResult PARAM_REQUIRED = new RouterResult(-3, "failed to parse: param required");
    public static final RouterResult NO_ROUTE = new RouterResult(-4, "failed to parse,no route");
    public static final RouterResult EXEC_FAILED = new RouterResult(-5, "failed to exec router method");
    public static final RouterResult CALLBACK_FAILED = new RouterResult(-6, "failed to exec router callback");
    public static final RouterResult ROUTE_FAILED = new RouterResult(-1, "failed to route");

    private int code;
    private String message;
    private Object data;

    public RouterResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Leaves code at 0, which isSuccess treats as failure until setCode(200) is called.
     */
    public RouterResult() {
    }

    public boolean isSuccess() {
        return 200 == code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
