// Stand-in for the Alibaba trade SDK (not served by any registry): the trade account session.
// The stand-in keeps no trade session, so logging out always succeeds.
package com.alibaba.nb.android.trade.bridge.login;

import android.app.Activity;

import com.alibaba.sdk.android.login.callback.LogoutCallback;

public class AliTradeLoginService {

    public void logout(Activity activity, LogoutCallback callback) {
        callback.onSuccess();
    }
}
