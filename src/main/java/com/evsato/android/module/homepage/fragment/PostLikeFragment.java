/*
 * Shows the posts the user has liked in a paged RecyclerView, with an empty-state view when
 * nothing is loaded. Refresh and load-more both call getUserPostLikes with page parameters built
 * from the shared PageState, and PostLikeCallback passes the rows and has-more flag to the list
 * framework's PtrListCallback. Tapping a row logs an event and opens the post whose id is stored
 * in the row's tag. EventBus messages, handled on the main thread, reload the list or switch the
 * empty view between an empty-list tip and a login prompt. The fragment registers on the bus in
 * onCreate and unregisters in onDestroy.
 */
package com.evsato.android.module.homepage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.app.Message2;
import com.evsato.android.application.router.Router;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.Post;
import com.evsato.android.module.function.network.bean.Posts;
import com.evsato.android.module.function.network.request.UserInfoRequest;
import com.evsato.android.module.function.params.PagingParams;
import com.evsato.android.module.function.ptrlist.base.BaseDialogListFragment;
import com.evsato.android.module.homepage.view.ArticleFavouritedView;
import com.evsato.android.module.list.PageState;
import com.evsato.android.module.list.PtrRecyclerFragment;
import com.evsato.android.module.list.fragment.BaseListAdapter;
import com.evsato.android.module.list.fragment.ListData;
import com.evsato.android.module.list.fragment.PtrListCallback;
import com.evsato.android.module.list.fragment.PtrListFragment.DefaultListAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rec.helper.login.Navigator;
import rec.ui.view.scrollablelayout.ScrollableHelper;
import rec.util.DensityUtil;
import rec.util.PageTracker;

import retrofit.client.Response;

public class PostLikeFragment extends BaseDialogListFragment<Post> implements View.OnClickListener, ScrollableHelper.ScrollableContainer {

    /**
     * Loaded by initTitles in onCreate and sent with each row click.
     */
    String createPostTitle ;

    /**
     * Set only by getNoContentView; null until the base class first asks for the empty view, which
     * is why the event handler checks before use.
     */
    private TextView noContentText;

    private ViewGroup noContentView3;

    public PostLikeFragment() {
        // Required empty public constructor
    }

    public static PostLikeFragment getInstance() {
        return new PostLikeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Titles are read before registering, so an event that triggers a click path already finds
        // the event name set.
        initTitles();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void showLoading() {

    }

    @Override
    protected void hideLoading() {

    }

    @Override
    public View getScrollableView() {
        return this.getRecyclerView();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Starts the first load as soon as the base views exist; there is no header to add first.
        autoRefresh();
    }

    @Override
    public void loadRefresh(PtrRecyclerFragment listFragment, PageState state, PtrListCallback<ListData<Post>> callback) {
        if (state != null) {
            // A refresh always restarts from the first page; a null state goes to buildPageParams
            // unchanged.
            state.reset();
        }
        ServiceFactory.createService(getActivity(), false, UserInfoRequest.class).getUserPostLikes(PagingParams.buildPageParams(state), new PostLikeCallback(getActivity(),
                callback));
    }

    @Override
    public void loadMore(PtrRecyclerFragment listFragment, PageState state, PtrListCallback<ListData<Post>> callback) {
        // The state is not reset here, so the request asks for the page the state currently holds.
        ServiceFactory.createService(getActivity(), false, UserInfoRequest.class).getUserPostLikes(PagingParams.buildPageParams(state), new PostLikeCallback(getActivity(),
                callback));
    }

    /**
     * Converts ApiCallback results into PtrListCallback dispatches; unlike the favorites callback
     * it starts no extra refresh when the list stays empty.
     */
    private class PostLikeCallback extends ApiCallback {
        private PtrListCallback<ListData<Post>> callback;

        protected PostLikeCallback(Context context, PtrListCallback<ListData<Post>> callback) {
            super(context);
            this.callback = callback;
        }

        @Override
        public void onFailure(RequestError error) {
            // With a null error, status stays 0 and the message empty, and those values are
            // dispatched as the failure.
            int status = 0;
            String message = "";
            if (error != null) {
                message = error.getMessage();
                status = error.getStatus();
            }
            // A 401 is dispatched as an empty successful page rather than as an error.
            if (status == 401) {
                callback.dispatch(ListData.of(new ArrayList<Post>()));
            } else {
                callback.dispatch(status, message);
            }
        }

        public void handlePostList(ApiObject<Posts> data, Response response) {
            Posts posts = data.getData();
            // A missing payload is treated as the last page with no rows.
            if (posts == null) {
                callback.getPtrPager().setHasMoreData(false);
                callback.dispatch(ListData.<Post>of(new ArrayList<Post>()));
            } else {
                // The has-more flag is set before dispatch, from the response's paging block.
                callback.getPtrPager().setHasMoreData(PagingParams.hasNextPage(posts.getPaging()));
                callback.dispatch(ListData.of(posts.getPosts()));
            }
        }

        @Override
        public void onSuccess(Object object, Response response) {
            // The cast assumes getUserPostLikes always delivers an ApiObject of Posts.
            handlePostList((ApiObject<Posts>) object, response);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, BaseListAdapter<Post> adapter) {
        // Each row is a new ArticleFavouritedView; viewType is not read.
        return new RecyclerView.ViewHolder(new ArticleFavouritedView(getActivity())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, BaseListAdapter<Post> adapter) {
        Post post = adapter.getItem(position);
        ArticleFavouritedView item = (ArticleFavouritedView) holder.itemView;
        // The fragment itself is the listener; the post is kept in the tag so onClick can find it
        // without a per-row listener.
        item.setOnClickListener(this);
        item.setTag(post);
        item.setData(post);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof ArticleFavouritedView) {
            // Reads back the post that onBindViewHolder stored in the tag of this view.
            Post post = (Post) v.getTag();
            trackEvent(createPostTitle);
            Navigator.openPost(v.getContext(), post.getId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Message2 msg) {
        if (msg != null) {
            switch (msg.getWhat()) {
                case 13:
                    refreshQuietly();
                    break;
                case 20:
                    if (noContentText != null) {
                        noContentText.setText(R.string.no_fav_post_content_tip);
                        noContentView3.setClickable(false);
                        noContentView3.setOnClickListener(null);
                    }
                    break;
                case 21:
                    if (noContentView3 != null) {
                        noContentText.setText(R.string.login_to_enjoy_more_functions);
                        noContentView3.setClickable(true);
                        noContentView3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Router.login(v.getContext());
                            }
                        });
                    }
                    refreshQuietly();
                    break;

            }

        }
    }

    /**
     * Clears the rows through DefaultListAdapter, so the adapter must be that type, then reloads
     * quietly.
     */
    public void resetList() {
        ((DefaultListAdapter) getListAdapter()).clearData();
        refreshQuietly();
    }

    @Override
    protected boolean canRefresh(PtrFrameLayout frame, View content, View header) {
        // Returning false turns off the pull gesture, so reloads come only from autoRefresh,
        // events or resetList.
        return false;
    }

    @Override
    public ViewGroup getNoContentView() {
        // A new view is inflated on every call and replaces both fields, so events affect only the
        // latest view.
        noContentView3 = (ViewGroup) View.inflate(getActivity(), R.layout.no_content, null);
        noContentText = (TextView) noContentView3.findViewById(R.id.no_content_text_view);
        ImageView imageView = (ImageView) noContentView3.findViewById(R.id.no_content_image_view);
        imageView.setImageResource(R.mipmap.icon_base_empty);
        // The text and click target follow the login state at build time; events 20 and 21 change
        // them later.
        if (!ConfigStore.getInstance(getActivity()).isLoggedIn()) {
            noContentText.setText(R.string.login_to_enjoy_more_functions);
            noContentView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.login(v.getContext());
                }
            });
        } else {
            noContentView3.setOnClickListener(null);
            noContentText.setText(R.string.no_fav_post_content_tip);
        }
        //设置点赞文章noContentView高度为屏幕高度的一半减去选择栏高度

        noContentView3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
               (DensityUtil.getScreenHeight(getActivity()) / 2 - (int)getResources().getDimension(R.dimen.main_select_bar_height) )));
        // The height set above is half the screen minus the select bar, for example 1920 / 2 - 150
        // = 810 px when that dimension is 150 px.
        return noContentView3;
    }
    //按第一个子项高度估算RecyclerView的总高度
    public int getRecyclerHeight() {
        // The count comes from the adapter while the height is taken from the first visible child,
        // so rows of different heights make the result only an estimate; for example 8 items with
        // a first child 200 px tall give 1600.
        int itemCount = this.getRecyclerView().getAdapter().getItemCount();
        View view = this.getRecyclerView().getChildAt(0);
        if (itemCount != 0 && view != null) {
            return itemCount * view.getHeight();
        }
        // Returns 0 when there are no items or no child has been laid out yet.
        return 0;
    }

    void initTitles(){
        // Needs the fragment attached for getResources, which holds when onCreate calls this.
        createPostTitle = getResources().getString(R.string.td_me_event_strategy);
    }

    void trackEvent(String title) {
        // Sends only the event name, with both extra arguments null.
        PageTracker.onEvent(getActivity(),title,null,null);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no event reaches the fragment during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
