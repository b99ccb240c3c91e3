/*
 * Success callback for a delete request. It keeps the presenter it was created for and passes the
 * unwrapped result to that presenter's onDeleteSuccess.
 */
package rec.presenter;

import rx.functions.Action1;

final class DeleteSuccessAction implements Action1 {
    private final FavoritesPresenter presenter;

    private DeleteSuccessAction(FavoritesPresenter presenter){
        this.presenter=presenter;
    }

    public static Action1 create(FavoritesPresenter presenter){
        return new DeleteSuccessAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.onDeleteSuccess(o);
    }
}
