/*
 * Fetches search hot words for a fragment and feeds them to a SearchHintView in two ways.
 * getSearchHotWord shows the word list with empty and error states. getSearchHotWordPlaceHolder
 * makes the same request only to pass the placeholder to setSearchPlaceHolder. Both chains
 * schedule with IoMainSchedulerTransformer, unwrap with RxResponseUtils and end at the fragment's
 * DESTROY event. Only the list request adds UnsubscribeTransformer.
 */
package rec.presenter;

import android.content.Context;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import java.util.List;

import rec.api.SearchApi;
import rec.helper.rx.ResultSubscriber;
import rec.helper.rx.RxResponseUtils;
import rec.helper.rx.UnsubscribeTransformer;
import rec.helper.rx.IoMainSchedulerTransformer;
import rec.model.bean.search.HotWordBean;
import rec.mvp.BasePresenter;
import rec.mvp.view.SearchHintView;

/**
 * 获取搜索热词
 */
public class SearchHotWordPresenter extends BasePresenter<SearchHintView> {

    private static final String TAG3 = SearchHotWordPresenter.class.getSimpleName();
    /**
     * This is a fragment lifecycle, not an activity one, so chains end on FragmentEvent.DESTROY.
     */
    public FragmentLifecycleProvider lifecycleProvider;
    public Context context;
    public SearchApi searchApi;

    public SearchHotWordPresenter(FragmentLifecycleProvider lifecycleProvider, Context context
            , SearchApi searchApi) {
        super();
        this.lifecycleProvider = lifecycleProvider;
        this.context = context;
        this.searchApi = searchApi;
    }

    public void getSearchHotWord(){
        this.searchApi.getHotWords()
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(RxResponseUtils.unwrapResponse())
                .compose(new UnsubscribeTransformer(getControllerView()).createTransformer())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResultSubscriber<HotWordBean>(){
                    @Override
                    public void onSuccess(HotWordBean response) {
                        handleHotWords(response);
                    }

                    @Override
                    public void onFailure(String resultState, String resultMessage) {
                        // Only the two literal states below change the view; a null or other state
                        // leaves it as it was.
                        if (resultState != null) {
                            switch (resultState) {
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
     * An empty word list shows the empty state. Otherwise content is shown before the items are
     * set, with false as the first argument to showItems.
     */
    private void handleHotWords(HotWordBean response) {
        if (response != null){
            List<String> data = response.getHotWords();
            if (data.size() == 0){
                getControllerView().showEmpty();
            }else {
                getControllerView().showContent();
                getControllerView().showItems(false,data);
            }
        }
    }

    /**
     * Failures are ignored, so the placeholder stays unchanged when the request fails.
     */
    public void getSearchHotWordPlaceHolder(){
        this.searchApi.getHotWords()
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(RxResponseUtils.unwrapResponse())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResultSubscriber<HotWordBean>(){
                    @Override
                    public void onSuccess(HotWordBean response) {
                        handlePlaceHolder(response);
                    }

                    @Override
                    public void onFailure(String resultState, String resultMessage) {

                    }
                });
    }

    /**
     * Only a non-null response is used, and its placeholder value is passed through exactly as
     * returned.
     */
    private void handlePlaceHolder(HotWordBean response) {
        if (response != null){
            getControllerView().setSearchPlaceHolder(response.getPlaceholder());
        }
    }
}
