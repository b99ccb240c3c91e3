/*
 * Error callback for getLifeSirFavList. It casts the emitted error to Throwable and passes it to
 * handleFavoriteError, which shows it through ErrorHandler.
 */
package rec.presenter;

import rx.functions.Action1;

final class FavoriteListErrorAction implements Action1 {
    private final FavoritePresenter presenter;

    private FavoriteListErrorAction(FavoritePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(FavoritePresenter presenter) {
        return new FavoriteListErrorAction(presenter);
    }

    @Override
    public void call(Object p1) {
        this.presenter.handleFavoriteError((Throwable) p1);
    }
}
