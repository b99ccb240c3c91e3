/*
 * An operator that passes a ResponseResult downstream only when its code is 200. Any other code
 * becomes an error. The downstream unsubscribe state is checked before every event is forwarded.
 */
package rec.helper.rx;

import rec.exception.BaseValueInvalidException;
import rec.model.ResponseResult;

import rx.Observable;
import rx.Subscriber;

public class ResponseResultOperator<T extends ResponseResult> implements Observable.Operator<T, T> {

    @Override
    public Subscriber<? super T> call(final Subscriber<? super T> nextSubscriber) {
        return new Subscriber<T>() {

            @Override
            public void onCompleted() {
                if (!nextSubscriber.isUnsubscribed()) {
                    nextSubscriber.onCompleted();
                }
            }

            @Override
            public void onError(Throwable error) {
                if (!nextSubscriber.isUnsubscribed()) {
                    nextSubscriber.onError(error);
                }

            }

            @Override
            public void onNext(T responseResult) {
                if (!nextSubscriber.isUnsubscribed()) {
                    // A result with code 200 is forwarded, and the downstream is completed right
                    // after that item.
                    if (responseResult.getCode() == 200) {
                        nextSubscriber.onNext(responseResult);
                        nextSubscriber.onCompleted();
                    } else {
                        // For example, code 404 ends the stream with BaseValueInvalidException
                        // holding the result. ErrorHandler.showError then shows that exception's
                        // message.
                        nextSubscriber.onError(new BaseValueInvalidException(responseResult));
                    }
                }
            }
        };
    }
}
