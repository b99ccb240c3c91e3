package com.evsato.android.component.util;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
    /**
     * The key shared with the server that checks the signed SMS token.
     */
    private static final String HMAC_KEY = "mglife_sms_token";

    /**
     * HMAC-SHA1 of the text under HMAC_KEY, as lowercase hex.
     */
    public static String hmacSha1(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(HMAC_KEY.getBytes(Charset.forName("UTF-8")), "HmacSHA1"));
            return Md5Util.toHex(mac.doFinal(text.getBytes(Charset.forName("UTF-8"))));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
