/*
 * A card view that inflates its own layout, binds its image through ButterKnife and uses a fixed
 * background colour. Once setData runs, it loads the cover image and a tap anywhere on the card
 * navigates through Navigator.openLifeSirFav.
 */
package rec.ui.widget.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.mglife.android.R;

import rec.helper.login.Navigator;
import rec.model.bean.category.ColumnFav;
import rec.util.ImageLoader;

public class ColumnLifeSirView extends FrameLayout {
    @Bind(R.id.iv_content)
    ImageView ivContent;

    public ColumnLifeSirView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // With attachToRoot true, inflate adds the layout under this view and returns this view,
        // so ButterKnife finds iv_content among its children.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.item_column_life_sir, this, true));
        setBackgroundColor(getResources().getColor(R.color.activity_background));
    }

    final void onCardClick(View v) {
        Navigator.openLifeSirFav(getContext());
    }

    public void setData(ColumnFav data) {
        // Each setData call replaces the previous listener, and data must be non-null because its
        // cover URL is read.
        setOnClickListener(v -> onCardClick(v));
        ImageLoader.loadImage(ivContent, data.getCover_image_url());
    }
}
