/*
 * Shows a column's detail list in a RecyclerView: position 0 is a header view fed with the channel
 * info and the presenter, and every other position is a post card with a cover image, a like
 * counter and an optional title block. A tap on the like counter toggles the post's liked state in
 * place, updates the counter, reports the change on two tracking paths and hands it to the
 * presenter. A tap on the card logs the click and opens the post. setChannelInfo and setPresenter
 * must run before the header binds or any click fires, since both paths read these fields without
 * checks. Event names and property keys are read from string resources once, in the constructor.
 */
package rec.ui.column.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import com.evsato.android.app.ConfigStore;

import rec.helper.login.Navigator;
import rec.model.bean.category.ColumnsDetailsBean;
import rec.model.bean.home.Post;
import rec.presenter.CategoryPresenter2;
import rec.ui.base.adapter.BaseAdapter;
import rec.ui.base.adapter.BaseViewHolder;
import rec.ui.base.adapter.ViewHolder;
import rec.ui.widget.category.ColumnsDetailsHeaderView;
import com.evsato.android.module.function.view.PostItemFavouriteCounterView;
import rec.util.Analytics;
import rec.util.ImageLoader;
import rec.util.PageTracker;

public class ColumnDetailAdapter extends BaseAdapter {


    /**
     * Within this class, only trackEvent reads this field.
     */
    Context adapterContext;
    private CategoryPresenter2 presenter;


    public ColumnDetailAdapter(Context context) {
        super(context);
        this.adapterContext = context;
        // Resolves the tracking strings here, so trackEvent never sees unset names or keys.
        initEventNames(this.adapterContext);
    }

    /**
     * Feeds the header row and supplies the column name for every tracking event; it stays null
     * until setChannelInfo runs.
     */
    private ColumnsDetailsBean.ChannelInfoBean channelInfo;

    public void setChannelInfo(ColumnsDetailsBean.ChannelInfoBean channelInfo) {
        this.channelInfo = channelInfo;
        // One header slot, matching getItemViewType, which treats position 0 as the header.
        setHeaderCount(1);
    }

    public ColumnsDetailsBean.ChannelInfoBean getChannel_info() {
        return channelInfo;
    }

    public void setPresenter(CategoryPresenter2 presenter2) {
        this.presenter = presenter2;
    }

    @Override
    public void bindData(ViewHolder h, Object o, int position) {
        // bindPost decides between header and post card by position, not by the object passed in.
        bindPost(h, (Post) o, position);
    }

    public void bindPost(ViewHolder h, final Post post, int p) {
        // View type 1 means position 0 only.
        if (getItemViewType(p) == 1) {
            ((ColumnsDetailsHeaderView) h.getConvertView()).setData(channelInfo);
            ((ColumnsDetailsHeaderView) h.getConvertView()).setPresenter(presenter);
        } else {
            // An alpha of 80 out of 255 lays a translucent black tint over the cover image.
            h.getImageView(R.id.iv_content).
                    setColorFilter(Color.argb(80, 0, 0, 0));
            ImageLoader.loadImage(h.getImageView(R.id.iv_content),
                    post.getCover_image_url());
            ((PostItemFavouriteCounterView) h.getView(R.id.favourite)).
                    setCount(post.getLikes_count());
            // The selected state mirrors liked, and onFavouriteClick reads it later to decide
            // which way to toggle.
            h.getView(R.id.favourite).setSelected(post.isLiked());

            // The title, flag and subtitle are set only when show_words is true; otherwise the
            // whole block is GONE.
            h.getView(R.id.rl_content).setVisibility(post.isShow_words() ? View.VISIBLE : View.GONE);
            if (post.isShow_words()) {
                h.getTextView(R.id.tv_title).setText(post.getTitle());
                ImageLoader.loadImage(h.getImageView(R.id.iv_flag),
                        post.getChannel_icon());
                h.getTextView(R.id.tv_subTitle).setText("[ " + post.getChannel_title() + " ]");
            }

            // Listeners are reattached on each bind, so a recycled holder acts on the post now
            // bound, which is captured through the final parameter.
            h.getView(R.id.favourite).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onFavouriteClick(post, v);
                        }
                    });
            h.getView(R.id.rl_item).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClick(post, v);
                        }
                    });

        }
    }

    /**
     * A user who is not logged in is sent to login, and nothing else changes. The direction comes
     * from the view's selected state: with a count of 5 and the view unselected, liked becomes
     * true and the count 6, and a second tap gives false and 5 again.
     */
    private void onFavouriteClick(Post post, View view) {
        if (ConfigStore.getInstance(context).isLoggedIn()) {
            post.setLiked(!(view.isSelected()));
            post.setLikes_count(post.getLikes_count() + (post.isLiked() ? 1 : -1));
            ((PostItemFavouriteCounterView) view).setCount(post.getLikes_count());
            view.setSelected(post.isLiked());
            ((PostItemFavouriteCounterView) view).playAnimation();
            // The same three properties go with the analytics event whichever way the toggle went.
            HashMap<String, Object> params = new HashMap<>();
            params.put("栏目名称", channelInfo.getName());
            params.put("攻略ID", post.getId());
            params.put("攻略名称", post.getTitle());
            if (post.isLiked()) {
                trackEvent(collectEventName, channelInfo.getName(), post.getTitle());
                Analytics.logEvent("栏目收藏攻略",params);
            } else {
                trackEvent(cancelCollectEventName, channelInfo.getName(), post.getTitle());
                Analytics.logEvent("栏目取消收藏攻略",params);
            }

            // The presenter receives the new state and the post id only after the UI has already
            // changed.
            presenter.loadHomeSection(post.isLiked(), post.getId());
        } else {
            Navigator.openLogin(context);
        }
    }

    /**
     * Logs the tap on both tracking paths before navigating; channelInfo must be set first.
     */
    private void onItemClick(Post post, View view) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("栏目名称", channelInfo.getName());
        params.put("攻略ID", post.getId());
        params.put("攻略名称", post.getTitle());
        trackEvent(strategyEventName, channelInfo.getName(), post.getTitle());
        Analytics.logEvent("栏目点击攻略",params);
        Navigator.openPost(context, post.getId());

    }

    @Override
    public int getItemViewType(int position) {
        // The result depends only on position, so index 0 is always the header, whatever the items
        // hold.
        return position == 0 ? 1 : 2;
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // Type 2 inflates the post card layout; any other type gets a header view built in code.
        return viewType == 2 ? new BaseViewHolder(LayoutInflater.from(context).
                inflate(getLayoutId(viewType), parent, false)) :
                new BaseViewHolder(new ColumnsDetailsHeaderView(context));
    }

    @Override
    public int getLayoutId(int viewType) {
        // The same layout is returned for every type, but createHolder inflates it only for post
        // cards.
        return R.layout.item_columns_details;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    /*Tracking*/

    String collectEventName;
    String cancelCollectEventName;

    String strategyEventName;

    /**
     * Property keys under which trackEvent files the column and post names.
     */
    String columnNameKey;
    String strategyNameKey;


    /**
     * Reads all five strings from resources; the constructor calls it before any click can fire.
     */
    void initEventNames(Context context) {
        collectEventName = context.getResources().getString(R.string.td_column_detail_event_collect_strategy);
        cancelCollectEventName = context.getResources().getString(R.string.td_column_detail_event_cancel_collect_strategy);
        strategyEventName = context.getResources().getString(R.string.td_column_detail_event_strategy);

        columnNameKey = context.getResources().getString(R.string.td_desc_column_name);
        strategyNameKey = context.getResources().getString(R.string.td_desc_strategy_name);
    }

    /**
     * Builds a fresh property map on each call, so no two events share properties.
     */
    void trackEvent(String eventName, String columnName, String strategyName) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(columnNameKey, columnName);
        properties.put(strategyNameKey, strategyName);
        PageTracker.trackEvent(adapterContext, eventName, null, properties);
    }
}
