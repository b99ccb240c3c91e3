/*
 * Lists the fragment types the fragment-level graph can inject; each overload takes one concrete
 * fragment and fills its dependencies, and DaggerFragmentComponent supplies the implementation.
 */
package rec.helper.component;

import rec.ui.fragment.category.ColumnsFragment;
import rec.ui.fragment.home.CategoryFragment;
import rec.ui.fragment.home.HomePagerFragment;
import rec.ui.fragment.home.NewHomeFragment;
import rec.ui.fragment.home.ProfileFragment;
import rec.ui.fragment.home.UserFavCollectFragment;
import rec.ui.fragment.home.UserListFragment;
import rec.ui.fragment.home.UserStrategyFragment;
import rec.ui.fragment.news.NewsCentreCommentFragment;
import rec.ui.fragment.news.NewsCentreSystemMsgFragment;
import rec.ui.fragment.search.SearchHistoryFragment;
import rec.ui.fragment.search.SearchSortColumnFragment;
import rec.ui.fragment.search.SearchSortDisplayFragment;
import rec.ui.fragment.search.SearchSortItemFragment;
import rec.ui.fragment.search.SearchSortListFragment;
import rec.ui.fragment.search.SearchSortStrategyFragment;

/**
 * Overloads are chosen by the static type of the argument, so a caller must hold the fragment as
 * one of these exact types; passing a plain Fragment reference does not compile.
 */
public interface FragmentComponent {
    void inject(NewHomeFragment newHomeFragment);

    void inject(HomePagerFragment homePagerFragment);

    void inject(ColumnsFragment columnsFragment);

    void inject(SearchSortDisplayFragment searchSortDisplayFragment);

    void inject(SearchSortStrategyFragment searchSortStrategyFragment);

    void inject(SearchSortItemFragment searchSortItemFragment);

    void inject(SearchSortListFragment searchSortListFragment);

    void inject(SearchSortColumnFragment searchSortColumnFragment);

    void inject(SearchHistoryFragment searchHistoryFragment);

    void inject(CategoryFragment categoryFragment);

    void inject(ProfileFragment profileFragment);

    void inject(UserListFragment userListFragment);

    void inject(UserStrategyFragment userStrategyFragment);

    void inject(UserFavCollectFragment userFavCollectFragment);

    /**
     * Listed separately, yet both news-centre overloads are filled through the generic
     * NewsCentreFragment injector, so only members NewsCentreFragment declares are set.
     */
    void inject(NewsCentreCommentFragment newsCentreCommentFragment);

    void inject(NewsCentreSystemMsgFragment newsCentreSystemMsgFragment);
}
