/*
 * RxJava success callback for the favourite request. It keeps only the hasCollect flag and passes
 * it, with the reply, to the static HomePresenter.onCollectSuccess.
 */
package rec.presenter;

import rec.model.ResponseResult;

import rx.functions.Action1;

final class HomeCollectOnNext implements Action1 {
    private final boolean hasCollect;

    private HomeCollectOnNext(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public static Action1 create(boolean hasCollect) {
        return new HomeCollectOnNext(hasCollect);
    }

    @Override
    public void call(Object param) {
        HomePresenter.onCollectSuccess(hasCollect, (ResponseResult) param);
    }
}
