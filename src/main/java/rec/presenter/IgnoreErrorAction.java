/*
 * Shared error callback for the splash prefetch. It casts the error to Throwable and forwards it
 * to SplashPresenter.ignoreError, whose body is empty.
 */
package rec.presenter;

import rx.functions.Action1;

final class IgnoreErrorAction implements Action1 {
    private static final IgnoreErrorAction instance = new IgnoreErrorAction();

   private IgnoreErrorAction(){
   }

    public static Action1 getInstance(){
        return instance;
    }

    @Override
    public void call(Object o) {
        SplashPresenter.ignoreError((Throwable) o);
    }
}
