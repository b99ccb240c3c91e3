/*
 * Pages through TomorrowPreview entries, inflating one card per position that shows a darkened
 * cover, a channel icon, the name, the slogan and the item count. A tap on a card records the
 * click twice: once through Analytics with the preview's id, name and zero-based position, and
 * once through PageTracker with a one-based position. It then opens the column detail for that
 * preview's id. Each click reloads the PageTracker strings from resources just before they are
 * used.
 */
package rec.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.mglife.android.R;

import rec.helper.login.Navigator;
import rec.model.bean.home.TomorrowPreview;
import rec.util.Analytics;
import rec.util.ImageLoader;
import rec.util.PageTracker;

public class TomorrowPreviewPagerAdapter extends PagerAdapter {

    private List<TomorrowPreview> previews;
    String eventNotice;
    String columnNameKey;

    public TomorrowPreviewPagerAdapter(List<TomorrowPreview> previews) {
        this.previews = previews;
    }

    public List<TomorrowPreview> getTomorrowPreviews() {
        return previews;
    }

    @Override
    public int getCount() {
        return previews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_home_tomorrow_item, container, false);
        ((ImageView) view.findViewById(R.id.iv_content)).setColorFilter(Color.argb(60, 0, 0, 0), PorterDuff.Mode.SRC_OVER);
        ImageLoader.loadCover((ImageView) view.findViewById(R.id.iv_content), previews.get(position).getCover_image_url());
        ImageLoader.loadImage((ImageView) view.findViewById(R.id.iv_flag), previews.get(position).getChannel_icon());
        ((TextView) view.findViewById(R.id.tv_title)).setText("- " + previews.get(position).getName() + " -");
        ((TextView) view.findViewById(R.id.tv_subTitle)).setText(previews.get(position).getSlogan());
        ((TextView) view.findViewById(R.id.tv_count)).setText(previews.get(position).getItems_count() + "篇攻略");
        // The lambda captures the position of this call, so each card reports the preview it was
        // built for.
        view.findViewById(R.id.card_view).setOnClickListener(v -> {
            reportClick(position, v);
        });
        // Card elevation is set only on API level 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((CardView) view.findViewById(R.id.card_view)).setCardElevation(4.f);
        }
        container.addView(view);
        return view;
    }

    private void reportClick(int position, View v) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("栏目ID", previews.get(position).getId());
        data.put("栏目名称", previews.get(position).getName());
        data.put("排序位置", position);
        Analytics.trackEvent("点击明日预告", data);
        loadStrings(v.getContext());
        // Adds one so the tracker gets a one-based rank: the first card, position 0, is sent as
        // "1".
        sendStatistics(v.getContext(), previews.get(position).getName(), position + 1);
        Navigator.openColumnsDetail(v.getContext(), previews.get(position).getId());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((View) obj);
    }

    void loadStrings(Context context) {
        eventNotice = context.getResources().getString(R.string.td_home_page_event_tomorrow_notice);
        columnNameKey = context.getResources().getString(R.string.td_desc_column_name);
    }

    /**
     * Reads eventNotice and columnNameKey, which stay null until loadStrings has run. reportClick
     * calls loadStrings just before this method.
     */
    void sendStatistics(Context context, String name, int position) {
        Map eventAttr = new HashMap<>();
        eventAttr.put(columnNameKey, name);
        PageTracker.trackPage(context, eventNotice, "" + position, eventAttr);
    }
}
