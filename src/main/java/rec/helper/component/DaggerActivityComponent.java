/*
 * Wires per-activity dependencies for every screen in ActivityInjector: at construction it builds
 * a graph of javax.inject Providers and Dagger MembersInjectors, and each inject method hands its
 * activity to a members injector. Activity-scoped values (the activity Context and the lifecycle
 * provider) come from ActivityModule and are cached by ScopedProvider, so every presenter and
 * adapter created through one component shares them. Application-level values (the application
 * Context and SystemPrefs) are fetched on demand from the AppComponent given to the Builder. A
 * component is obtained only through builder(), which requires both sources before build().
 */
package rec.helper.component;

import android.content.Context;

import com.evsato.android.module.user.activity.MyInformationActivity;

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
import rec.presenter.CategoryPresenterFactory2;
import rec.presenter.CommentListPresenter;
import rec.presenter.CommentListPresenter2;
import rec.presenter.CommentListPresenterFactory;
import rec.presenter.CommentListPresenter_Factory;
import rec.presenter.FavoritePresenter;
import rec.presenter.FavoritePresenterFactory;
import rec.presenter.FeedbackPresenter;
import rec.presenter.FeedbackPresenterFactory;
import rec.presenter.GuidePresenter;
import rec.presenter.GuidePresenter_Factory;
import rec.presenter.NewsCentreUnreadPresenter;
import rec.presenter.NewsCentreUnreadPresenter_Factory;
import rec.presenter.SplashPresenter;
import rec.presenter.SplashPresenterFactory;
import rec.presenter.SplashPresenterMembersInjector;
import rec.ui.adapter.FavListAdapter;
import rec.ui.adapter.FavListAdapter_Factory;
import rec.ui.activity.BindModifyPhoneActivity;
import rec.ui.activity.BindModifyPhoneActivityInjector;
import rec.ui.activity.HomeActivity;
import rec.ui.activity.MyInfoActivityInjector;
import rec.ui.activity.NewsCentreActivity;
import rec.ui.activity.NewsCentreActivityInjector;
import rec.ui.activity.categary.ColumnsDetailActivity;
import rec.ui.activity.categary.ColumnsDetailActivityInjector;
import rec.ui.activity.categary.TalentColumnListActivity;
import rec.ui.activity.categary.TalentColumnListActivityInjector;
import rec.ui.activity.comment.FavCommentListActivity;
import rec.ui.activity.comment.FavCommentListActivityInjector;
import rec.ui.activity.comment.PostCommentListActivity;
import rec.ui.activity.comment.PostCommentListActivityInjector;
import rec.ui.activity.favorite.FavoriteAroundListActivity;
import rec.ui.activity.favorite.FavoriteAroundListActivityInjector;
import rec.ui.activity.favorite.LifeSirFavActivity;
import rec.ui.activity.favorite.LifeSirFavActivityInjector;
import rec.ui.activity.guide.GuideActivity;
import rec.ui.activity.guide.GuideActivityInjector;
import rec.ui.activity.guide.SplashActivity;
import rec.ui.activity.guide.SplashActivityInjector;
import rec.ui.activity.setting.FeedbackActivity;
import rec.ui.activity.setting.FeedbackActivityMembersInjector;
import rec.ui.column.adapter.ColumnDetailAdapter;
import rec.ui.column.adapter.ColumnDetailAdapterFactory;
import rec.ui.column.adapter.TalentColumnAdapter;
import rec.ui.column.adapter.TalentColumnAdapterFactory;

public final class DaggerActivityComponent implements ActivityInjector {
  /**
   * Cached by ScopedProvider for this component's lifetime and passed to all three adapters and to
   * every presenter except the splash and guide ones.
   */
  private javax.inject.Provider<Context> activityContextProvider;

  /**
   * Not wrapped in ScopedProvider; both the around-list and LifeSirFav injectors draw from it.
   */
  private javax.inject.Provider<FavListAdapter> favListAdapterProvider;

  /**
   * Cached like the activity Context and passed to every presenter factory except
   * GuidePresenter's.
   */
  private javax.inject.Provider<com.trello.rxlifecycle.ActivityLifecycleProvider> lifecycleProvider;

  /**
   * Shared by the FavoriteAroundList and LifeSirFav injectors.
   */
  private javax.inject.Provider<FavoritePresenter> favoritePresenterProvider;

  private MembersInjector<FavoriteAroundListActivity>
      favoriteAroundListActivityMembersInjector;

  /**
   * One provider serves both the talent column list and the columns detail injectors.
   */
  private javax.inject.Provider<CategoryPresenter2> categoryPresenter2Provider;

  private javax.inject.Provider<TalentColumnAdapter> talentColumnAdapterProvider;

  private MembersInjector<TalentColumnListActivity> talentColumnListActivityMembersInjector;

  private javax.inject.Provider<ColumnDetailAdapter> columnDetailAdapterProvider;

  private MembersInjector<ColumnsDetailActivity> columnsDetailActivityMembersInjector;

  /**
   * Used twice: for SplashPresenter's member injection and directly by SplashActivity's injector.
   */
  private javax.inject.Provider<SystemPrefs> systemPrefsProvider;

  private MembersInjector<SplashPresenter> splashPresenterMembersInjector;

  /**
   * Distinct from activityContextProvider; only the splash and guide presenters take it.
   */
  private javax.inject.Provider<Context> applicationContextProvider;

  /**
   * Its factory is the only presenter factory here given a real members injector instead of a
   * no-op.
   */
  private javax.inject.Provider<SplashPresenter> splashPresenterProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private MembersInjector<LifeSirFavActivity> lifeSirFavActivityMembersInjector;

  private javax.inject.Provider<GuidePresenter> guidePresenterProvider;

  private MembersInjector<GuideActivity> guideActivityMembersInjector;

  private javax.inject.Provider<CommentListPresenter> commentListPresenterProvider;

  private MembersInjector<PostCommentListActivity> postCommentListActivityMembersInjector;

  private javax.inject.Provider<NewsCentreUnreadPresenter> newsCentreUnreadPresenterProvider;

  private MembersInjector<NewsCentreActivity> newsCentreActivityMembersInjector;

  /**
   * Feeds both the MyInformationActivity and BindModifyPhoneActivity injectors.
   */
  private javax.inject.Provider<BindPhonePresenter> bindPhonePresenterProvider;

  private MembersInjector<MyInformationActivity> myInfoActivityMembersInjector;

  private MembersInjector<BindModifyPhoneActivity> bindModifyPhoneActivityMembersInjector;

  private javax.inject.Provider<FeedbackPresenter> feedbackPresenterProvider;

  private MembersInjector<FeedbackActivity> feedbackActivityMembersInjector;

  /**
   * Built from FavCommentApi, while commentListPresenterProvider uses PostCommentApi; the two
   * comment screens never share a presenter provider.
   */
  private javax.inject.Provider<CommentListPresenter2> favCommentListPresenterProvider;

  private MembersInjector<FavCommentListActivity> favCommentListActivityMembersInjector;

  /**
   * Private, so components come only from Builder.build(); the assert runs only when JVM
   * assertions are enabled.
   */
  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns fields in dependency order: each create call receives the current value of the fields
   * it is given, so a provider must be assigned before anything that takes it, or null would be
   * passed in. The builder parameter is captured by the anonymous factories below, which read
   * builder.applicationComponent on each get().
   */
  private void initialize(final Builder builder) {

    // After the first get(), ScopedProvider keeps returning the same Context, so adapters and
    // presenters built by this component share one instance.
    this.activityContextProvider =
        dagger.internal.ScopedProvider.create(ActivityContextFactory.create(builder.activityModule));

    // The adapter gets the activity Context, not the application one.
    this.favListAdapterProvider =
        FavListAdapter_Factory.create(
            MembersInjectors.<FavListAdapter>noOp(), activityContextProvider);

    this.lifecycleProvider =
        dagger.internal.ScopedProvider.create(ActivityLifecycleProviderFactory.create(builder.activityModule));

    // The API comes from its factory with no scope wrapper, unlike the context and lifecycle
    // beside it.
    this.favoritePresenterProvider =
        FavoritePresenterFactory.create(
            MembersInjectors.<FavoritePresenter>noOp(),
            FavoriteApi_Factory.create(),
            activityContextProvider,
            lifecycleProvider);

    // Built only after favListAdapterProvider and favoritePresenterProvider are assigned, since
    // create receives whatever those fields hold at this moment.
    this.favoriteAroundListActivityMembersInjector =
        FavoriteAroundListActivityInjector.create(
            MembersInjectors.noOp(),
            favListAdapterProvider,
            favoritePresenterProvider);

    this.categoryPresenter2Provider =
        CategoryPresenterFactory2.create(
            MembersInjectors.<CategoryPresenter2>noOp(),
            CategoryApi_Factory.create(),
            HomeApi_Factory.create(),
            activityContextProvider,
            lifecycleProvider);

    this.talentColumnAdapterProvider =
        TalentColumnAdapterFactory.create(
            MembersInjectors.<TalentColumnAdapter>noOp(), activityContextProvider);

    this.talentColumnListActivityMembersInjector =
        TalentColumnListActivityInjector.create(
            MembersInjectors.noOp(),
            categoryPresenter2Provider,
            talentColumnAdapterProvider);

    this.columnDetailAdapterProvider =
        ColumnDetailAdapterFactory.create(
            MembersInjectors.<ColumnDetailAdapter>noOp(), activityContextProvider);

    this.columnsDetailActivityMembersInjector =
        ColumnsDetailActivityInjector.create(
            MembersInjectors.noOp(),
            categoryPresenter2Provider,
            columnDetailAdapterProvider);

    // Anonymous Factory bridging to the parent: each get() calls getSystemManager() again, so any
    // sharing of one SystemPrefs instance comes from the AppComponent, as with
    // DaggerAppComponent's ScopedProvider.
    this.systemPrefsProvider =
        new dagger.internal.Factory<SystemPrefs>() {
          @Override
          public SystemPrefs get() {
            SystemPrefs manager = builder.applicationComponent.getSystemManager();
            // Turns a null from the parent into an immediate NullPointerException at injection
            // time instead of a null field later.
            if (manager == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return manager;
          }
        };

    // Must be assigned before splashPresenterProvider, whose factory receives this field's value.
    this.splashPresenterMembersInjector =
        SplashPresenterMembersInjector.create(
            MembersInjectors.noOp(), systemPrefsProvider);

    // Same bridging pattern as systemPrefsProvider, here for the application Context.
    this.applicationContextProvider =
        new dagger.internal.Factory<Context>() {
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

    // Takes the application Context rather than the activity one, alongside the activity-scoped
    // lifecycle.
    this.splashPresenterProvider =
        SplashPresenterFactory.create(
            splashPresenterMembersInjector,
            lifecycleProvider,
            applicationContextProvider,
            SplashApi_Factory.create());

    // SplashActivity gets SystemPrefs directly as well as a presenter whose members injector also
    // uses SystemPrefs.
    this.splashActivityMembersInjector =
        SplashActivityInjector.create(
            MembersInjectors.noOp(), systemPrefsProvider, splashPresenterProvider);

    this.lifeSirFavActivityMembersInjector =
        LifeSirFavActivityInjector.create(
            MembersInjectors.noOp(),
            favListAdapterProvider,
            favoritePresenterProvider);

    // Needs only the application Context, matching GuidePresenter's single-argument constructor.
    this.guidePresenterProvider =
        GuidePresenter_Factory.create(
            MembersInjectors.<GuidePresenter>noOp(), applicationContextProvider);

    this.guideActivityMembersInjector =
        GuideActivityInjector.create(
            MembersInjectors.noOp(), guidePresenterProvider);

    // Post comments use PostCommentApi here; favourite comments use a separate presenter type
    // further down.
    this.commentListPresenterProvider =
        CommentListPresenter_Factory.create(
            MembersInjectors.<CommentListPresenter>noOp(),
            lifecycleProvider,
            activityContextProvider,
            PostCommentApi_Factory.create());

    this.postCommentListActivityMembersInjector =
        PostCommentListActivityInjector.create(
            MembersInjectors.noOp(), commentListPresenterProvider);

    this.newsCentreUnreadPresenterProvider =
        NewsCentreUnreadPresenter_Factory.create(
            MembersInjectors.<NewsCentreUnreadPresenter>noOp(),
            lifecycleProvider,
            activityContextProvider,
            NewsCentreApi_Factory.create());

    this.newsCentreActivityMembersInjector =
        NewsCentreActivityInjector.create(
            MembersInjectors.noOp(), newsCentreUnreadPresenterProvider);

    // One provider feeds two screens, so both get presenters built from the same API factory,
    // cached activity Context and lifecycle.
    this.bindPhonePresenterProvider =
        BindPhonePresenter_Factory.create(
            MembersInjectors.<BindPhonePresenter>noOp(),
            lifecycleProvider,
            activityContextProvider,
            BindPhoneApi_Factory.create());

    this.myInfoActivityMembersInjector =
        MyInfoActivityInjector.create(
            MembersInjectors.<MyInformationActivity>noOp(), bindPhonePresenterProvider);

    this.bindModifyPhoneActivityMembersInjector =
        BindModifyPhoneActivityInjector.create(
            MembersInjectors.noOp(), bindPhonePresenterProvider);

    this.feedbackPresenterProvider =
        FeedbackPresenterFactory.create(
            MembersInjectors.<FeedbackPresenter>noOp(),
            lifecycleProvider,
            activityContextProvider,
            FeedbackApi_Factory.create());

    this.feedbackActivityMembersInjector =
        FeedbackActivityMembersInjector.create(
            MembersInjectors.noOp(), feedbackPresenterProvider);

    // Same argument shape as commentListPresenterProvider, but a different presenter type and
    // FavCommentApi, feeding FavCommentListActivity.
    this.favCommentListPresenterProvider =
            CommentListPresenterFactory.create(
                    MembersInjectors.<CommentListPresenter2>noOp(),
                    lifecycleProvider,
                    activityContextProvider,
                    FavCommentApi_Factory.create());

    this.favCommentListActivityMembersInjector =
            FavCommentListActivityInjector.create(
                    MembersInjectors.noOp(), favCommentListPresenterProvider);
  }

  /**
   * Hands the activity to a no-op injector, so it returns without setting any HomeActivity fields.
   */
  @Override
  public void injectHome(HomeActivity activity) {
    MembersInjectors.<HomeActivity>noOp().injectMembers(activity);
  }

  /**
   * This and each remaining inject method forward to a single injector prepared in initialize();
   * adding a screen means adding its field, its assignment there and a method here.
   */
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
  public void injectMyInfo(MyInformationActivity activity) {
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
   * Collects the two required sources; each setter rejects null at once and returns the builder
   * for chaining.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent applicationComponent;

    private Builder() {}

    /**
     * Each call creates a separate component whose ScopedProviders cache values independently of
     * any other component.
     */
    public ActivityInjector build() {
      // For example, builder().applicationComponent(app).build() with no activityModule throws
      // IllegalStateException naming activityModule.
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      // Both checks run before construction, so initialize() never sees a missing module or
      // component.
      if (applicationComponent == null) {
        throw new IllegalStateException("applicationComponent must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    /**
     * Any AppComponent implementation is accepted here; its getters are called lazily from the
     * bridging factories on each get().
     */
    public Builder applicationComponent(AppComponent applicationComponent) {
      if (applicationComponent == null) {
        throw new NullPointerException("applicationComponent");
      }
      this.applicationComponent = applicationComponent;
      return this;
    }
  }
}
