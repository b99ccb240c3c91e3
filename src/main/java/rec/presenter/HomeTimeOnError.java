/*
 * RxJava error callback for the time axis request; it casts the error to Throwable and forwards it
 * to HomePresenter.onTimeError.
 */
package rec.presenter;

import rx.functions.Action1;

final class HomeTimeOnError implements Action1 {
    private final HomePresenter presenter;

    private HomeTimeOnError(HomePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(HomePresenter presenter) {
        return new HomeTimeOnError(presenter);
    }

    @Override
    public void call(Object param) {
        presenter.onTimeError((Throwable) param);
    }
}
