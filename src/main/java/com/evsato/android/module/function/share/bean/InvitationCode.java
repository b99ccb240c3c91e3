package com.evsato.android.module.function.share.bean;

/**
 * The user's invitation code.
 */
public class InvitationCode {
    private String code;

    public String getCode() {
        return code;
    }
}
