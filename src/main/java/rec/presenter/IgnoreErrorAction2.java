/*
 * Stateless error callback for subscribeColumn, shared as one instance. It casts the error to
 * Throwable and passes it to CategoryPresenter2.ignoreError, which does nothing.
 */
package rec.presenter;

import rx.functions.Action1;

final class IgnoreErrorAction2 implements Action1 {
    private static final IgnoreErrorAction2 INSTANCE = new IgnoreErrorAction2();

    private IgnoreErrorAction2() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        CategoryPresenter2.ignoreError((Throwable) o);
    }
}
