// Stand-in for the Alibaba trade SDK (not served by any registry): the hand-over of activity results.
// The stand-in starts no activity for a result, so no result is its own.
package com.alibaba.sdk.android.callback;

import android.content.Intent;

public class CallbackContext {

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
