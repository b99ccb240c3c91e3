/*
 * Success callback for getLifeSirFavList. It casts the emitted value to ResponseResult and hands
 * it to showFavoriteLists, which reads the favourite lists out of its data.
 */
package rec.presenter;

import rec.model.ResponseResult;

import rx.functions.Action1;

final class FavoriteListAction implements Action1 {
    private final FavoritePresenter presenter;

    private FavoriteListAction(FavoritePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(FavoritePresenter presenter) {
        return new FavoriteListAction(presenter);
    }

    @Override
    public void call(Object p1) {
        this.presenter.showFavoriteLists((ResponseResult) p1);
    }
}
