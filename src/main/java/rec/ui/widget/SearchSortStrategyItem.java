/*
 * Shows one post card in search results: a darkened cover, a like counter and an optional title
 * block. bindItem fills the card from the Post and wires two listeners. A card tap logs the post
 * and opens it by id. A counter tap toggles the like on the Post object and the counter view,
 * tracks a collect or cancel event, and posts a FavState with the new state and post id on the
 * default EventBus. Users who are not logged in are sent to the login page instead, and nothing
 * changes.
 */
package rec.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.joooonho.SelectableRoundedImageView;

import com.evsato.android.app.ConfigStore;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;

import rec.event.FavState;
import rec.helper.login.Navigator;
import rec.model.bean.home.Post;
import rec.ui.base.holder.ItemCallback;
import com.evsato.android.module.function.view.PostItemFavouriteCounterView;
import rec.util.Analytics;
import rec.util.CollectionUtil;
import rec.util.ImageLoader;
import rec.util.PageTracker;

public class SearchSortStrategyItem implements ItemCallback<Post>{
    private static final String TAG = SearchSortStrategyItem.class.getSimpleName();
    @Bind(R.id.search_sort_one_bg_iv)
    SelectableRoundedImageView bg_img;
    @Bind(R.id.search_sort_one_content_rl)
    RelativeLayout content_rl;
    @Bind(R.id.search_sort_one_content_img)
    ImageView channel_icon_img;
    @Bind(R.id.search_sort_one_content_hint_txt)
    TextView title_txt;
    @Bind(R.id.search_sort_one_content_sub_hint_txt)
    TextView short_title_txt;
    @Bind(R.id.search_sort_one_bg_pfcv)
    PostItemFavouriteCounterView postItemFavouriteCounterView;
    @Bind(R.id.content)
    RelativeLayout content;


    Context context;

    @BindString(R.string.td_search_event_strategy)
    String event_strategy;
    @BindString(R.string.td_search_event_collect_strategy)
    String event_collect_strategy;
    @BindString(R.string.td_search_event_cancle_collect_strategy)
    String event_cancle_collect_strategy;
    @BindString(R.string.td_desc_strategy_name)
    String strategyName;

    @Override
    public int getLayoutResId() {
        return R.layout.item_search_sort_strategy;
    }

    @Override
    public void attachView(View view) {
        context = view.getContext();
        ButterKnife.bind(this, view);
    }

    @Override
    public void onViewCreated() {

    }

    /**
     * A fresh map is built on each call, and only the title is sent, under the strategyName label.
     */
    void trackStrategyEvent(String event,  String title){
        Map<String, String> actionProperties = new HashMap<>();
        actionProperties.put(strategyName, title);
        PageTracker.trackEvent(context, event, null, actionProperties);

    }
    @Override
    public void bindItem(final Post item, int position) {
        // A null item leaves the card as previously bound.
        if(item != null){
            String post_url = item.getCover_image_url();
            boolean show_words = item.isShow_words();
            // Color.argb(60,0,0,0) is black at alpha 60 of 255, about 24% opacity, so the cover
            // appears darker.
            bg_img.setColorFilter(Color.argb(60,0,0,0));
            ImageLoader.loadImage(bg_img, post_url);
            content.setOnClickListener(view -> onStrategyClick(item, view));

            // Count and selected state are reset from the Post on every bind, so a reused view
            // shows this post's values.
            postItemFavouriteCounterView.setCount(item.getLikes_count());
            postItemFavouriteCounterView.setSelected(item.isLiked());
            postItemFavouriteCounterView.setOnClickListener(view -> onCollectClick(item, view));

            // The block is hidden first, so a post without show_words never keeps a block made
            // visible by an earlier binding.
            content_rl.setVisibility(View.GONE);
            if(show_words){
                content_rl.setVisibility(View.VISIBLE);
                String channel_icon_url = item.getChannel_icon();
                String post_title = item.getTitle();
                ImageLoader.loadImage(channel_icon_img, channel_icon_url);
                title_txt.setText(post_title);
                // When the channel title counts as empty for CollectionUtil, the sub-title becomes
                // INVISIBLE and keeps its space. Otherwise it is shown in brackets, e.g. "Food"
                // shows as "[Food]".
                if(CollectionUtil.isEmpty(item.getChannel_title())){
                    short_title_txt.setVisibility(View.INVISIBLE);
                }else{
                    short_title_txt.setVisibility(View.VISIBLE);
                    String sub_title = "["+item.getChannel_title()+"]";
                    short_title_txt.setText(sub_title);
                }
            }
        }
    }

    final void onStrategyClick (Post post, View view) {
        HashMap<String, Object>prop=new HashMap<>();
        prop.put("攻略ID",post.getId());
        prop.put("攻略名称",post.getTitle());
        Analytics.logEvent("搜索点击攻略",prop);
        trackStrategyEvent(event_strategy,post.getTitle());
        Navigator.openPost(view.getContext(), post.getId());
    }

    /**
     * The new state is the inverse of the counter view's selected state, not of post.isLiked(), so
     * the view is the source of truth. For example, 10 likes with the counter unselected becomes
     * liked with 11. Pressed again, it becomes unliked with 10.
     */
    void onCollectClick (Post post,View v) {
        if (ConfigStore.getInstance(v.getContext()).isLoggedIn()) {
            post.setLiked(!postItemFavouriteCounterView.isSelected());
            post.setLikes_count(post.getLikes_count() + (post.isLiked() ? 1 : -1));
            postItemFavouriteCounterView.setCount(post.getLikes_count());
            postItemFavouriteCounterView.setSelected(post.isLiked());
            postItemFavouriteCounterView.playAnimation();

            // After the setSelected call above, the selected state equals post.isLiked(). So
            // liking tracks the collect event and unliking tracks the cancel event.
            if(postItemFavouriteCounterView.isSelected()){
                trackStrategyEvent(event_collect_strategy,post.getTitle());
            }else{
                trackStrategyEvent(event_cancle_collect_strategy,post.getTitle());
            }
            // Posted after the local update and tracking, with the post's new liked state.
            EventBus.getDefault().post(new FavState(post.isLiked(), post.getId()));
        } else {
            Navigator.openLogin(v.getContext());
        }
    }
}
