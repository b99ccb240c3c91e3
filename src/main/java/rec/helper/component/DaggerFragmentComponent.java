/*
 * Wires the fragment-level object graph: initialize builds a chain of providers and members
 * injectors once, and each inject method hands a fragment to the matching injector, which fills
 * its fields from those providers. The lifecycle provider and context from FragmentModule are
 * wrapped in ScopedProvider, so each component instance reads them from the module once and reuses
 * them for every presenter and adapter it creates. The application context instead comes from the
 * application component each time it is requested. A component can only be obtained through
 * builder(), whose build() refuses to proceed until both the fragment module and the application
 * component are set.
 */
package rec.helper.component;

import android.content.Context;

import com.trello.rxlifecycle.FragmentLifecycleProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rec.api.CategoryApi_Factory;
import rec.api.HomeApi_Factory;
import rec.api.NewsCentreApi_Factory;
import rec.api.SearchApi_Factory;
import rec.api.UserApi_Factory;
import rec.helper.module.FragmentContextFactory;
import rec.helper.module.FragmentLifecycleProviderFactory;
import rec.helper.module.FragmentModule;
import rec.model.bean.NewsCentreCommentBean;
import rec.model.bean.NewsCentreSystemMsgBean;
import rec.presenter.CategoryPresenter;
import rec.presenter.CategoryPresenterFactory;
import rec.presenter.FavoritesPresenter;
import rec.presenter.FavoritesPresenterFactory;
import rec.presenter.HomePresenter;
import rec.presenter.HomePresenterFactory;
import rec.presenter.NewsCentrePresenter;
import rec.presenter.NewsCentrePresenterFactory;
import rec.presenter.SearchHomePresenterFactory;
import rec.presenter.SearchHotWordPresenter;
import rec.presenter.SearchHotWordPresenter_Factory;
import rec.presenter.SearchResultPresenter;
import rec.presenter.SearchResultPresenter_Factory;
import rec.presenter.SpecialDetailPresenter;
import rec.presenter.UserInfoPresenter;
import rec.presenter.UserInfoPresenterFactory;
import rec.ui.base.fragment.LazyFragment;
import rec.ui.column.adapter.ColumnsAdapter;
import rec.ui.column.adapter.ColumnsAdapterFactory;
import rec.ui.fragment.category.ColumnsFragment;
import rec.ui.fragment.category.ColumnsFragment_MembersInjector;
import rec.ui.fragment.home.CategoryFragment;
import rec.ui.fragment.home.CategoryFragmentInjector;
import rec.ui.fragment.home.HomePagerFragment;
import rec.ui.fragment.home.HomePagerFragmentInjector;
import rec.ui.fragment.home.NewHomeFragment;
import rec.ui.fragment.home.NewHomeFragmentInjector;
import rec.ui.fragment.home.ProfileFragment;
import rec.ui.fragment.home.ProfileFragmentInjector;
import rec.ui.fragment.home.UserFavCollectFragment;
import rec.ui.fragment.home.UserFavCollectFragmentMembersInjector;
import rec.ui.fragment.home.UserListFragment;
import rec.ui.fragment.home.UserListFragmentMembersInjector;
import rec.ui.fragment.home.UserStrategyFragment;
import rec.ui.fragment.home.UserStrategyFragmentMembersInjector;
import rec.ui.fragment.news.NewsCentreCommentFragment;
import rec.ui.fragment.news.NewsCentreFragment;
import rec.ui.fragment.news.NewsCentreFragmentMembersInjector;
import rec.ui.fragment.news.NewsCentreSystemMsgFragment;
import rec.ui.fragment.search.SearchHistoryFragment;
import rec.ui.fragment.search.SearchHistoryFragmentInjector;
import rec.ui.fragment.search.SearchSortColumnFragment;
import rec.ui.fragment.search.SearchSortColumnFragmentInjector;
import rec.ui.fragment.search.SearchSortDisplayFragment;
import rec.ui.fragment.search.SearchSortDisplayFragmentInjector;
import rec.ui.fragment.search.SearchSortItemFragment;
import rec.ui.fragment.search.SearchSortItemFragmentInjector;
import rec.ui.fragment.search.SearchSortListFragment;
import rec.ui.fragment.search.SearchSortListFragmentInjector;
import rec.ui.fragment.search.SearchSortStrategyFragment;
import rec.ui.fragment.search.SearchSortStrategyFragmentInjector;
import rec.ui.home.HomeItemAdapter;
import rec.ui.home.HomeItemAdapter_Factory;
import rec.ui.list.adapter.ColumnTalentLifeAdapter;
import rec.ui.list.adapter.ColumnTalentLifeAdapterFactory;
import rec.ui.list.adapter.FavoriteListAdapter;
import rec.ui.list.adapter.FavoriteListAdapterFactory;

/**
 * Every field is assigned once in initialize and never reassigned; the inject methods rely on
 * initialize having run, which the private constructor guarantees.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  private MembersInjector<UserListFragment> userListFragmentInjector;

  private MembersInjector<UserStrategyFragment> userStrategyFragmentInjector;

  /**
   * Shared by both news-centre injectors, so the comment and system-message fragments get
   * presenters from the same provider object.
   */
  private Provider<NewsCentrePresenter> newsCentrePresenterProvider;

  /**
   * One injector per bean type parameter; both come from the same
   * NewsCentreFragmentMembersInjector factory and presenter provider and differ only in their
   * declared type.
   */
  private MembersInjector<NewsCentreFragment<NewsCentreCommentBean>>
      newsCentreCommentFragmentInjector;

  private MembersInjector<NewsCentreCommentFragment> newsCentreCommentSubInjector;

  private MembersInjector<NewsCentreFragment<NewsCentreSystemMsgBean>>
      newsCentreSystemMsgFragmentInjector;

  private MembersInjector<NewsCentreSystemMsgFragment> newsCentreSystemMsgSubInjector;

  private MembersInjector<UserFavCollectFragment> userFavCollectFragmentInjector;

  /**
   * Cached per component and passed to every presenter factory in initialize.
   */
  private Provider<FragmentLifecycleProvider> fragmentLifecycleProvider;

  private Provider<Context> fragmentContextProvider;

  private Provider<HomePresenter> homePresenterProvider;

  private MembersInjector<NewHomeFragment> newHomeFragmentInjector;

  private Provider<HomeItemAdapter> homeAdapterProvider;

  private MembersInjector<HomePagerFragment> homePagerFragmentInjector;

  private Provider<ColumnsAdapter> columnsAdapterProvider;

  private Provider<CategoryPresenter> categoryPresenterProvider;

  private MembersInjector<ColumnsFragment> columnsFragmentInjector;

  private Provider<SearchResultPresenter> searchPresenterProvider;

  /**
   * Unlike fragmentContextProvider, this resolves to the context supplied by the application
   * component, not the host activity.
   */
  private Provider<Context> applicationContextProvider;

  private MembersInjector<SearchSortDisplayFragment> searchSortDisplayFragmentInjector;

  /**
   * Declared as SpecialDetailPresenter but built by SearchHomePresenterFactory; the strategy,
   * item, list and column search-sort fragments all share this one provider.
   */
  private Provider<SpecialDetailPresenter> searchSortPresenterProvider;

  private MembersInjector<SearchSortStrategyFragment> searchSortStrategyFragmentInjector;

  private MembersInjector<SearchSortItemFragment> searchSortItemFragmentInjector;

  /**
   * Holds a FavoriteListAdapter provider, used only by the search-sort list fragment.
   */
  private Provider<FavoriteListAdapter> searchSortListAdapterProvider;

  private MembersInjector<SearchSortListFragment> searchSortListFragmentInjector;

  /**
   * Holds a ColumnTalentLifeAdapter provider, used only by the search-sort column fragment.
   */
  private Provider<ColumnTalentLifeAdapter> searchSortColumnAdapterProvider;

  private MembersInjector<SearchSortColumnFragment> searchSortColumnFragmentInjector;

  /**
   * Shared by SearchHistoryFragment and CategoryFragment, which both receive a
   * SearchHotWordPresenter from it.
   */
  private Provider<SearchHotWordPresenter> searchHistoryPresenterProvider;

  private MembersInjector<SearchHistoryFragment> searchHistoryFragmentInjector;

  private MembersInjector<CategoryFragment> categoryFragmentInjector;

  private Provider<UserInfoPresenter> profilePresenterProvider;

  private MembersInjector<ProfileFragment> profileFragmentInjector;

  /**
   * FavoritesPresenter provider shared by the user list, user strategy and user
   * favourites-collection fragments.
   */
  private Provider<FavoritesPresenter> userPresenterProvider;

  /**
   * Private so that instances come only from Builder.build(), which has already rejected a missing
   * module or application component before this runs.
   */
  private DaggerFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create call receives the value the provider fields hold at that moment, so
   * a provider must be assigned above every line that passes it on; moving an assignment below its
   * first use would hand null to that factory.
   */
  private void initialize(final Builder builder) {

    // ScopedProvider keeps the first value it gets, so every presenter built by this component
    // shares one lifecycle provider; a second component built from another module gets its own.
    this.fragmentLifecycleProvider =
        dagger.internal.ScopedProvider.create(FragmentLifecycleProviderFactory.create(builder.fragmentModule));

    // Also cached, but only on success: if the fragment is not attached, FragmentContextFactory
    // throws NullPointerException, nothing is stored, and the next get() asks the module again.
    this.fragmentContextProvider =
        dagger.internal.ScopedProvider.create(FragmentContextFactory.create(builder.fragmentModule));

    // The noOp injector means nothing on the presenter is injected after construction; all its
    // dependencies arrive as factory arguments. This provider feeds three consumers below, so it
    // must stay above them.
    this.homePresenterProvider =
        HomePresenterFactory.create(
            MembersInjectors.<HomePresenter>noOp(),
            fragmentLifecycleProvider,
            fragmentContextProvider,
            HomeApi_Factory.create());

    this.newHomeFragmentInjector =
        NewHomeFragmentInjector.create(
            MembersInjectors.noOp(), homePresenterProvider);

    // Receives the same presenter provider object as the home fragments; no ScopedProvider is
    // added around it here.
    this.homeAdapterProvider =
        HomeItemAdapter_Factory.create(
            MembersInjectors.<HomeItemAdapter>noOp(), fragmentContextProvider, homePresenterProvider);

    this.homePagerFragmentInjector =
        HomePagerFragmentInjector.create(
            MembersInjectors.noOp(), homeAdapterProvider, homePresenterProvider);

    this.columnsAdapterProvider =
        ColumnsAdapterFactory.create(MembersInjectors.<ColumnsAdapter>noOp(), fragmentContextProvider);

    // Argument order differs from the other presenter factories: the API factory comes before the
    // context and lifecycle providers.
    this.categoryPresenterProvider =
        CategoryPresenterFactory.create(
            MembersInjectors.<CategoryPresenter>noOp(),
            CategoryApi_Factory.create(),
            fragmentContextProvider,
            fragmentLifecycleProvider);

    this.columnsFragmentInjector =
        ColumnsFragment_MembersInjector.create(
            MembersInjectors.noOp(), columnsAdapterProvider, categoryPresenterProvider);

    this.searchPresenterProvider =
        SearchResultPresenter_Factory.create(
            MembersInjectors.<SearchResultPresenter>noOp(),
            fragmentLifecycleProvider,
            fragmentContextProvider,
            SearchApi_Factory.create());

    // A hand-written Factory rather than a module factory: get() reads
    // builder.applicationComponent on every call, so this anonymous class keeps the builder
    // reachable for the component's lifetime and adds no caching.
    this.applicationContextProvider = new Factory<Context>() {
      @Override
      public Context get() {
        return provideContext();
      }
      public Context provideContext() {
        Context context = builder.applicationComponent.getContext();
        // Mirrors the null check in the module factories: a null context from the application
        // component fails at request time instead of being injected.
        if (context == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return context;
      }
    };

    // The only injector here given the application context provider in addition to a presenter.
    this.searchSortDisplayFragmentInjector =
        SearchSortDisplayFragmentInjector.create(
            MembersInjectors.noOp(),
            searchPresenterProvider,
            applicationContextProvider);

    // Receives both the SearchApi and HomeApi factories; the resulting provider backs the four
    // search-sort injectors that follow.
    this.searchSortPresenterProvider =
        SearchHomePresenterFactory.create(
            MembersInjectors.<SpecialDetailPresenter>noOp(),
            fragmentLifecycleProvider,
            fragmentContextProvider,
            SearchApi_Factory.create(),
            HomeApi_Factory.create());

    this.searchSortStrategyFragmentInjector =
        SearchSortStrategyFragmentInjector.create(
            MembersInjectors.noOp(), searchSortPresenterProvider);

    this.searchSortItemFragmentInjector =
        SearchSortItemFragmentInjector.create(
            MembersInjectors.noOp(), searchSortPresenterProvider);

    this.searchSortListAdapterProvider =
        FavoriteListAdapterFactory.create(
            MembersInjectors.<FavoriteListAdapter>noOp(), fragmentContextProvider);

    this.searchSortListFragmentInjector =
        SearchSortListFragmentInjector.create(
            MembersInjectors.noOp(),
            searchSortListAdapterProvider,
            searchSortPresenterProvider);

    this.searchSortColumnAdapterProvider =
        ColumnTalentLifeAdapterFactory.create(
            MembersInjectors.<ColumnTalentLifeAdapter>noOp(), fragmentContextProvider);

    this.searchSortColumnFragmentInjector =
        SearchSortColumnFragmentInjector.create(
            MembersInjectors.noOp(),
            searchSortColumnAdapterProvider,
            searchSortPresenterProvider);

    this.searchHistoryPresenterProvider =
        SearchHotWordPresenter_Factory.create(
            MembersInjectors.<SearchHotWordPresenter>noOp(),
            fragmentLifecycleProvider,
            fragmentContextProvider,
            SearchApi_Factory.create());

    this.searchHistoryFragmentInjector =
        SearchHistoryFragmentInjector.create(
            MembersInjectors.noOp(), searchHistoryPresenterProvider);

    // CategoryFragment is wired to the hot-word presenter provider; categoryPresenterProvider goes
    // only to ColumnsFragment.
    this.categoryFragmentInjector =
        CategoryFragmentInjector.create(
            MembersInjectors.noOp(), searchHistoryPresenterProvider);

    this.profilePresenterProvider =
        UserInfoPresenterFactory.create(
            MembersInjectors.<UserInfoPresenter>noOp(),
            fragmentLifecycleProvider,
            fragmentContextProvider,
            UserApi_Factory.create());

    this.profileFragmentInjector =
        ProfileFragmentInjector.create(MembersInjectors.noOp(), profilePresenterProvider);

    // Same argument pattern as the profile presenter, including a UserApi factory, but yields the
    // FavoritesPresenter used by three user fragments below.
    this.userPresenterProvider =
        FavoritesPresenterFactory.create(
            MembersInjectors.<FavoritesPresenter>noOp(),
            fragmentLifecycleProvider,
            fragmentContextProvider,
            UserApi_Factory.create());

    this.userListFragmentInjector =
        UserListFragmentMembersInjector.create(
            MembersInjectors.noOp(), userPresenterProvider);

    this.userStrategyFragmentInjector =
        UserStrategyFragmentMembersInjector.create(
            MembersInjectors.noOp(), userPresenterProvider);

    this.newsCentrePresenterProvider =
        NewsCentrePresenterFactory.create(
            MembersInjectors.<NewsCentrePresenter>noOp(),
            fragmentLifecycleProvider,
            fragmentContextProvider,
            NewsCentreApi_Factory.create());

    // LazyFragment is the supertype injector type, and noOp means nothing declared on LazyFragment
    // is injected.
    this.newsCentreCommentFragmentInjector =
        NewsCentreFragmentMembersInjector.create(
            MembersInjectors.<LazyFragment>noOp(),
            newsCentrePresenterProvider);

    // delegatingTo reuses the generic NewsCentreFragment injector for the concrete subclass, so
    // injecting NewsCentreCommentFragment sets only the members NewsCentreFragment declares.
    this.newsCentreCommentSubInjector =
        MembersInjectors.<NewsCentreCommentFragment>delegatingTo(newsCentreCommentFragmentInjector);

    this.newsCentreSystemMsgFragmentInjector =
        NewsCentreFragmentMembersInjector.create(
            MembersInjectors.<LazyFragment>noOp(),
            newsCentrePresenterProvider);

    // Same pattern for the system-message subclass, through its own separately built injector.
    this.newsCentreSystemMsgSubInjector =
        MembersInjectors.<NewsCentreSystemMsgFragment>delegatingTo(newsCentreSystemMsgFragmentInjector);

    this.userFavCollectFragmentInjector =
        UserFavCollectFragmentMembersInjector.create(
            MembersInjectors.noOp(), userPresenterProvider);
  }

  /**
   * Each inject method only forwards to its injector; which fields get set is decided by that
   * injector's create arguments in initialize.
   */
  @Override
  public void inject(NewHomeFragment fragment) {
    newHomeFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HomePagerFragment fragment) {
    homePagerFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ColumnsFragment fragment) {
    columnsFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SearchSortDisplayFragment fragment) {
    searchSortDisplayFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SearchSortStrategyFragment fragment) {
    searchSortStrategyFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SearchSortItemFragment fragment) {
    searchSortItemFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SearchSortListFragment fragment) {
    searchSortListFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SearchSortColumnFragment fragment) {
    searchSortColumnFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SearchHistoryFragment fragment) {
    searchHistoryFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CategoryFragment fragment) {
    categoryFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ProfileFragment fragment) {
    profileFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(UserListFragment fragment) {
    userListFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(UserStrategyFragment fragment) {
    userStrategyFragmentInjector.injectMembers(fragment);
  }

  /**
   * Goes through the delegating injector, so fields declared only on NewsCentreCommentFragment are
   * not set.
   */
  @Override
  public void inject(NewsCentreCommentFragment fragment) {
    newsCentreCommentSubInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NewsCentreSystemMsgFragment fragment) {
    newsCentreSystemMsgSubInjector.injectMembers(fragment);
  }

  @Override
  public void inject(UserFavCollectFragment fragment) {
    userFavCollectFragmentInjector.injectMembers(fragment);
  }

  /**
   * Collects the two inputs the graph needs; each setter rejects null at once, so a bad value is
   * reported where it is passed, and build() reports a value never passed.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent applicationComponent;

    private Builder() {}

    /**
     * Can be called repeatedly, each call yielding an independent component with its own cached
     * lifecycle provider and context. Because the application context provider reads
     * builder.applicationComponent lazily, calling applicationComponent(...) again later changes
     * what already-built components return.
     */
    public FragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException("fragmentModule must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException("applicationComponent must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      if (fragmentModule == null) {
        throw new NullPointerException("fragmentModule");
      }
      this.fragmentModule = fragmentModule;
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
