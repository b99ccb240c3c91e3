/*
 * Stores the view a presenter drives; getControllerView returns null until setControllerView has
 * been called.
 */
package rec.mvp;

public abstract class BasePresenter<T extends BaseView> {
    private T controllerView;

    public void setControllerView(T controllerView) {
        this.controllerView = controllerView;
    }

    public T getControllerView() {
        return this.controllerView;
    }
}
