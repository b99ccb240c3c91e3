/*
 * Adapts an RxJava error callback for the category screen: the raw Object is cast to Throwable and
 * handed to the handleError of the CategoryPresenter this instance was created with.
 */
package rec.presenter;

import rx.functions.Action1;

final class CategoryErrorAction implements Action1 {
    private final CategoryPresenter presenter;

    private CategoryErrorAction(CategoryPresenter presenter){
        this.presenter=presenter;
    }

    public static Action1 create(CategoryPresenter presenter){
        return new CategoryErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.handleError((Throwable) o);
    }
}
