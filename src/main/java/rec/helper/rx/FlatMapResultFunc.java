/*
 * A shared, stateless Transformer returned by RxResponseUtils.unwrapResponse. Applying it
 * flat-maps each ResponseResult through ToObservableFunc into either its data or a
 * ServerException.
 */
package rec.helper.rx;

import rx.Observable;

final class FlatMapResultFunc implements Observable.Transformer {

    private static final FlatMapResultFunc INSTANCE = new FlatMapResultFunc();

    private FlatMapResultFunc() {
    }

    public static Observable.Transformer getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object observable) {
        return RxResponseUtils.flatMapResult((Observable) observable);
    }
}
