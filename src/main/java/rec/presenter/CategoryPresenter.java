/*
 * Loads pages of column groups through CategoryApi and pushes each page to the ColumnGroupView.
 * The request unwraps the response, retries, runs through the shared scheduler transformer and is
 * bound to fragment destroy. Success goes through LoadColumnsAction to showColumns, and failure
 * goes through CategoryErrorAction to handleError.
 */
package rec.presenter;

import android.content.Context;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import rec.api.CategoryApi;
import rec.helper.error.ErrorHandler;
import rec.helper.rx.IoMainSchedulerTransformer;
import rec.helper.rx.ResponseResultOperator;
import rec.model.ResponseResult;
import rec.model.bean.category.ColumnGroup;
import rec.mvp.BasePresenter;
import rec.mvp.view.ColumnGroupView;

public class CategoryPresenter extends BasePresenter<ColumnGroupView> {

    private CategoryApi categoryApi;
    private FragmentLifecycleProvider lifecycle;
    private Context context;
    /**
     * Next page to request. It starts at 0, advances on each load, and only a refresh resets it.
     */
    private int page;

    public CategoryPresenter(CategoryApi categoryApi, Context context, FragmentLifecycleProvider lifecycle) {
        this.categoryApi = categoryApi;
        this.context=context;
        this.lifecycle=lifecycle;
        page = 0;
    }

    public void loadColumns(boolean isRefresh) {
        if(isRefresh) {
            page = 0;
        }
        // The page number is read once, so retry(2) resubscribes for that same page, giving at
        // most three attempts. A failed load still leaves the counter advanced.
        categoryApi.loadColumnGroups(page++)
                .lift(new ResponseResultOperator())
                .retry(2L)
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(LoadColumnsAction.create(this,isRefresh), CategoryErrorAction.create(this));
    }

    /*package*/ final void showColumns(boolean isRefresh,ResponseResult result){
        getControllerView().showColumnGroup(isRefresh, (ColumnGroup) result.getData());
    }

    /*package*/ void handleError(Throwable throwable){
        ErrorHandler.showError(context,throwable,true);
    }
}
