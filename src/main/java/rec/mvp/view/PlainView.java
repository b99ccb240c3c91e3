/*
 * Subtype of BaseView adding no methods; the column detail and talent list views extend it.
 */
package rec.mvp.view;

import rec.mvp.BaseView;

public interface PlainView extends BaseView {
}
