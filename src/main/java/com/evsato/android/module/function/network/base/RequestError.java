/*
 * Carries what ApiCallback.parseError extracts from a failed Retrofit call, for ErrorHandler and
 * onFailure implementations to read.
 */
package com.evsato.android.module.function.network.base;

public class RequestError {
    /**
     * The HTTP status, or -1 when the call produced no response.
     */
    private int status;
    private String message;
    private Throwable cause;
    /**
     * The converted response body, filled by parseError only for status 400, where ErrorHandler
     * casts it to ApiObject; null otherwise.
     */
    private Object body;

    public RequestError() {
    }

    public RequestError(int status, String message, Throwable cause, Object body) {
        this.status = status;
        this.message = message;
        this.cause = cause;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Throwable getCause() {
        return cause;
    }

    public void setCause(Throwable cause) {
        this.cause = cause;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
