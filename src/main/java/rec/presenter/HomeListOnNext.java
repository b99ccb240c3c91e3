/*
 * RxJava success callback for one home list page. It captures the refresh flag given when the
 * request was made, so the presenter still knows on arrival whether this page came from a refresh.
 */
package rec.presenter;

import rec.model.ResponseResult;
import rec.model.bean.home.HomeListBean;

import rx.functions.Action1;

final class HomeListOnNext implements Action1 {
    private final HomePresenter presenter;
    private final boolean refresh;

    private HomeListOnNext(HomePresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    public static Action1 create(HomePresenter presenter, boolean refresh) {
        return new HomeListOnNext(presenter, refresh);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object param) {
        // The cast is unchecked, so the upstream must emit ResponseResult<HomeListBean> or the
        // failure shows up later as a ClassCastException.
        presenter.onHomeListLoaded(refresh, (ResponseResult<HomeListBean>) param);
    }
}
