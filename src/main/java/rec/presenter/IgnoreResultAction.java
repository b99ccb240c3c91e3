/*
 * Shared success callback that forwards any result to SplashPresenter.ignoreResult, an empty
 * static method, so one instance serves every subscription.
 */
package rec.presenter;

import rx.functions.Action1;

final class IgnoreResultAction implements Action1 {
    private static final IgnoreResultAction instance = new IgnoreResultAction();

    private IgnoreResultAction(){
    }

    public static Action1 getInstance(){
        return instance;
    }

    @Override
    public void call(Object o) {
        SplashPresenter.ignoreResult(o);
    }
}
