package rec.mvp.view;

import rec.mvp.BaseView;

/**
 * Base view receiving a feedback result of generic type T through one callback.
 */
public interface FeedbackView<T> extends BaseView {
    void setFeedbackCallBack(T data);
}
