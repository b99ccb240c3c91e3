/*
 * Adds search-result display and sort handling to SearchPresenter. showSearchResult passes the
 * classified results to SearchView. The sort methods turn a result type id plus a position into a
 * sort value string, then into a localized label. Types post, fav_list and channel share one
 * position mapping, item has its own with two price orders, and getSortLabel builds on
 * getSortValue.
 */
package rec.presenter;

import android.content.Context;

import com.trello.rxlifecycle.FragmentLifecycleProvider;

import java.util.List;

import me.mglife.android.R;

import rec.api.SearchApi;
import rec.model.bean.search.SearchItemBean;
import rec.mvp.view.SearchView;

/**搜索结果页*/
public class SearchResultPresenter extends SearchPresenter {
    /**
     * Own reference to the context, used only for the label strings in getSortLabel.
     */
    private Context context;

    public SearchResultPresenter(FragmentLifecycleProvider lifecycleProvider, Context context, SearchApi searchApi) {
        super(lifecycleProvider, context, searchApi);
        this.context = context;
    }

    /**
     * classifyResults runs before the four bean fields are read, since they go to showSearchItems
     * right after it. The view is cast to SearchView, so the attached view must implement it.
     */
    public void showSearchResult(List<SearchItemBean> resultBeans){
        classifyResults(resultBeans);
        ((SearchView) getControllerView()).showSearchItems(postBean,itemBean,favListBean,channelBean);
    }


    //按ID排序代号
    public String getSortValue(String id,int position) {
        String sortValue = null;
        // Callers must pass one of the four known ids; any other id leaves sortValue null.
        switch (id) {
            case "post":
                sortValue = postSortValue(position);
                break;
            case "item":
                sortValue = itemSortValue(position);
                break;
            case "fav_list":
                sortValue = postSortValue(position);
                break;
            case "channel":
                sortValue = postSortValue(position);
                break;
        }
        return sortValue;
    }
    //排序状态字样
    public String getSortLabel(String id, int position) {
        // Example: id fav_list with position 1 gives hot, which is relabelled number and yields
        // sort_numbers. Id item with position 3 gives price:desc and yields sort_price_descending.
        String sortValue = getSortValue(id,position);
        if(id.equals("fav_list") && sortValue.equals("hot")) {
            sortValue = "number";
        }
        String label;
        // Position 0 and out-of-range positions map to the empty string, which takes the default
        // label, as does the default branch.
        switch(sortValue) {
            case "":
                label = context.getResources().getString(R.string.sort_default);
                break;
            case "hot":
                label = context.getResources().getString(R.string.sort_ranking);
                break;
            case "newest":
                label = context.getResources().getString(R.string.sort_time);
                break;
            case "price:asc":
                label = context.getResources().getString(R.string.sort_price_ascending);
                break;
            case "price:desc":
                label = context.getResources().getString(R.string.sort_price_descending);
                break;
            case "number":
                label = context.getResources().getString(R.string.sort_numbers);
                break;
            default:
                label = context.getResources().getString(R.string.sort_default);
                break;
        }
        return label;
    }
    /**
     * Any position outside 0 to 2 falls back to the empty string, the same as position 0.
     */
    String postSortValue(int position) {
        String sortValue;
        switch (position) {
            case 0:
                sortValue = "";
                break;
            case 1:
                sortValue = "hot";
                break;
            case 2:
                sortValue = "newest";
                break;
            default:
                sortValue = "";
                break;
        }
        return sortValue;
    }
    /**
     * Positions 2 and 3 are the ascending and descending price orders; anything outside 0 to 3
     * gives the empty string.
     */
    String itemSortValue(int position) {
        String sortValue;
        switch (position) {
            case 0:
                sortValue = "";
                break;
            case 1:
                sortValue = "hot";
                break;
            case 2:
                sortValue = "price:asc";
                break;
            case 3:
                sortValue = "price:desc";
                break;
            default:
                sortValue = "";
                break;
        }
        return sortValue;
    }
}
