/*
 * Success callback for the favourite request. It carries only the isCollected flag and forwards
 * it, with the result, to the static CategoryPresenter2.onCollected, so no presenter is
 * referenced.
 */
package rec.presenter;

import rec.model.ResponseResult;

import rx.functions.Action1;

final class CollectAction implements Action1 {
    private final boolean isCollected;

    private CollectAction(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public static Action1 create(boolean isCollected) {
        return new CollectAction(isCollected);
    }

    @Override
    public void call(Object p1) {
        CategoryPresenter2.onCollected(this.isCollected, (ResponseResult) p1);
    }
}
