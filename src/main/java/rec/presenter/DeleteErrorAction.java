/*
 * A single shared error callback for delete requests. It casts the error to Throwable and calls
 * the static FavoritesPresenter.onDeleteError, so it needs no presenter reference.
 */
package rec.presenter;

import rx.functions.Action1;

final class DeleteErrorAction implements Action1 {
    private static final DeleteErrorAction instance = new DeleteErrorAction();

    private DeleteErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        FavoritesPresenter.onDeleteError((Throwable) o);
    }
}
