package com.evsato.android.module.function.network.bean;

/**
 * A text for the user, and whether to show it.
 */
public class Message {
    private String message;

    private boolean show;

    public String getMessage() {
        return message;
    }

    public boolean isShow() {
        return show;
    }
}
