/*
 * Plain view receiving column details with a flag telling whether it is a refresh.
 */
package rec.mvp.view;

import rec.model.bean.category.ColumnsDetailsBean;

public interface ColumnsDetailView extends PlainView {

    void showColumnsDetails(boolean isRefresh, ColumnsDetailsBean columnsDetailsBean);
}
