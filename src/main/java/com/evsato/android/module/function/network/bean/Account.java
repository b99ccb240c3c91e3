package com.evsato.android.module.function.network.bean;

/**
 * Answer of the mobile checks: whether the number is registered, or the token for the SMS code.
 */
public class Account {
    private boolean exist;

    private String token;

    public boolean isExist() {
        return exist;
    }

    public String getToken() {
        return token;
    }
}
