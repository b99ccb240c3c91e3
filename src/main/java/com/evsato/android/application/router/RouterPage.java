package com.evsato.android.application.router;

import android.app.Activity;

import com.evsato.android.base.router.Route;
import com.evsato.android.module.credit.activity.CreditInviteActivity;
import com.evsato.android.module.favourite.activity.FavItemListEditActivity;
import com.evsato.android.module.function.webview.activity.BrowserActivity;
import com.evsato.android.module.guide.activity.UserTypeSelectActivity;
import com.evsato.android.module.product.activity.ProductActivity;
import rec.ui.activity.setting.FeedbackActivity;
import com.evsato.android.module.setting.activity.SettingActivity;
import com.evsato.android.module.share.activity.TypeInviteActivity;
import com.evsato.android.module.user.activity.ChangeUserNameActivity;
import rec.ui.activity.account.LoginActivity;
import com.evsato.android.module.user.activity.MyInformationActivity;
import com.evsato.android.module.user.activity.RegisterActivity;
import com.evsato.android.module.user.activity.RegisterAuthCodeActivity;
import com.evsato.android.module.user.activity.SetPasswordActivity;

import rec.ui.activity.NewsCentreActivity;
import rec.ui.activity.comment.PostCommentListActivity;
import rec.ui.activity.setting.AboutActivity;

public enum RouterPage {
    more(RouterTable.PAGE_MORE, SettingActivity.class),

    @Route(requiredParams = "url")
    url(RouterTable.PAGE_BROWSER, BrowserActivity.class),

    Notification(RouterTable.PAGE_NOTIFICATION, NewsCentreActivity.class),

    Feedback(RouterTable.PAGE_FEEDBACK, FeedbackActivity.class),

    About(RouterTable.PAGE_ABOUT, AboutActivity.class),

    Login(RouterTable.PAGE_LOGIN_MOBILE, LoginActivity.class),

    Identify(RouterTable.PAGE_IDENTIFY, UserTypeSelectActivity.class),

    TypeInvite(RouterTable.PAGE_TYPE_INVITE, TypeInviteActivity.class),

    UserInformation(RouterTable.PAGE_TYPE_USER_INFORMATION, MyInformationActivity.class),

    /**
     * Shares its type string with UserInformation, so getType returns the same value for both, yet
     * routing by name still reaches ChangeUserNameActivity.
     */
    ChangeUserName(RouterTable.PAGE_TYPE_USER_INFORMATION, ChangeUserNameActivity.class),

    register(RouterTable.PAGE_REGISTER, RegisterActivity.class),

    auth_code(RouterTable.PAGE_AUTH_CODE, RegisterAuthCodeActivity.class),

    set_psw(RouterTable.PAGE_SET_PSW, SetPasswordActivity.class),

    PostCommentList(RouterTable.PAGE_POST_COMMENT_LIST, PostCommentListActivity.class),

    FavProductCollection(RouterTable.PAGE_FAV_ITEM_LIST_EDIT, FavItemListEditActivity.class),


    /**
     * type=code_fill resolves here by name and opens CreditInviteActivity even though
     * invitation_code holds the same type string.
     */
    code_fill(RouterTable.PAGE_INVITATION_CODE, CreditInviteActivity.class),

    @Route(redirectUrl = "http://www.app.example/credit/my_invitation")
    invitation_code(RouterTable.PAGE_INVITATION_CODE, BrowserActivity.class),

    @Route(requiredParams = "item_id")
    item(RouterTable.PAGE_PRODUCT, ProductActivity.class);

    /**
     * Activity started by launchPage for this constant.
     */
    private final Class<? extends Activity> mClass;
    private final String mType;

    RouterPage(String type, Class<? extends Activity> clazz) {
        mType = type;
        mClass = clazz;
    }

    public Class<? extends Activity> getRouterClass() {
        return mClass;
    }

    public String getType() {
        return this.mType;
    }
}
