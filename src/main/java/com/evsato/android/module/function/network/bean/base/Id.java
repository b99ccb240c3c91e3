/*
 * Contract for beans that expose a readable and writable string id.
 */
package com.evsato.android.module.function.network.bean.base;

public interface Id {
    String getId();

    void setId(String id);
}
