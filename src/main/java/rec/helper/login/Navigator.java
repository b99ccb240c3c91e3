/*
 * Starts app screens from any Context and packs each screen's arguments into Intent extras. The
 * target activity must read those extras back under the same string keys. openUrl hands app-scheme
 * links to UrlRouter, which in turn calls openProduct, openPost, openPostCollection,
 * openColumnsDetail, openBrowser or openTaobaoProduct. openTaobaoProduct uses an online parameter
 * to choose between the trade SDK's native client and an in-app web page. Most methods call
 * startActivity; openBindPhone instead waits for a result.
 */
package rec.helper.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.nb.android.trade.AliTradeSDK;
import com.alibaba.nb.android.trade.callback.AliTradeProcessCallback;
import com.alibaba.nb.android.trade.model.AliOpenType;
import com.alibaba.nb.android.trade.model.AliTradeResult;
import com.alibaba.nb.android.trade.model.AliTradeShowParams;
import com.alibaba.nb.android.trade.uibridge.AliTradePage;
import com.alibaba.nb.android.trade.uibridge.IAliTradeService;
import com.evsato.android.module.category.activity.PostListCollectionActivity;
import com.evsato.android.module.category.activity.ProductListActivity;
import com.evsato.android.module.function.params.OnlineParams;
import com.evsato.android.module.function.webview.activity.BrowserActivity;
import com.evsato.android.module.function.webview.helper.TaobaoJumper;
import com.evsato.android.module.guide.activity.UserTypeSelectActivity;
import com.evsato.android.module.post.activity.PostActivity;
import com.evsato.android.module.product.activity.ProductActivity;
import com.evsato.android.module.setting.activity.SettingActivity;
import com.evsato.android.module.user.activity.ChangeUserNameActivity;
import com.evsato.android.module.user.activity.MyInformationActivity;

import me.mglife.android.R;

import rec.model.bean.SplashBean;
import rec.ui.activity.BindModifyPhoneActivity;
import rec.ui.activity.HomeActivity;
import rec.ui.activity.NewsCentreActivity;
import rec.ui.activity.SearchActivity;
import rec.ui.activity.account.LoginActivity;
import rec.ui.activity.categary.ColumnsDetailActivity;
import rec.ui.activity.categary.TalentColumnListActivity;
import rec.ui.activity.comment.FavCommentListActivity;
import rec.ui.activity.comment.PostCommentListActivity;
import rec.ui.activity.favorite.FavoriteAroundListActivity;
import rec.ui.activity.favorite.LifeSirFavActivity;
import rec.ui.activity.favorite.NewFavoriteActivity;
import rec.ui.activity.guide.AdActivity;
import rec.ui.activity.guide.GuideActivity;
import rec.ui.activity.profile.ProfileOrderCartsActivity;
import rec.ui.activity.setting.AboutActivity;
import rec.ui.activity.setting.FeedbackActivity;
import rec.ui.activity.web.TaobaoCartsActivity;
import rec.ui.activity.web.TaobaoOrderActivity;
import rec.ui.activity.web.TaobaoProductActivity;
import rec.util.Analytics;
import rec.util.ToastUtil;

/**
 * Helper to make easy navigating between activities
 */
public class Navigator {
    /**
     * The result is UrlRouter's answer. It is false when the scheme, path or page type is not
     * recognised, or when a url page lacks its url parameter. In that case the update prompt
     * string is shown. For example, a plain https link returns false, because only the mglife
     * scheme is routed.
     */
    public static boolean openUrl(Context context, String url) {
        boolean isOk = UrlRouter.getInstance().route(context, url);

        if (!isOk) {
            ToastUtil.showToast(context, R.string.alert_to_update);
        }
        return isOk;
    }

    /**
     * Starts the login screen with no extras.
     */
    public static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * The context is cast to Activity for the fade transition. A non-Activity context throws
     * ClassCastException after the home screen has already been started.
     */
    public static void openHome(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class));
        ((Activity)context).overridePendingTransition(qiu.niorgai.R.anim.abc_fade_in, qiu.niorgai.R.anim.abc_fade_out);
    }

    public static void openNewFavorite(Context context) {
        context.startActivity(new Intent(context, NewFavoriteActivity.class));
    }

    /**
     * The extras use class-qualified key names, which FavoriteAroundListActivity must read back
     * exactly.
     */
    public static void openFavoriteAround(Context context, String favId, int productCount) {
        context.startActivity(new Intent(context, FavoriteAroundListActivity.class)
                .putExtra("rec.ui.activity.FavoriteAroundListActivity.product_id", favId)
                .putExtra("rec.ui.activity.FavoriteAroundListActivity.product_count", productCount));
        // The analytics event is recorded after the launch and carries null properties.
        Analytics.trackEvent("商品相关清单", null);
    }

    public static void openSearch(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    /**
     * The "item_id" key happens to match the query parameter name that UrlRouter reads, but the
     * two strings are independent.
     */
    public static void openProduct(Context context, String itemId) {
        context.startActivity(new Intent(context, ProductActivity.class)
                .putExtra("item_id", itemId));
    }

    /**
     * The post id goes under "post_id". A null id is stored as null.
     */
    public static void openPost(Context context, String postId) {
        context.startActivity(new Intent(context, PostActivity.class)
                .putExtra("post_id", postId));
    }

    public static void openTalentColumns(Context context) {
        context.startActivity(new Intent(context, TalentColumnListActivity.class));
    }

    /**
     * The extra key is a literal string and is not derived from the activity's package. It must
     * stay spelled exactly as ColumnsDetailActivity reads it.
     */
    public static void openColumnsDetail(Context context, String id) {
        context.startActivity(new Intent(context, ColumnsDetailActivity.class)
                .putExtra("rec.ui.activity.categar.ColumnsDetailActivity.id", id));
    }

    public static void openLifeSirFav(Context context) {
        context.startActivity(new Intent(context, LifeSirFavActivity.class));
    }

    public static void openGuide(Context context) {
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    /**
     * The topic id goes under "topic_id". UrlRouter passes its collection_id query value here.
     */
    public static void openPostCollection(Context context, String topicId) {
        context.startActivity(new Intent(context, PostListCollectionActivity.class)
                .putExtra("topic_id", topicId));
    }

    /**
     * BrowserActivity builds its own intent, so its extra keys are defined there and not here.
     */
    public static void openBrowser(Context context, String url) {
        context.startActivity(BrowserActivity.createIntent(context, url));
    }

    /**
     * The whole SplashBean is passed as an extra, so it must be a Serializable or Parcelable type
     * for putExtra to accept it.
     */
    public static void openAd(Context context, SplashBean bean) {
        context.startActivity(new Intent(context, AdActivity.class)
                .putExtra("splashBean", bean));
    }

    /**
     * The caller's type string goes under "from".
     */
    public static void openUserTypeSelect(Context context, String type) {
        Intent intent = new Intent(context, UserTypeSelectActivity.class);
        intent.putExtra("from", type);
        context.startActivity(intent);
    }

    /**
     * There are three string extras. Any null argument is stored as null and not left out.
     */
    public static void openProductList(Context context, String id, String title, String collectionType) {
        context.startActivity(new Intent(context, ProductListActivity.class)
                .putExtra("id", id)
                .putExtra("collection_type", collectionType)
                .putExtra("title", title)
        );
    }

    /**
     * type is stored as an int extra, so the reader must use getIntExtra.
     */
    public static void openProfileOrderCarts(Context context, int type) {
        context.startActivity(new Intent(context, ProfileOrderCartsActivity.class)
                .putExtra("type", type));
    }

    /**
     * itemDetailType is read from online parameters kept under the app's files directory, and it
     * defaults to "baichuan_h5". The native client is used only when it is installed and the
     * parameter holds some other value. Otherwise TaobaoProductActivity opens href under the "URL"
     * key.
     */
    public static void openTaobaoProduct(final Activity activity, final String href) {
        String itemDetailType = OnlineParams.getParamOrDefault(activity.getFilesDir().toString(), "itemDetailType", "baichuan_h5");

        if (TaobaoJumper.isTaobaoInstalled(activity) && !"baichuan_h5".equals(itemDetailType)) {
            // A toast appears first, and then the SDK opens the page in its Native mode. The two
            // middle arguments are passed as null.
            ToastUtil.showToast(activity, "正在打开[手机淘宝]客户端");
            AliTradeSDK.getService(IAliTradeService.class).show(activity,
                    new AliTradePage(href),
                    new AliTradeShowParams(AliOpenType.Native, false),
                    null,
                    null,
                    new AliTradeProcessCallback() {
                        @Override
                        public void onTradeSuccess(AliTradeResult result) {
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // On failure the code falls back to the same in-app page as the else
                            // branch, so the user still sees the item.
                            ToastUtil.showToast(activity, "打开淘宝客户端失败！");
                            activity.startActivity(new Intent(activity, TaobaoProductActivity.class)
                                    .putExtra("URL", href));

                        }
                    }
            );
        } else {
            activity.startActivity(new Intent(activity, TaobaoProductActivity.class)
                    .putExtra("URL", href));
        }
    }

    public static void openTaobaoCarts(Context context) {
        context.startActivity(new Intent(context, TaobaoCartsActivity.class));
    }

    public static void openTaobaoOrder(Context context) {
        context.startActivity(new Intent(context, TaobaoOrderActivity.class));
    }

    public static void openAbout(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    public static void openSettings(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    public static void openNewsCentre(Context context) {
        context.startActivity(new Intent(context, NewsCentreActivity.class));
    }

    /**
     * The comment list receives contentId under the generic "id" key.
     */
    public static void openPostComments(Context context, String contentId) {
        Intent intent = new Intent(context, PostCommentListActivity.class);
        intent.putExtra("id", contentId);
        context.startActivity(intent);
    }

    /**
     * This uses the same "id" key as openPostComments, read here by FavCommentListActivity.
     */
    public static void openFavComments(Context context, String contentId) {
        Intent intent = new Intent(context, FavCommentListActivity.class);
        intent.putExtra("id", contentId);
        context.startActivity(intent);
    }

    public static void openMyInfo(Context context) {
        context.startActivity(new Intent(context, MyInformationActivity.class));
    }

    public static void openChangeUserName(Context context) {
        context.startActivity(new Intent(context, ChangeUserNameActivity.class));
    }

    /**
     * true sends "binded" and false sends "unbinded". The activity is started for a result with
     * request code 0, so the caller's onActivityResult receives the outcome with code 0.
     */
    public static void openBindPhone(Activity activity, boolean activityState) {
        Intent intent = new Intent(activity, BindModifyPhoneActivity.class);
        intent.putExtra("type", activityState ? "binded" : "unbinded");
        activity.startActivityForResult(intent, 0);
    }

    public static void openFeedback(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

}
