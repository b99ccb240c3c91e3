/*
 * Success callback for the collect request. It keeps the collect flag and forwards it, with the
 * result cast to ResponseResult, to the static SpecialDetailPresenter.onCollectSuccess.
 */
package rec.presenter;

import rec.model.ResponseResult;

import rx.functions.Action1;

final class CollectSuccessAction implements Action1 {
  private final boolean isCollect;

  private CollectSuccessAction(boolean isCollect) {
    this.isCollect = isCollect;
  }

  public static Action1 create(boolean isCollect) {
    return new CollectSuccessAction(isCollect);
  }

  @Override
  public void call(Object result) {
    SpecialDetailPresenter.onCollectSuccess(isCollect, (ResponseResult) result);
  }
}
