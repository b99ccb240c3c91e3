package rec.helper.rx;

import rec.mvp.ListStateView;
import rx.Observable;
import rx.functions.Action0;

/**
 * Shows the view's loading state from subscription until the request ends (when showLoading is
 * true); it is hidden again when the request ends either way.
 */
public class LoadingTransformer {
    private final ListStateView view;
    private final boolean showLoading;

    public LoadingTransformer(ListStateView view, boolean showLoading) {
        this.view = view;
        this.showLoading = showLoading;
    }

    public <T> Observable.Transformer<T, T> build() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (showLoading) {
                            view.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (showLoading) {
                            view.hideLoading();
                        }
                    }
                });
            }
        };
    }
}
