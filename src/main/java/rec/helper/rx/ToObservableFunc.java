/*
 * A shared, stateless Func1 that casts each emitted item to ResponseResult and hands it to
 * RxResponseUtils.toObservable. An item of any other type throws ClassCastException inside
 * flatMap.
 */
package rec.helper.rx;

import rec.model.ResponseResult;

import rx.functions.Func1;

final class ToObservableFunc implements Func1 {

    private static final ToObservableFunc INSTANCE = new ToObservableFunc();

    private ToObservableFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        return RxResponseUtils.toObservable((ResponseResult) response);
    }

}
