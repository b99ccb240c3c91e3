package com.evsato.android.module.function.network.bean;

/**
 * Envelope of every module API answer: {"code": 200, "message": "...", "data": {...}}.
 */
public class ApiObject<T> {
    public int code;

    public String message;

    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
