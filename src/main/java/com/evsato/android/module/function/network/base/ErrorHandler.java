/*
 * Turns a RequestError into a toast for the user and an int code the caller can branch on. Status
 * -1 (no response), 500, 400 and 429 each get their own message, and a 400 is decoded further from
 * the server's ApiObject message. Any other status, a null error or a 400 without a body shows
 * nothing and returns -1. The codes overlap across causes: 0 means both no response and "retry
 * later", so callers can't tell those apart from the code alone.
 */
package com.evsato.android.module.function.network.base;

import android.content.Context;
import android.text.TextUtils;

import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.module.function.network.bean.ApiObject;

import me.mglife.android.R;

public class ErrorHandler {

    private Context context;

    private static ErrorHandler instance;

    private ErrorHandler(Context context) {
        this.context = context;
    }

    /**
     * Double-checked lazy creation. The first caller's Context is kept for every later toast, and
     * the Context passed on later calls is ignored.
     */
    public static ErrorHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (ErrorHandler.class) {
                if (instance == null) {
                    instance = new ErrorHandler(context);
                }
            }
        }
        return instance;
    }

    public int handleError(RequestError error) {
        return handleError(error, null);
    }

    public int handleError(RequestError error, String msg) {
        if (error != null) {
            if (error.getStatus() == -1) {
                ToastUtil.show(context, R.string.request_no_response_error_tip);
                return 0;
            } else if (error.getStatus() == 500) {
                ToastUtil.show(context, "服务器异常，我们正全力修复^_^");
                return 5;
            } else if (error.getStatus() == 400) {
                ApiObject apiObject = (ApiObject) error.getBody();
                if (apiObject != null) {
                    int result = -1;
                    // A switch on a null String throws NullPointerException. A missing message is
                    // therefore mapped to the empty string, which matches no case and leaves
                    // result at -1.
                    switch (apiObject.getMessage() == null ? "" : apiObject.getMessage()) {
                        case "invalid sku":
                            result = 0;
                            break;
                        case "insufficient stock":
                            result = 1;
                            break;
                        case "invalid coupon":
                            result = 2;
                            break;
                        case "retry later":
                            result = 4;
                            break;
                        case "over quota":
                            result = 3;
                            break;
                        case "authentication_failed":
                            result = 5;
                            break;
                        case "password_not_set":
                            result = 6;
                            break;
                        case "sms_exceed_quota":
                            result = 7;
                            break;
                    }
                    // The internal result and the returned code differ. "invalid coupon" sets
                    // result 2, which shows the coupon toast and returns 4, while "over quota"
                    // sets 3 and returns 3.
                    switch (result) {
                        case 0: //"invalid sku";
                            ToastUtil.show(context, "商品过期，请重试...");
                            return 1;
                        case 1:  //"insufficient stock";
                            ToastUtil.show(context, "没有这么多库存了哦...");
                            return 2;
                        case 2:  //"invalid coupon";
                            ToastUtil.show(context, "优惠码失效，请重试...");
                            return 4;
                        case 4: //"retry later";
                            ToastUtil.show(context, "网络错误，请重试...");
                            return 0;
                        case 3:  //"over quota";
                            ToastUtil.show(context, "超出限购范围了哦...");
                            return 3;
                        case 5: //"authentication_failed":
                            ToastUtil.show(context, R.string.login_authentication_failed);
                            return 6;
                        case 6:  //"password_not_set":
                            ToastUtil.show(context, R.string.has_not_set_password_tip);
                            return 6;
                        case 7: //"sms_exceed_quota":
                            ToastUtil.show(context, R.string.sms_exceed_quota_error_tip);
                            return 7;
                        // Reached for any 400 message not listed above, including an empty one.
                        // With a caller-supplied msg, such as handleError(error, "Try again"),
                        // that text is shown and 7 is returned. Without one, the generic server
                        // toast quotes the server's message and 5 is returned.
                        default:
                            if(!TextUtils.isEmpty(msg)) {
                                ToastUtil.show(context, msg);
                                return 7;
                            } else {
                                ToastUtil.show(context, "服务器异常，我们正全力修复^_^ ( error:: " + apiObject.getMessage() + " )");
                                return 5;
                            }
                    }
                }
            } else if (error.getStatus() == 429) {
                ToastUtil.show(context, R.string.too_many_time_request_error_tip);
                return 7;
            }
        }
        // Also reached for a 400 whose body is null, since that branch falls through without
        // returning.
        return -1;
    }
}
