/*
 * RxJava error callback for the home list request; it casts the error to Throwable and forwards it
 * to HomePresenter.onHomeListError.
 */
package rec.presenter;

import rx.functions.Action1;

final class HomeListOnError implements Action1 {
    private final HomePresenter presenter;

    private HomeListOnError(HomePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(HomePresenter presenter) {
        return new HomeListOnError(presenter);
    }

    @Override
    public void call(Object param) {
        presenter.onHomeListError((Throwable) param);
    }
}
