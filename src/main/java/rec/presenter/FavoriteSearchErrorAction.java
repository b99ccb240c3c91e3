/*
 * Error callback for loadFavorites. It casts the emitted error to Throwable and forwards it to
 * handleSearchError, which shows it through ErrorHandler.
 */
package rec.presenter;

import rx.functions.Action1;

final class FavoriteSearchErrorAction implements Action1 {
    private final FavoritePresenter presenter;

    private FavoriteSearchErrorAction(FavoritePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(FavoritePresenter presenter) {
        return new FavoriteSearchErrorAction(presenter);
    }

    @Override
    public void call(Object p1) {
        this.presenter.handleSearchError((Throwable) p1);
    }
}
