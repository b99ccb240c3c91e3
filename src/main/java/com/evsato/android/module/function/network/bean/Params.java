/*
 * getParams returns the stored map itself, not a copy, so edits made through it change this
 * object.
 */
package com.evsato.android.module.function.network.bean;

import java.util.HashMap;

/**
 * 在线参数: {"params": {"name": "value", ...}}.
 */
public class Params {
    private HashMap<String, String> params;

    public HashMap<String, String> getParams() {
        return params;
    }
}
