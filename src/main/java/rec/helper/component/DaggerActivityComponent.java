package rec.helper.component;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import rec.api.BindPhoneApi_Factory;
import rec.api.CategoryApi_Factory;
import rec.api.FavCommentApi_Factory;
import rec.api.FavoriteApi_Factory;
import rec.api.FeedbackApi_Factory;
import rec.api.HomeApi_Factory;
import rec.api.NewsCentreApi_Factory;
import rec.api.PostCommentApi_Factory;
import rec.api.SplashApi_Factory;
import rec.helper.module.ActivityContextFactory;
import rec.helper.module.ActivityLifecycleProviderFactory;
import rec.helper.module.ActivityModule;
import rec.helper.ui.SystemPrefs;
import rec.presenter.BindPhonePresenter;
import rec.presenter.BindPhonePresenter_Factory;
import rec.presenter.CategoryPresenter2;
import rec.mvp.presenter.CategoryPresenter2_Factory;
import rec.presenter.CommentListPresenter;
import rec.presenter.CommentListPresenter2;
import rec.mvp.presenter.CommentListPresenter2_Factory;
import rec.presenter.CommentListPresenter_Factory;
import rec.presenter.FavoritePresenter;
import rec.mvp.presenter.FavoritePresenter_Factory;
import rec.presenter.FeedbackPresenter;
import rec.mvp.presenter.FeedbackPresenter_Factory;
import rec.presenter.GuidePresenter;
import rec.mvp.presenter.GuidePresenter_Factory;
import rec.presenter.NewsCentreUnreadPresenter;
import rec.mvp.presenter.NewsCentreUnreadPresenter_Factory;
import rec.presenter.SplashPresenter;
import rec.mvp.presenter.SplashPresenter_Factory;
import rec.mvp.presenter.SplashPresenter_MembersInjector;
import rec.ui.adapter.FavListAdapter;
import rec.ui.adapter.FavListAdapter_Factory;
import rec.ui.activity.BindModifyPhoneActivity;
import rec.ui.activity.BindModifyPhoneActivity_MembersInjector;
import rec.ui.activity.HomeActivity;
import rec.ui.activity.MyInfoActivity;
import rec.ui.activity.MyInfoActivity_MembersInjector;
import rec.ui.activity.NewsCentreActivity;
import rec.ui.activity.NewsCentreActivity_MembersInjector;
import rec.ui.activity.categary.ColumnsDetailActivity;
import rec.ui.activity.categary.ColumnsDetailActivity_MembersInjector;
import rec.ui.activity.categary.TalentColumnListActivity;
import rec.ui.activity.categary.TalentColumnListActivity_MembersInjector;
import rec.ui.activity.comment.FavCommentListActivity;
import rec.ui.activity.comment.FavCommentListActivity_MembersInjector;
import rec.ui.activity.comment.PostCommentListActivity;
import rec.ui.activity.comment.PostCommentListActivity_MembersInjector;
import rec.ui.activity.favorite.FavoriteAroundListActivity;
import rec.ui.activity.favorite.FavoriteAroundListActivity_MembersInjector;
import rec.ui.activity.favorite.LifeSirFavActivity;
import rec.ui.activity.favorite.LifeSirFavActivity_MembersInjector;
import rec.ui.activity.guide.GuideActivity;
import rec.ui.activity.guide.GuideActivity_MembersInjector;
import rec.ui.activity.guide.SplashActivity;
import rec.ui.activity.guide.SplashActivity_MembersInjector;
import rec.ui.activity.setting.FeedbackActivity;
import rec.ui.activity.setting.FeedbackActivity_MembersInjector;
import rec.ui.column.adapter.ColumnDetailAdapter;
import rec.ui.adapter.column.ColumnDetailAdapter_Factory;
import rec.ui.column.adapter.TalentColumnAdapter;
import rec.ui.adapter.column.TalentColumnAdapter_Factory;

/**
 * Builds every provider and members injector once, in initialize. Each inject method then only
 * forwards the activity to its matching prebuilt injector, so the same providers are reused for
 * every injection.
 */
public final class DaggerActivityComponent implements ActivityInjector {
  private a.a.a_2<Context> activityContextProvider;

  private a.a.a_2<FavListAdapter> favListAdapterProvider;

  private a.a.a_2<com.trello.rxlifecycle.a_2> lifecycleProvider;

  private a.a.a_2<FavoritePresenter> favoritePresenterProvider;

  private MembersInjector<FavoriteAroundListActivity>
      favoriteAroundListActivityMembersInjector;

  private a.a.a_2<CategoryPresenter2> categoryPresenter2Provider;

  private a.a.a_2<TalentColumnAdapter> talentColumnAdapterProvider;

  private MembersInjector<TalentColumnListActivity> talentColumnListActivityMembersInjector;

  private a.a.a_2<ColumnDetailAdapter> columnDetailAdapterProvider;

  private MembersInjector<ColumnsDetailActivity> columnsDetailActivityMembersInjector;

  private a.a.a_2<SystemPrefs> systemPrefsProvider;

  private MembersInjector<SplashPresenter> splashPresenterMembersInjector;

  private a.a.a_2<Context> applicationContextProvider;

  private a.a.a_2<SplashPresenter> splashPresenterProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private MembersInjector<LifeSirFavActivity> lifeSirFavActivityMembersInjector;

  private a.a.a_2<GuidePresenter> guidePresenterProvider;

  private MembersInjector<GuideActivity> guideActivityMembersInjector;

  private a.a.a_2<CommentListPresenter> commentListPresenterProvider;

  private MembersInjector<PostCommentListActivity> postCommentListActivityMembersInjector;

  private a.a.a_2<NewsCentreUnreadPresenter> newsCentreUnreadPresenterProvider;

  private MembersInjector<NewsCentreActivity> newsCentreActivityMembersInjector;

  private a.a.a_2<BindPhonePresenter> bindPhonePresenterProvider;

  private MembersInjector<MyInfoActivity> myInfoActivityMembersInjector;

  private MembersInjector<BindModifyPhoneActivity> bindModifyPhoneActivityMembersInjector;

  private a.a.a_2<FeedbackPresenter> feedbackPresenterProvider;

  private MembersInjector<FeedbackActivity> feedbackActivityMembersInjector;

  private a.a.a_2<CommentListPresenter2> favCommentListPresenterProvider;

  private MembersInjector<FavCommentListActivity> favCommentListActivityMembersInjector;

  /**
   * Only Builder.build() calls this, passing itself after both required fields were checked.
   */
  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * builder is final because the anonymous providers below capture it. Order matters: a field must
   * be assigned before a later line passes it on, since Java passes the field's current value, and
   * a field not yet assigned would be handed over as null.
   */
  private void initialize(final Builder builder) {

    // activityContextProvider and lifecycleProvider are each created once and shared by every
    // adapter and presenter factory below.
    this.activityContextProvider =
        dagger.internal.b.a(ActivityContextFactory.create(builder.activityModule));

    // favListAdapterProvider and favoritePresenterProvider feed both FavoriteAroundListActivity
    // and LifeSirFavActivity.
    this.favListAdapterProvider =
        FavListAdapter_Factory.create(
            MembersInjectors.<FavListAdapter>noOp(), activityContextProvider);

    this.lifecycleProvider =
        dagger.internal.b.a(ActivityLifecycleProviderFactory.create(builder.activityModule));

    this.favoritePresenterProvider =
        FavoritePresenter_Factory.create(
            MembersInjectors.<FavoritePresenter>noOp(),
            FavoriteApi_Factory.create(),
            activityContextProvider,
            lifecycleProvider);

    this.favoriteAroundListActivityMembersInjector =
        FavoriteAroundListActivity_MembersInjector.create(
            MembersInjectors.<FavoriteAroundListActivity>noOp(),
            favListAdapterProvider,
            favoritePresenterProvider);

    // Shared by TalentColumnListActivity and ColumnsDetailActivity; this presenter depends on both
    // the category and home APIs.
    this.categoryPresenter2Provider =
        CategoryPresenter2_Factory.create(
            MembersInjectors.<CategoryPresenter2>noOp(),
            CategoryApi_Factory.create(),
            HomeApi_Factory.create(),
            activityContextProvider,
            lifecycleProvider);

    this.talentColumnAdapterProvider =
        TalentColumnAdapter_Factory.create(
            MembersInjectors.<TalentColumnAdapter>noOp(), activityContextProvider);

    this.talentColumnListActivityMembersInjector =
        TalentColumnListActivity_MembersInjector.create(
            MembersInjectors.<TalentColumnListActivity>noOp(),
            categoryPresenter2Provider,
            talentColumnAdapterProvider);

    this.columnDetailAdapterProvider =
        ColumnDetailAdapter_Factory.create(
            MembersInjectors.<ColumnDetailAdapter>noOp(), activityContextProvider);

    this.columnsDetailActivityMembersInjector =
        ColumnsDetailActivity_MembersInjector.create(
            MembersInjectors.<ColumnsDetailActivity>noOp(),
            categoryPresenter2Provider,
            columnDetailAdapterProvider);

    // Asks the app component for the system prefs on every get() instead of once here, and turns a
    // null result into a NullPointerException.
    this.systemPrefsProvider =
        new dagger.internal.a_2<SystemPrefs>() {
          @Override
          public SystemPrefs get() {
            // The component reads builder.applicationComponent at call time, so the builder stays
            // reachable through this provider.
            SystemPrefs manager = builder.applicationComponent.getSystemManager();
            if (manager == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return manager;
          }
        };

    // This is the only members injector handed to a factory here that is not a no-op; it carries
    // systemPrefsProvider for SplashPresenter.
    this.splashPresenterMembersInjector =
        SplashPresenter_MembersInjector.create(
            MembersInjectors.<SplashPresenter>noOp(), systemPrefsProvider);

    // Same pattern as systemPrefsProvider: the application context is fetched on each get() and
    // must not be null.
    this.applicationContextProvider =
        new dagger.internal.a_2<Context>() {
          @Override
          public Context get() {
            Context context = builder.applicationComponent.getContext();
            if (context == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return context;
          }
        };

    // SplashPresenter gets the application context, not the activity context that most other
    // presenters receive.
    this.splashPresenterProvider =
        SplashPresenter_Factory.create(
            splashPresenterMembersInjector,
            lifecycleProvider,
            applicationContextProvider,
            SplashApi_Factory.create());

    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(
            MembersInjectors.<SplashActivity>noOp(), systemPrefsProvider, splashPresenterProvider);

    this.lifeSirFavActivityMembersInjector =
        LifeSirFavActivity_MembersInjector.create(
            MembersInjectors.<LifeSirFavActivity>noOp(),
            favListAdapterProvider,
            favoritePresenterProvider);

    // GuidePresenter also gets the application context, which it uses to read string resources.
    this.guidePresenterProvider =
        GuidePresenter_Factory.create(
            MembersInjectors.<GuidePresenter>noOp(), applicationContextProvider);

    this.guideActivityMembersInjector =
        GuideActivity_MembersInjector.create(
            MembersInjectors.<GuideActivity>noOp(), guidePresenterProvider);

    this.commentListPresenterProvider =
        CommentListPresenter_Factory.create(
            MembersInjectors.<CommentListPresenter>noOp(),
            lifecycleProvider,
            activityContextProvider,
            PostCommentApi_Factory.create());

    this.postCommentListActivityMembersInjector =
        PostCommentListActivity_MembersInjector.create(
            MembersInjectors.<PostCommentListActivity>noOp(), commentListPresenterProvider);

    this.newsCentreUnreadPresenterProvider =
        NewsCentreUnreadPresenter_Factory.create(
            MembersInjectors.<NewsCentreUnreadPresenter>noOp(),
            lifecycleProvider,
            activityContextProvider,
            NewsCentreApi_Factory.create());

    this.newsCentreActivityMembersInjector =
        NewsCentreActivity_MembersInjector.create(
            MembersInjectors.<NewsCentreActivity>noOp(), newsCentreUnreadPresenterProvider);

    // A single provider serves both MyInfoActivity and BindModifyPhoneActivity.
    this.bindPhonePresenterProvider =
        BindPhonePresenter_Factory.create(
            MembersInjectors.<BindPhonePresenter>noOp(),
            lifecycleProvider,
            activityContextProvider,
            BindPhoneApi_Factory.create());

    this.myInfoActivityMembersInjector =
        MyInfoActivity_MembersInjector.create(
            MembersInjectors.<MyInfoActivity>noOp(), bindPhonePresenterProvider);

    this.bindModifyPhoneActivityMembersInjector =
        BindModifyPhoneActivity_MembersInjector.create(
            MembersInjectors.<BindModifyPhoneActivity>noOp(), bindPhonePresenterProvider);

    this.feedbackPresenterProvider =
        FeedbackPresenter_Factory.create(
            MembersInjectors.<FeedbackPresenter>noOp(),
            lifecycleProvider,
            activityContextProvider,
            FeedbackApi_Factory.create());

    this.feedbackActivityMembersInjector =
        FeedbackActivity_MembersInjector.create(
            MembersInjectors.<FeedbackActivity>noOp(), feedbackPresenterProvider);

    // The field is named for the fav comment list, but its type is CommentListPresenter2, backed
    // by FavCommentApi.
    this.favCommentListPresenterProvider =
            CommentListPresenter2_Factory.create(
                    MembersInjectors.<CommentListPresenter2>noOp(),
                    lifecycleProvider,
                    activityContextProvider,
                    FavCommentApi_Factory.create());

    this.favCommentListActivityMembersInjector =
            FavCommentListActivity_MembersInjector.create(
                    MembersInjectors.<FavCommentListActivity>noOp(), favCommentListPresenterProvider);
  }

  @Override
  public void injectHome(HomeActivity activity) {
    // HomeActivity has no injected members, so this call sets nothing.
    MembersInjectors.<HomeActivity>noOp().injectMembers(activity);
  }

  @Override
  public void injectFavoriteAroundList(FavoriteAroundListActivity activity) {
    favoriteAroundListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectTalentColumnList(TalentColumnListActivity activity) {
    talentColumnListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectColumnsDetail(ColumnsDetailActivity activity) {
    columnsDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectNewsCentre(NewsCentreActivity activity) {
    newsCentreActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectSplash(SplashActivity activity) {
    splashActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectLifeSirFav(LifeSirFavActivity activity) {
    lifeSirFavActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectGuide(GuideActivity activity) {
    guideActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectPostCommentList(PostCommentListActivity activity) {
    postCommentListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectMyInfo(MyInfoActivity activity) {
    myInfoActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectBindModifyPhone(BindModifyPhoneActivity activity) {
    bindModifyPhoneActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectFeedback(FeedbackActivity activity) {
    feedbackActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectFavCommentList(FavCommentListActivity activity) {
    favCommentListActivityMembersInjector.injectMembers(activity);
  }

  /**
   * The constructor is private; get a Builder through DaggerActivityComponent.builder().
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent applicationComponent;

    private Builder() {}

    /**
     * Both fields are required. A missing one fails here with IllegalStateException, not later at
     * the first injection.
     */
    public ActivityInjector build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException("applicationComponent must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * Null is rejected at once, so build() can only find fields left unset. Each setter returns
     * this, which allows chaining.
     */
    public Builder activityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      if (applicationComponent == null) {
        throw new NullPointerException("applicationComponent");
      }
      this.applicationComponent = applicationComponent;
      return this;
    }
  }
}
