/*
 * Phone-binding screen contract; one type T serves results, modify results and bind info.
 */
package rec.mvp.view;

import rec.mvp.ListStateView;

public interface BindView<T> extends ListStateView {
    void showResult(T result);

    void setBindModifyResult(T mBindPhoneResult);

    void setBindPhoneInfo(T mBindPhoneInfo);

    void showError();
}
