/*
 * Supplies the guide page layout, binds the image view when attachView receives the inflated view,
 * and shows each item's image resource. attachView must run before bindItem, because img stays
 * null until ButterKnife binds it. The view id comes from qiu.niorgai.R, while the layout comes
 * from the app's R.
 */
package rec.ui.widget.guide;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import qiu.niorgai.R;

import rec.model.bean.GuideViewPageItemBean;
import rec.ui.base.holder.ItemCallback;
import rec.util.ImageLoader;

public class ViewPageGuideImageItem implements ItemCallback<GuideViewPageItemBean> {

    private static final String TAG = ViewPageGuideImageItem.class.getSimpleName();

    @Bind(R.id.image)
    ImageView img;

    @Override
    public int getLayoutResId() {
        return me.mglife.android.R.layout.item_guide_view_page;
    }

    @Override
    public void attachView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void bindItem(GuideViewPageItemBean item, int position) {
        ImageLoader.display(img, item.getImgRes());
    }
}
