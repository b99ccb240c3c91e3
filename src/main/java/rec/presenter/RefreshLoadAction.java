/*
 * Success callback for loadColumns. It keeps the caller's refresh flag and passes it, with the
 * unwrapped ResponseResult, to showTalentList, which casts the view to TalentListView.
 */
package rec.presenter;

import rec.model.ResponseResult;

import rx.functions.Action1;

final class RefreshLoadAction implements Action1 {
    private final CategoryPresenter2 presenter;
    private final boolean refresh;

    private RefreshLoadAction(CategoryPresenter2 presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    public static Action1 create(CategoryPresenter2 presenter, boolean refresh) {
        return new RefreshLoadAction(presenter, refresh);
    }

    @Override
    public void call(Object p1) {
        this.presenter.showTalentList(this.refresh, (ResponseResult) p1);
    }
}
