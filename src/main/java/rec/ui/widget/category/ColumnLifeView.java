/*
 * A column card that shows the cover, channel icon, name, slogan and item count of one
 * ColumnItemTalentLife. bindItem fills the views and wires a click on card_view to onCardClick.
 * onCardClick records an Analytics event named by the caller's tdevent, adds a PageTracker event
 * when tdevent matches one of two literal names, and then opens the column detail by id. The
 * constructor must bind the views and strings before bindItem runs.
 */
package rec.ui.widget.category;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import rec.model.bean.category.ColumnItemTalentLife;
import rec.util.Analytics;
import rec.util.ImageLoader;
import rec.util.PageTracker;

public class ColumnLifeView extends FrameLayout {

    @Bind(R.id.iv_content)
    ImageView ivContent;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_description)
    TextView tvDescription;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.card_view)
    View cardView;
    @BindString(R.string.td_category_event_column)
    String event_category_column;
    @BindString(R.string.td_search_event_column)
    String event_search_column;
    @BindString(R.string.td_desc_column_name)
    String desc_column;

    public ColumnLifeView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.item_column_life, this, true));
        setBackgroundResource(R.drawable.bg_columns_card);
    }


    public void bindItem(final ColumnItemTalentLife data, final String tdevent) {
        // A black filter with alpha 60 out of 255 darkens the cover by about 24 percent.
        ivContent.setColorFilter(Color.argb(60, 0, 0, 0));
        ImageLoader.loadImage(ivContent, data.getCover_image_url());
        ImageLoader.loadImage(ivIcon, data.getChannel_icon());
        // The name is wrapped in dashes; for example, a name of Tea is shown as "- Tea -".
        tvName.setText("- " + data.getName() + " -");

        tvDescription.setText(data.getSlogan());
        tvCount.setText(data.getItems_count() + "篇攻略");
        // The lambda captures data and tdevent, so each bindItem call replaces the listener with
        // one for the new item.
        cardView.setOnClickListener(v -> onCardClick(data, tdevent, v));

    }

    final void onCardClick(final ColumnItemTalentLife data, final String tdevent, View v) {
        Map<String,Object> properties = new HashMap<>();
        properties.put("栏目名称",data.getName()) ;
        Analytics.track(tdevent,properties);
        // Only the two literal event names get a PageTracker event. Any other tdevent, including
        // null, goes straight to navigation, and the null checks keep equals from running on a
        // null reference.
        if (tdevent!=null&&tdevent.equals("分类点击栏目")){
            openEvent(event_category_column,data.getName());
        }else if (tdevent!=null&&tdevent.equals("搜索点击栏目")){
            openEvent(event_search_column,data.getName());
        }
        rec.helper.login.Navigator.openColumnsDetail(getContext(), data.getId());
    }

    void openEvent(String event, String content) {
        Map<String, Object> desc = new HashMap<>();
        desc.put(desc_column, content);
        PageTracker.onEvent(getContext(), event, null, desc);
    }
}
