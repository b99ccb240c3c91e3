/*
 * Builds transformers that call the listener's hideLoading when a subscription is unsubscribed, so
 * that a loading indicator goes away when the request is cancelled. enabled is read when the
 * unsubscribe happens, not when the transformer is built, so a later change to it still takes
 * effect.
 */
package rec.helper.rx;

import rec.mvp.ListStateView;

import rx.Observable;
import rx.functions.Action0;

public class UnsubscribeTransformer {

    boolean enabled = false;
    ListStateView listener;

    /**
     * The one-argument constructor always turns hiding on.
     */
    public UnsubscribeTransformer(ListStateView listener) {
        this.listener = listener;
        this.enabled = true;
    }

    public UnsubscribeTransformer(ListStateView listener, boolean enabled) {
        this.listener = listener;
        this.enabled = enabled;
    }

    public <T> Observable.Transformer<T, T> createTransformer() {
        return new Observable.Transformer<T, T>() {

            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (enabled) {
                            listener.hideLoading();
                        }
                    }
                });
            }
        };
    }
}
