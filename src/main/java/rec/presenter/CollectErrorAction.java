/*
 * Adapts an RxJava error callback to SpecialDetailPresenter: create wraps a presenter, and call
 * casts the raw argument to Throwable and hands it to handleCollectError.
 */
package rec.presenter;

import rx.functions.Action1;

final class CollectErrorAction implements Action1 {
  private final SpecialDetailPresenter presenter;

  private CollectErrorAction(SpecialDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(SpecialDetailPresenter presenter) {
    return new CollectErrorAction(presenter);
  }

  @Override
  public void call(Object throwable) {
    presenter.handleCollectError((Throwable) throwable);
  }
}
