/*
 * Renders one post card on the home page and handles its two taps. bindPost stores the Post and
 * the HomePresenter and fills the cover, the favourite counter, an optional title block and the
 * product strip. The click handlers read those stored references, so bindPost must run before any
 * tap. Tapping the favourite toggles the like locally, tracks it and asks the presenter to sync
 * it, or opens login when signed out. Tapping the cover tracks the tap and opens the post.
 */
package rec.ui.widget.home;

import com.evsato.android.module.function.view.PostItemFavouriteCounterView;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import com.evsato.android.app.ConfigStore;
import rec.helper.login.Navigator;
import rec.model.bean.home.Post;
import rec.presenter.HomePresenter;
import rec.util.Analytics;
import rec.util.CollectionUtil;
import rec.util.ImageLoader;
import rec.util.PageTracker;
import rec.util.StringUtil;

public class HomeItemPostView extends LinearLayout {

    @Bind(R.id.iv_content)
    ImageView ivContent;
    @Bind(R.id.favourite)
    PostItemFavouriteCounterView favourite;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_flag)
    ImageView ivFlag;
    @Bind(R.id.tv_subTitle)
    TextView tvSubTitle;
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;
    @Bind(R.id.rv_list)
    HomePostItemProductView rvList;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    /**
     * Assigned by reference in bindPost, so a like toggled here changes the same Post object the
     * caller holds.
     */
    private Post post;
    private HomePresenter presenter;
    @BindString(R.string.td_home_page_event_strategy) String event_strategy;
    @BindString(R.string.td_home_page_event_collecting_strategy) String event_collecting_strategy;
    @BindString(R.string.td_home_page_event_cancel_collecting_strategy) String event_cancel_collecting_strategy;
    @BindString(R.string.td_desc_strategy_name) String desc_strategy_name;
    /**
     * Label made of "f" plus the index, so 3 gives "f3". It is used for this view's events and
     * copied to the strip in bindPost.
     */
    String tabIndex;

    public HomeItemPostView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // With this as root, the layout's children attach to this LinearLayout and stack
        // vertically once the orientation is set.
        View view = View.inflate(getContext() , R.layout.item_home_post , this);
        ButterKnife.bind(this, view);
        setOrientation(VERTICAL);
    }

    public void setTabIndex(int index) {
        this.tabIndex = "f" + index;
    }

    public void bindPost(Post post, HomePresenter presenter){
        this.post = post;
        this.presenter = presenter;
        ImageLoader.load(ivContent , post.getCover_image_url());
        favourite.setCount(post.getLikes_count());
        favourite.setSelected(post.isLiked());
        // When show_words is false the title block is only hidden, and its title, flag and
        // subtitle keep values from any earlier bind.
        rlContent.setVisibility(post.isShow_words() ? VISIBLE: GONE);
        if (post.isShow_words()) {
            tvTitle.setText(post.getTitle());
            ImageLoader.load(ivFlag , post.getChannel_icon());
            if (CollectionUtil.isEmpty(post.getChannel_title())) {
                // INVISIBLE rather than GONE keeps the subtitle's space, so the block's layout
                // does not shift for a channel with no title.
                tvSubTitle.setVisibility(View.INVISIBLE);
            } else {
                tvSubTitle.setVisibility(VISIBLE);
                tvSubTitle.setText("[ " + post.getChannel_title() + " ]");
            }
        }
        rvList.setVisibility(CollectionUtil.isEmpty(post.getPost_items())? GONE : VISIBLE);
        // The label is copied now, so a later setTabIndex reaches the strip only at the next
        // bindPost.
        rvList.setTdLable(tabIndex);
        ivArrow.setVisibility(CollectionUtil.isEmpty(post.getPost_items()) ? GONE : VISIBLE);
        // setContent is called only when there are items. Otherwise the strip keeps its earlier
        // content but stays hidden.
        if (!CollectionUtil.isEmpty(post.getPost_items())) {
            rvList.setContent(post);
        }
    }

    @OnClick(R.id.favourite)
    void click(View view) {
        if (ConfigStore.getInstance(getContext()).isLoggedIn()) {
            // The new state is the inverse of the counter's selected flag. Both are set together
            // below, so they agree after each bind or tap. For example, count 10 and unselected
            // give liked true and count 11, and a second tap gives 10.
            post.setLiked(!favourite.isSelected());
            post.setLikes_count(post.getLikes_count() + (post.isLiked() ? 1 : -1));
            favourite.setCount(post.getLikes_count());
            favourite.setSelected(post.isLiked());
            favourite.playAnimation();
            HashMap<String, Object> map = new HashMap<>();
            map.put("攻略ID", post.getId());
            map.put("攻略名称", post.getTitle());
            if (post.isLiked()) {
                trackStrategyEvent(event_collecting_strategy, post.getTitle());
                Analytics.track("首页收藏攻略", map);
            } else {
                trackStrategyEvent(event_cancel_collecting_strategy, post.getTitle());
                Analytics.track("首页取消收藏攻略", map);
            }
            // The presenter call follows the local update, so the counter changes before the
            // request's result is known.
            presenter.loadHomeCollect(post.isLiked(), post.getId());
        } else {
            //进入登录界面
            Navigator.openLogin(getContext());
        }
    }

    @OnClick(R.id.iv_content)
    void clickItem() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("攻略ID", post.getId());
        map.put("攻略名称", post.getTitle());
        trackStrategyEvent(event_strategy, post.getTitle());
        Analytics.track("首页点击攻略", map);
        Navigator.openPost(getContext() , post.getId());
    }

    /**
     * An empty title sends a null map, so the event then carries no description key.
     */
    void trackStrategyEvent(String event, String title){
        Map<String, String> map = null;
        if (!StringUtil.isEmpty(title)) {
            map = new HashMap<>();
            map.put(desc_strategy_name, title);
        }
        PageTracker.trackEvent(getContext(), event, tabIndex, map);
    }
}
