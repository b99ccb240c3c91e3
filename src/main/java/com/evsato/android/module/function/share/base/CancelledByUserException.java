package com.evsato.android.module.function.share.base;

/**
 * The user cancelled a third-party authorization.
 */
public class CancelledByUserException extends RuntimeException {
}
