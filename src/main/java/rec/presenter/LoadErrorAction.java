/*
 * Error callback for loadColumns. It casts the emitted error to Throwable and passes it to
 * handleTalentError, which reports it through ErrorHandler.
 */
package rec.presenter;

import rx.functions.Action1;

final class LoadErrorAction implements Action1 {
    private final CategoryPresenter2 presenter;

    private LoadErrorAction(CategoryPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(CategoryPresenter2 presenter) {
        return new LoadErrorAction(presenter);
    }

    @Override
    public void call(Object p1) {
        this.presenter.handleTalentError((Throwable) p1);
    }
}
