package com.evsato.android.app;

/**
 * 追加在 HTTP 请求与 WebView 的 User-Agent 之后的应用标识。
 */
public class UserAgent {
    public static final String USER_AGENT = " mglife/3.0.1";
}
