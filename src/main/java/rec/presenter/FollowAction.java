/*
 * Success callback for subscribeColumn. The field named refresh holds the isFollowing flag passed
 * by subscribeColumn, and it is forwarded with the result to showFollowMessage to choose the toast
 * text.
 */
package rec.presenter;

import rec.model.ResponseResult;

import rx.functions.Action1;

final class FollowAction implements Action1 {
    private final CategoryPresenter2 presenter;
    private final boolean refresh;

    private FollowAction(CategoryPresenter2 presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    public static Action1 create(CategoryPresenter2 presenter, boolean refresh) {
        return new FollowAction(presenter, refresh);
    }

    @Override
    public void call(Object p1) {
        this.presenter.showFollowMessage(this.refresh, (ResponseResult) p1);
    }
}
