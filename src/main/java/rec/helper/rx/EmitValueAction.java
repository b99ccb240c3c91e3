/*
 * An OnSubscribe that emits one stored value to each subscriber and then completes, through
 * RxResponseUtils.emitOrError. RxResponseUtils.defer wraps it with Observable.create.
 */
package rec.helper.rx;

import rx.Observable;
import rx.Subscriber;

final class EmitValueAction implements Observable.OnSubscribe {

    private final Object value;

    private EmitValueAction(Object value) {
        this.value = value;
    }

    public static Observable.OnSubscribe of(Object value) {
        return new EmitValueAction(value);
    }

    /**
     * The raw Object parameter comes from the raw OnSubscribe type, and the cast expects a
     * Subscriber.
     */
    @Override
    public void call(Object subscriber) {
        RxResponseUtils.emitOrError(value, (Subscriber) subscriber);
    }

}
