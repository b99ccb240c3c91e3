package com.evsato.android.module.function.share;

/**
 * Thrown when ShareSDK knows no platform under the given id.
 */
public class InvalidPlatformException extends RuntimeException {

    public InvalidPlatformException(String platformId) {
        super("invalid platform: " + platformId);
    }
}
