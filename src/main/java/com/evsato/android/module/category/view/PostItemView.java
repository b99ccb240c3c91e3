/*
 * Shows one post card: a cover image with a dark overlay, a like counter, and optionally a title
 * block with a channel icon and name. Tapping the cover logs an event and opens the post. Tapping
 * the counter while logged in flips the like state locally at once and then sends an add or delete
 * request; tapping it while logged out goes to login. Each request gets a FavouriteCallback that
 * captures the post current at that moment, so a failure can undo its own toggle even after the
 * view has been rebound to another post.
 */
package com.evsato.android.module.category.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.app.Message2;
import com.evsato.android.application.router.Router;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.request.PostsRequest;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;

import rec.helper.login.Navigator;
import rec.model.bean.home.Post;
import com.evsato.android.module.function.view.PostItemFavouriteCounterView;
import rec.util.Analytics;
import rec.util.CollectionUtil;
import rec.util.ImageLoader;
import rec.util.PageTracker;

import retrofit.client.Response;

public class PostItemView extends RelativeLayout implements View.OnClickListener {
    private Post post;
    private ImageView cover;
    private PostItemFavouriteCounterView favourite;
    private TextView title;
    private View markNew,headPaddingView;

    private RelativeLayout contentLayout;
    private TextView titleView;
    private TextView subTitleView;
    private ImageView flagIcon;

    public PostItemView(Context context) {
        super(context);
        initViews();
        bindClicks();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_post_item_view, this, true);

        cover = (ImageView) findViewById(R.id.cover);
        favourite = (PostItemFavouriteCounterView) findViewById(R.id.favourite);

        title = (TextView) findViewById(com.evsato.android.module.R.id.title);
        markNew = findViewById(R.id.mark_new);

        headPaddingView = findViewById(R.id.head_padding_view);

        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        titleView = (TextView) findViewById(R.id.tv_title);
        subTitleView = (TextView) findViewById(R.id.tv_subTitle);
        flagIcon = (ImageView) findViewById(R.id.iv_flag);
    }

    private void bindClicks() {
        favourite.setOnClickListener(this);
        cover.setOnClickListener(this);
    }

    /**
     * Set by the owner before any clicks; it goes out as a property of every tracked event here.
     */
    private String topicName;
    public void setTopicName(String topicName){
        this.topicName = topicName;
    }

    public void bindPost(Post post,int position) {
        this.post = post;

        // Only the first position gets the head padding, and the else branch resets the padding
        // when the view is reused.
        if(position == 0){
            headPaddingView.setVisibility(View.VISIBLE);
        }else {
            headPaddingView.setVisibility(View.GONE);
        }

        favourite.setCount(post.getLikes_count());
        favourite.setSelected(post.isLiked());

        // When show_words is false, the title block is hidden and its texts keep whatever an
        // earlier bind left in them.
        contentLayout.setVisibility(post.isShow_words() ? View.VISIBLE : View.GONE);
        if(post.isShow_words()){
            titleView.setText(post.getTitle());

            ImageLoader.display(flagIcon,post.getChannel_icon());

            // An empty channel title hides the text with INVISIBLE rather than GONE, so the block
            // keeps its layout size.
            if(CollectionUtil.isEmpty(post.getChannel_title())){
                subTitleView.setVisibility(View.INVISIBLE);
            }else {
                subTitleView.setVisibility(View.VISIBLE);
                subTitleView.setText("[ "+post.getChannel_title()+" ]");
            }
        }

        // 设置透明遮罩
        cover.setColorFilter(Color.argb(60, 0, 0, 0));

        ImageLoader.display(cover, post.getCover_image_url());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.favourite:
                Map<String,String> properties = new HashMap<>();
                properties.put("专题名称",topicName);
                properties.put("攻略名称",post.getTitle());

                ConfigStore mConfigStore = ConfigStore.getInstance(getContext());
                if (mConfigStore.isLoggedIn()) {
                    // The new state comes from the counter's selected flag, not from post, and the
                    // count then moves one step in that direction: 10 likes while unselected
                    // becomes liked with 11.
                    post.setLiked(!favourite.isSelected());
                    post.setLikes_count(post.getLikes_count()+ (post.isLiked()?1:-1));
                    favourite.setCount(post.getLikes_count());
                    favourite.setSelected(post.isLiked());
                    favourite.playAnimation();

                    if(post.isLiked()){
                        PageTracker.trackEvent(getContext(), "专题_收藏攻略",null,properties);
                        PostsRequest commentRequest = ServiceFactory.createService(getContext(), PostsRequest.class);
                        // The callback is built after the toggle, so it records the state this
                        // request is meant to set.
                        commentRequest.addFavourite(post.getId(), new FavouriteCallback(getContext(), post.isLiked()));
                    }else {
                        PageTracker.trackEvent(getContext(), "专题_取消收藏攻略",null,properties);
                        PostsRequest commentRequest = ServiceFactory.createService(getContext(), PostsRequest.class);
                        commentRequest.deleteFavourite(post.getId(), new FavouriteCallback(getContext(), post.isLiked()));
                    }
                } else {
                    Router.login(getContext());
                }
                break;
            case R.id.cover:

                Map<String,String> properties2 = new HashMap<>();
                properties2.put("专题名称",topicName);
                properties2.put("攻略名称",post.getTitle());
                PageTracker.trackEvent(getContext(), "专题_点击攻略",null,properties2);
                Navigator.openPost(v.getContext(), post.getId());
                break;
        }
    }

    /**
     * Reports the result of one add or delete request. onFailure prints the cause and undoes the
     * local toggle if it is still in place.
     */
    private class FavouriteCallback extends ApiCallback {
        /**
         * The state this request asked for; onFailure compares it with the post to see whether the
         * toggle still stands.
         */
        boolean liked = true;
        /**
         * Captures the view's post when the callback is created, and that post may no longer be
         * the one shown when the response arrives.
         */
        private final Post target = post;

        @Override
        public void onSuccess(Object obj, Response response) {
            onFavouriteSuccess((ApiObject) obj, response);
        }

        protected FavouriteCallback(Context context, boolean liked) {
            super(context);
            this.liked = liked;
        }

        @Override
        public void onFailure(RequestError error) {
            if (error.getCause() != null) {
                error.getCause().printStackTrace();
            }
            // Undoes the change only if the post still holds the requested state; for example,
            // liked true with 11 likes goes back to unliked with 10. The counter is redrawn only
            // if this view still shows that post.
            if (target.isLiked() == liked) {
                target.setLiked(!liked);
                target.setLikes_count(target.getLikes_count() + (liked ? -1 : 1));
                if (post == target) {
                    favourite.setCount(target.getLikes_count());
                    favourite.setSelected(target.isLiked());
                }
            }
        }

        public void onFavouriteSuccess(ApiObject obj, Response response) {
            // Posts a Message2 with code 13 on the default EventBus after every successful add or
            // delete; only an add is also logged to Analytics.
            EventBus.getDefault().post(new Message2(13));

            if(liked) {
                HashMap<String, Object> attributes = new HashMap<>();
                attributes.put("页面类别", "首页列表");
                Analytics.logEvent("收藏", attributes);
            }
        }
    }
}
