/*
 * Empty marker type that bounds the view parameter of BasePresenter.
 */
package rec.mvp;

public interface BaseView {
}
