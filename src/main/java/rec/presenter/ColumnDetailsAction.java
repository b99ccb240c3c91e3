/*
 * Success callback for searchColumns. It remembers the refresh flag the caller gave searchColumns
 * and passes it, with the unwrapped ResponseResult, to showColumnDetails, so the view receives
 * that same flag.
 */
package rec.presenter;

import rec.model.ResponseResult;

import rx.functions.Action1;

final class ColumnDetailsAction implements Action1 {
    private final CategoryPresenter2 presenter;
    private final boolean refresh;

    private ColumnDetailsAction(CategoryPresenter2 presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    public static Action1 create(CategoryPresenter2 presenter, boolean refresh) {
        return new ColumnDetailsAction(presenter, refresh);
    }

    @Override
    public void call(Object p1) {
        this.presenter.showColumnDetails(this.refresh, (ResponseResult) p1);
    }
}
