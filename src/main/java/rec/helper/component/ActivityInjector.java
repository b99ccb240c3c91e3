/*
 * Declares one member-injection entry point per screen: each method takes an activity instance and
 * fills in its dependencies. DaggerActivityComponent implements it, and its Builder.build()
 * returns this type, so callers see only these methods. A screen calls its matching method before
 * it uses the injected fields.
 */
package rec.helper.component;

import com.evsato.android.module.user.activity.MyInformationActivity;

import rec.ui.activity.BindModifyPhoneActivity;
import rec.ui.activity.HomeActivity;
import rec.ui.activity.NewsCentreActivity;
import rec.ui.activity.categary.ColumnsDetailActivity;
import rec.ui.activity.categary.TalentColumnListActivity;
import rec.ui.activity.comment.FavCommentListActivity;
import rec.ui.activity.comment.PostCommentListActivity;
import rec.ui.activity.favorite.FavoriteAroundListActivity;
import rec.ui.activity.favorite.LifeSirFavActivity;
import rec.ui.activity.guide.GuideActivity;
import rec.ui.activity.guide.SplashActivity;
import rec.ui.activity.setting.FeedbackActivity;

public interface ActivityInjector {

    void injectHome(HomeActivity activity);

    void injectFavoriteAroundList(FavoriteAroundListActivity activity);

    void injectTalentColumnList(TalentColumnListActivity activity);

    void injectColumnsDetail(ColumnsDetailActivity activity);


    void injectNewsCentre(NewsCentreActivity activity);

    void injectSplash(SplashActivity activity);

    void injectLifeSirFav(LifeSirFavActivity activity);

    void injectGuide(GuideActivity activity);

    void injectPostCommentList(PostCommentListActivity activity);

    /**
     * The only screen here taken from the com.evsato package; DaggerActivityComponent serves it
     * with the bind-phone presenter that injectBindModifyPhone also uses.
     */
    void injectMyInfo(MyInformationActivity activity);

    void injectBindModifyPhone(BindModifyPhoneActivity activity);

    void injectFeedback(FeedbackActivity activity);

    void injectFavCommentList(FavCommentListActivity activity);

}
