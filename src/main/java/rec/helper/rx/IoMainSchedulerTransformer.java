/*
 * A Transformer that runs subscription work on the io scheduler and delivers emissions on the
 * Android main thread. Applied with compose, it keeps network calls off the UI thread while
 * subscribers can still update views.
 */
package rec.helper.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IoMainSchedulerTransformer {
    public static <T> Observable.Transformer<T, T> ioMainTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
