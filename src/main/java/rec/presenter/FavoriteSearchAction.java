/*
 * Success callback for loadFavorites. It casts the emitted value to ResponseResult and passes it
 * to showFavoriteSearchResults, which sends the favourite lists inside it to the view.
 */
package rec.presenter;

import rec.model.ResponseResult;

import rx.functions.Action1;

final class FavoriteSearchAction implements Action1 {
    private final FavoritePresenter presenter;

    private FavoriteSearchAction(FavoritePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(FavoritePresenter presenter) {
        return new FavoriteSearchAction(presenter);
    }

    @Override
    public void call(Object p1) {
        this.presenter.showFavoriteSearchResults((ResponseResult) p1);
    }
}
