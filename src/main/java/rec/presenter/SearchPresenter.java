/*
 * Runs searches through SearchApi and feeds the results to an ItemListView. search issues a free
 * query with an explicit offset and limit and shows the whole result list. loadFavList,
 * loadChannel, loadPost and loadItem each page through one cell type: they send the shared page
 * field, sort the reply into the four bean fields with classifyResults, and show the matching
 * bean's list or an empty list. Every request uses IoMainSchedulerTransformer and unwrapResponse
 * and ends at the fragment's DESTROY event; only search adds UnsubscribeTransformer.
 */
package rec.presenter;

import android.content.Context;
import android.util.Log;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import java.util.ArrayList;
import java.util.List;

import rec.api.SearchApi;
import rec.helper.rx.IoMainSchedulerTransformer;
import rec.helper.rx.ResultSubscriber;
import rec.helper.rx.RxResponseUtils;
import rec.helper.rx.UnsubscribeTransformer;
import rec.model.ResponseResult;
import rec.model.bean.search.SearchItemBean;
import rec.model.bean.search.SearchResults;
import rec.mvp.BasePresenter;
import rec.mvp.ItemListView;

public class SearchPresenter extends BasePresenter<ItemListView> {
    private static final String TAG =
            SearchPresenter.class.getSimpleName();
    /**
     * Page shared by all four typed loads. It starts at 1, a refresh sets it to 0, and setPage
     * overwrites it directly.
     */
    private int page = 1;
    public SearchApi searchApi;
    public Context context;
    public FragmentLifecycleProvider lifecycleProvider;
    /**
     * Last bean seen for each cell type in the latest reply. classifyResults clears them before
     * each classification, so they do not carry over between calls.
     */
    SearchItemBean postBean, favListBean, itemBean, channelBean;

    /**
     * Sets the next page without a refresh; for example, setPage(3) makes the next typed load send
     * 3.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public SearchPresenter(FragmentLifecycleProvider lifecycleProvider,
                           Context context,
                           SearchApi searchApi) {
        this.lifecycleProvider = lifecycleProvider;
        this.context = context;
        this.searchApi = searchApi;
        this.page = 1;
    }

    /**
     * Leaves page alone: offset and limit go straight to searchByParams. Results are passed with
     * refresh false, after showContent.
     */
    public void search(String q, String only, int offset, int limit, String filterClass) {
        searchApi.searchByParams(q, only, offset, limit, filterClass)
                .compose(IoMainSchedulerTransformer
                        .<ResponseResult<SearchResults>>ioMainTransformer())
                .compose(RxResponseUtils.<SearchResults>unwrapResponse())
                .compose(new UnsubscribeTransformer(getControllerView()).<SearchResults>createTransformer())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResultSubscriber<SearchResults>() {
                    @Override
                    public void onSuccess(SearchResults searchResults) {
                        onResults(searchResults);
                    }

                    public void onResults(SearchResults searchResults) {
                        // A null result is dropped without changing the view.
                        if (searchResults != null) {
                            Log.d(TAG, "_onNext: 获得搜索结果");
                            getControllerView().showContent();
                            getControllerView().showItems(false, searchResults.getSearch_result());
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Only the codes net_work_erro and server_erro change the view; a null or
                        // any other code is ignored.
                        if(code !=null){
                            switch (code){
                                case "net_work_erro":
                                    getControllerView().showNetError();
                                    break;
                                case "server_erro":
                                    getControllerView().showServerError();
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Asks searchData for fav_list cells at the current page. Because the typed loads share page,
     * mixing them carries the counter across types: after a refresh and two loadFavList calls that
     * found cells, loadPost sends 2.
     */
    public void loadFavList(boolean refresh, String q, String only) {
        if (refresh) {
            this.page = 0;
        }
        searchApi.searchData("fav_list", only, q, page)
                .compose(IoMainSchedulerTransformer
                        .<ResponseResult<SearchResults>>ioMainTransformer())
                .compose(RxResponseUtils.<SearchResults>unwrapResponse())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResultSubscriber<SearchResults>() {
                    @Override
                    public void onSuccess(SearchResults searchResults) {
                        onResults(searchResults);
                    }

                    public void onResults(SearchResults searchResults) {
                        if (searchResults != null) {
                            // The whole result list is classified even though only the fav_list
                            // bean is used below.
                            classifyResults(searchResults.getSearch_result());
                            if (favListBean != null) {
                                // favListBean is set only when this response held a fav_list
                                // cell, so only then does a success advance page.
                                page++;
                                getControllerView().showItems(false, favListBean.getFav_list());
                            } else {
                                // With no fav_list cell, an empty raw ArrayList is shown and page
                                // stays put, so the next call asks for the same page again.
                                getControllerView().showItems(false, new ArrayList());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Maps failure codes the same way as search.
                        if(code !=null){
                            switch (code){
                                case "net_work_erro":
                                    getControllerView().showNetError();
                                    break;
                                case "server_erro":
                                    getControllerView().showServerError();
                                    break;
                            }
                        }
                    }
                });
    }

    public void loadChannel(boolean refresh, String q, String only) {
        if (refresh) {
            this.page = 0;
        }
        // Follows the same flow as loadFavList with cell type channel; the list shown comes from
        // channelBean.getChannel.
        searchApi.searchData("channel", only, q, page)
                .compose(IoMainSchedulerTransformer
                        .<ResponseResult<SearchResults>>ioMainTransformer())
                .compose(RxResponseUtils.<SearchResults>unwrapResponse())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResultSubscriber<SearchResults>() {
                    @Override
                    public void onSuccess(SearchResults searchResults) {
                        onResults(searchResults);
                    }

                    public void onResults(SearchResults searchResults) {
                        if (searchResults != null) {
                            classifyResults(searchResults.getSearch_result());
                            // Page advances only when this reply held a channel cell.
                            if (channelBean != null) {
                                page++;
                                getControllerView().showItems(false, channelBean.getChannel());
                            } else {
                                getControllerView().showItems(false, new ArrayList());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Only the two known codes change the view.
                        if(code !=null){
                            switch (code){
                                case "net_work_erro":
                                    getControllerView().showNetError();
                                    break;
                                case "server_erro":
                                    getControllerView().showServerError();
                                    break;
                            }
                        }
                    }
                });
    }

    public void loadPost(boolean refresh, String q, String only) {
        if (refresh) {
            this.page = 0;
        }
        // Follows the same flow as loadFavList with cell type post; the list shown comes from
        // postBean.getPost.
        searchApi.searchData("post", only, q, page)
                .compose(IoMainSchedulerTransformer.
                        <ResponseResult<SearchResults>>ioMainTransformer())
                .compose(RxResponseUtils.<SearchResults>unwrapResponse())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResultSubscriber<SearchResults>() {
                    @Override
                    public void onSuccess(SearchResults searchResults) {
                        onResults(searchResults);
                    }

                    public void onResults(SearchResults searchResults) {
                        if (searchResults != null) {
                            classifyResults(searchResults.getSearch_result());
                            // Without a post cell, an empty list is shown and page is not
                            // advanced.
                            if (postBean != null) {
                                page++;
                                getControllerView().showItems(false, postBean.getPost());
                            } else {
                                getControllerView().showItems(false, new ArrayList());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // A null or unknown code is ignored.
                        if(code !=null){
                            switch (code){
                                case "net_work_erro":
                                    getControllerView().showNetError();
                                    break;
                                case "server_erro":
                                    getControllerView().showServerError();
                                    break;
                            }
                        }
                    }
                });
    }

    public void loadItem(boolean refresh, String q, String only) {
        if (refresh) {
            this.page = 0;
        }
        // Follows the same flow as loadFavList with cell type item; the list shown comes from
        // itemBean.getItem.
        searchApi.searchData("item", only, q, page)
                .compose(IoMainSchedulerTransformer
                        .<ResponseResult<SearchResults>>ioMainTransformer())
                .compose(RxResponseUtils.<SearchResults>unwrapResponse())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResultSubscriber<SearchResults>() {
                    @Override
                    public void onSuccess(SearchResults searchResults) {
                        onResults(searchResults);
                    }

                    public void onResults(SearchResults searchResults) {
                        if (searchResults != null) {
                            Log.d(TAG, "_onNext: 获得搜索结果");
                            classifyResults(searchResults.getSearch_result());
                            // page advances only when an item cell arrived, so an empty reply
                            // repeats the same page on the next call.
                            if (itemBean != null) {
                                page++;
                                getControllerView().showItems(false, itemBean.getItem());
                            } else {
                                getControllerView().showItems(false, new ArrayList());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // The network and server codes switch the view; others are ignored.
                        if(code !=null){
                            switch (code){
                                case "net_work_erro":
                                    getControllerView().showNetError();
                                    break;
                                case "server_erro":
                                    getControllerView().showServerError();
                                    break;
                            }
                        }

                    }
                });
    }

    /**
     * Keeps the last entry of each known cell type. Null entries and unknown types are skipped,
     * and an empty list leaves all four beans null. Every non-null entry must have a non-null cell type,
     * because a switch on a null String throws NullPointerException.
     */
    void classifyResults(List<SearchItemBean> results) {
        postBean = favListBean = itemBean = channelBean = null;
        // results must be non-null, because size() is read once before the loop.
        int size = results.size();
        for (int i = 0; i < size; i++) {
            SearchItemBean results_bean = results.get(i);
            if (results_bean != null) {
                switch (results_bean.getCell_type()) {
                    case "post":
                        postBean = results_bean;
                        break;
                    case "item":
                        itemBean = results_bean;

                        break;
                    case "fav_list":
                        favListBean = results_bean;
                        break;
                    case "channel":
                        channelBean = results_bean;
                        break;
                }
            }
        }

    }
}
