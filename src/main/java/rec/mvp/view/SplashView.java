/*
 * Base view with two splash callbacks: one for data, one for loading.
 */
package rec.mvp.view;

import rec.model.bean.SplashBean;
import rec.mvp.BaseView;

public interface SplashView extends BaseView {
    void showSplash(SplashBean splash);

    void showSplashLoading();
}
