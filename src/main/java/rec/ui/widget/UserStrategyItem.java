/*
 * Shows one Post as a list row with a cover image and a title, and opens that post when the row is
 * tapped. attachView must run before bindItem, because it binds the views through ButterKnife and
 * saves the context. bindItem must run before any tap, since onClick reads the stored post.
 */
package rec.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evsato.android.module.function.network.bean.Post;

import me.mglife.android.R;

import rec.helper.login.Navigator;
import rec.ui.base.holder.ItemCallback;
import rec.util.ImageLoader;
import rec.util.PageTracker;

public class UserStrategyItem implements ItemCallback<Post> {

    @Bind(R.id.cover)ImageView mImageView;
    @Bind(R.id.caption)TextView mCaptionView;
    @BindString(R.string.td_me_event_strategy)String event_strategy;
    Post post;
    Context context;


    @Override
    public int getLayoutResId() {
        return R.layout.list_item_article_favourited_view;
    }

    @Override
    public void attachView(View itemView) {
        ButterKnife.bind(this,itemView);
        this.context = itemView.getContext();
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void bindItem(Post item, int position) {
        // Keeps the post so a later tap opens the one most recently bound to this row.
        this.post = item;
        ImageLoader.displayImage(mImageView, item.getShareImageUrl());
        mCaptionView.setText(item.getTitle());

    }

    /**
     * Records the tracking event before navigating; both use the context saved in attachView.
     */
    @OnClick(R.id.user_strategy_rl)void onClick(){
        trackEvent(event_strategy);
        Navigator.openPost(context,post.getId());
    }
    void trackEvent(String event){
        PageTracker.trackEvent(context,event,null,null);
    }

}
