/*
 * A white card that shows one ColumnTobeTalent cover. A tap records a PageTracker event and a
 * fixed Analytics event, then opens the item's target URL through Navigator.openUrl. The
 * constructor binds cardView and ivContent, so setData only works after it.
 */
package rec.ui.widget.category;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import me.mglife.android.R;

import rec.helper.login.Navigator;
import rec.model.bean.category.ColumnTobeTalent;
import rec.util.Analytics;
import rec.util.ImageLoader;
import rec.util.PageTracker;

public class ColumnTobeTalentView extends FrameLayout {
    @Bind(R.id.card_view)
    CardView cardView;
    @Bind(R.id.iv_content)
    ImageView ivContent;

    @BindString(R.string.td_category_event_tarento)
    String event_tarento;

    public ColumnTobeTalentView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.item_column_tobe_talent, this, true));
        setBackgroundColor(Color.WHITE);
    }


    public void setData(final ColumnTobeTalent data) {
        ImageLoader.loadCover(ivContent, data.getCover_image_url());
        // The listener sits on cardView rather than on this view, and repeated setData calls
        // replace it.
        cardView.setOnClickListener(v -> onCardClick(data, v));
    }

    final void onCardClick(ColumnTobeTalent data, View v) {
        openTarentoPage();
        // The Analytics event name here is a fixed literal with no properties. The column cards
        // differ: they pass the caller's event name and the column name.
        Analytics.track("分类点击栏目", null);
        Navigator.openUrl(getContext(), data.getTarget_url());
    }

    void openTarentoPage() {
        PageTracker.onEvent(getContext(), event_tarento, null, null);
    }
}
