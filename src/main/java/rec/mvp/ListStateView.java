/*
 * Callbacks by which presenters switch a list screen between loading, content, empty, server-error
 * and network-error states.
 */
package rec.mvp;

public interface ListStateView extends BaseView {

    public void showEmpty();

    public void showServerError();

    public void showLoading();

    public void hideLoading();

    public void showContent();

    public void showNetError();

}
