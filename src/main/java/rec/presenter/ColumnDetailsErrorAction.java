/*
 * Error callback for searchColumns. It casts the emitted error to Throwable and forwards it to
 * handleColumnDetailsError, which shows it through ErrorHandler using the presenter's stored
 * context.
 */
package rec.presenter;

import rx.functions.Action1;

final class ColumnDetailsErrorAction implements Action1 {
    private final CategoryPresenter2 presenter;

    private ColumnDetailsErrorAction(CategoryPresenter2 presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(CategoryPresenter2 presenter) {
        return new ColumnDetailsErrorAction(presenter);
    }

    @Override
    public void call(Object p1) {
        this.presenter.handleColumnDetailsError((Throwable) p1);
    }
}
