// Stand-in for the Alibaba trade SDK (not served by any registry): the logout result callback.
package com.alibaba.sdk.android.login.callback;

public interface LogoutCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
