/*
 * unwrapResponse turns a stream of ResponseResult into a stream of their data. FlatMapResultFunc
 * calls flatMapResult, which flat-maps each result through ToObservableFunc into toObservable.
 */
package rec.helper.rx;

import rec.exception.ServerException;
import rec.model.ResponseResult;

import rx.Observable;
import rx.Subscriber;

public class RxResponseUtils {

    public static <T> Observable.Transformer<ResponseResult<T>, T> unwrapResponse() {
        return FlatMapResultFunc.getInstance();
    }

    static Observable flatMapResult(Observable observable) {
        return observable.flatMap(ToObservableFunc.getInstance());
    }

    static Observable toObservable(ResponseResult result) {

        // Code 200 gives one data value followed by completion. Any other code gives a
        // ServerException carrying the result's message, which ResultSubscriber reports as
        // "server_erro".
        if (result.getCode() == 200) {
            return defer(result.getData());
        } else {
            return Observable.error(new ServerException(result.getMessage()));
        }
    }

    private static <T> Observable<T> defer(final T data) {
        return Observable.create(EmitValueAction.of(data));
    }

    static void emitOrError(Object data, Subscriber subscriber) {
        // If onNext throws, the exception goes to the same subscriber's onError instead of
        // escaping from subscribe.
        try {
            subscriber.onNext(data);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
