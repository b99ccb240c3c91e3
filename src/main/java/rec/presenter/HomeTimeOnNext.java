/*
 * RxJava success callback for the time axis request. It casts the reply to ResponseResult<Time>
 * without a check and passes it to HomePresenter.showTimeAxis.
 */
package rec.presenter;

import rec.model.ResponseResult;
import rec.model.bean.home.Time;

import rx.functions.Action1;

final class HomeTimeOnNext implements Action1 {
    private final HomePresenter presenter;

    private HomeTimeOnNext(HomePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(HomePresenter presenter) {
        return new HomeTimeOnNext(presenter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object param) {
        presenter.showTimeAxis((ResponseResult<Time>) param);
    }
}
