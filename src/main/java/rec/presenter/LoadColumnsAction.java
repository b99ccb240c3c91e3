/*
 * Success callback for one column load. It remembers whether that load was a refresh, casts the
 * emitted item to ResponseResult and passes both to CategoryPresenter.showColumns. The refresh
 * flag is fixed for the life of the subscription.
 */
package rec.presenter;

import rec.model.ResponseResult;
import rx.functions.Action1;

final class LoadColumnsAction implements Action1 {
    private final CategoryPresenter presenter;
    private final boolean refresh;

    private LoadColumnsAction(CategoryPresenter presenter,boolean isRefresh){
        this.presenter=presenter;
        this.refresh=isRefresh;
    }

    public static Action1 create(CategoryPresenter presenter,boolean isRefresh){
        return new LoadColumnsAction(presenter,isRefresh);
    }

    @Override
    public void call(Object o) {
        presenter.showColumns(refresh,(ResponseResult) o);
    }
}
