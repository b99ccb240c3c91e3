/*
 * RxJava error callback for the favourite request; it casts the error to Throwable and hands it to
 * HomePresenter.onCollectError.
 */
package rec.presenter;

import rx.functions.Action1;

final class HomeCollectOnError implements Action1 {
    private final HomePresenter presenter;

    private HomeCollectOnError(HomePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(HomePresenter presenter) {
        return new HomeCollectOnError(presenter);
    }

    @Override
    public void call(Object param) {
        presenter.onCollectError((Throwable) param);
    }
}
