/*
 * Shows one post as a card with a cover image, an optional title and a like counter, and handles
 * taps on the cover and the counter. bindPost must run before any tap, since both click paths read
 * the bound post. Tapping the counter while logged in flips the like state and count at once, then
 * sends an add or delete request. Its FavouriteCallback snapshots the post and the new state so a
 * failure can undo the change, while a success leaves it in place. Logged-out users are sent to
 * login instead.
 */
package com.evsato.android.module.search.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsato.android.application.router.Router;
import com.evsato.android.app.ConfigStore;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.Post;
import com.evsato.android.module.function.network.request.PostsRequest;

import me.mglife.android.R;

import rec.helper.login.Navigator;
import com.evsato.android.module.function.view.PostItemFavouriteCounterView;
import rec.util.ImageLoader;

import retrofit.client.Response;

public class PostItemView extends RelativeLayout implements View.OnClickListener {

    private ImageView coverView;
    private PostItemFavouriteCounterView favouriteView;
    private TextView titleView;
    private View markNewView;

    private Post post;

    public PostItemView(Context context) {
        super(context);
        initViews();
        bindListeners();
    }

    private void initViews() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.item_post_item_view, this, true);
        coverView = (ImageView) this.findViewById(R.id.cover);
        favouriteView = (PostItemFavouriteCounterView) this.findViewById(R.id.favourite);
        titleView = (TextView) this.findViewById(com.evsato.android.module.R.id.title);
        markNewView = this.findViewById(R.id.mark_new);
    }

    private void bindListeners() {
        favouriteView.setOnClickListener(this);
        coverView.setOnClickListener(this);
    }

    /**
     * columnIdx is not read here; the view can be rebound to a different post, which the callback
     * checks for later.
     */
    public void bindPost(Post post, int columnIdx) {
        this.post = post;
        favouriteView.setCount(post.getLikes_count());
        favouriteView.setSelected(post.isLiked());
        if (post.showTitle()) {
            titleView.setText(post.getTitle());
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
        ImageLoader.loadImage(coverView, post.getCover_image_url());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cover:
                Navigator.openPost(v.getContext(), post.getId());
                break;
            case R.id.favourite:
                if (ConfigStore.getInstance(this.getContext()).isLoggedIn()) {
                    // The new state is the inverse of the counter's selected flag; for example,
                    // not liked with 10 likes becomes liked with 11.
                    this.post.setLiked(!favouriteView.isSelected());
                    post.setLikes_count(post.getLikes_count() + (post.isLiked() ? 1 : -1));
                    favouriteView.setCount(post.getLikes_count());
                    favouriteView.setSelected(post.isLiked());
                    if (post.isLiked()) {
                        // The callback is built after the toggle, so it records the new liked
                        // state as the one to undo.
                        ServiceFactory.createService(this.getContext(), PostsRequest.class).addFavourite(post.getId(), new FavouriteCallback(getContext()));
                    } else {
                        ServiceFactory.createService(this.getContext(), PostsRequest.class).deleteFavourite(post.getId(), new FavouriteCallback(getContext()));
                    }
                } else {
                    Router.login(getContext());
                }
                break;
        }
    }

    private class FavouriteCallback extends ApiCallback {
        /**
         * Captured when the callback is created; the post field may point to another post by the
         * time the response arrives.
         */
        private final Post target = post;
        private final boolean liked = post.isLiked();

        @Override
        public void onSuccess(Object result, Response response) {
            handleResponse((ApiObject) result, response);
        }

        protected FavouriteCallback(Context context) {
            super(context);
        }

        @Override
        public void onFailure(RequestError error) {
            // Rolls back the toggled local state and count, then prints the stack trace.
            if (target.isLiked() == liked) {
                // Undo only if no later tap has already changed the state; for example, a failed
                // like (liked true, count 11) reverts to false and 10.
                target.setLiked(!liked);
                target.setLikes_count(target.getLikes_count() + (liked ? -1 : 1));
                // Refresh the counter only if this view still shows the same post instance.
                if (target == post) {
                    favouriteView.setCount(target.getLikes_count());
                    favouriteView.setSelected(target.isLiked());
                }
            }
            if (error.getCause() != null) {
                error.getCause().printStackTrace();
            }
        }

        /**
         * Nothing to do on success, since the local state was already updated before the request.
         */
        public void handleResponse(ApiObject object, Response response) {

        }
    }

}
