/*
 * Abstract receiver of share message types, with optional no-op start and stop hooks.
 */
package com.evsato.android.module.function.share.base;

 public abstract class ShareHandler {
    public abstract void onMessage(String messageType);

    public void onStart(){

    }

    public void onStop(){

    }
}
