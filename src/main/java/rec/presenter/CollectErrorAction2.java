/*
 * Error callback for the favourite request. It casts the Rx error to Throwable and hands it to the
 * presenter's handleCollectError, which reports it through ErrorHandler.
 */
package rec.presenter;

import rx.functions.Action1;

final class CollectErrorAction2 implements Action1 {
    private final CategoryPresenter2 presenter;

    private CollectErrorAction2(CategoryPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(CategoryPresenter2 presenter) {
        return new CollectErrorAction2(presenter);
    }

    @Override
    public void call(Object p1) {
        this.presenter.handleCollectError((Throwable) p1);
    }
}
