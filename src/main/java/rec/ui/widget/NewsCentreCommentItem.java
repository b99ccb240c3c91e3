/*
 * Row renderer for a comment notification. attachView binds the views through ButterKnife and
 * caches the context, and bindItem fills nickname, time, avatar, type icon and two comment texts
 * from a NewsCentreCommentBean. bindItem also stores the row position, which a tap on the top or
 * bottom area posts in a CommentInfo to the default EventBus. attachView must therefore run before
 * bindItem, and bindItem before any click.
 */
package rec.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;

import rec.event.CommentInfo;
import rec.model.bean.NewsCentreCommentBean;
import rec.model.bean.SimplifyCommentBean;
import rec.ui.base.holder.ItemCallback;
import rec.ui.view.CircleImageView;
import rec.util.ImageLoader;
import rec.util.PageTracker;

public class NewsCentreCommentItem implements ItemCallback<NewsCentreCommentBean> {
    private static final String TAG = NewsCentreCommentItem.class.getSimpleName();
    @Bind(R.id.news_centre_comment_top_rl)
    RelativeLayout topView;
    @Bind(R.id.news_centre_comment_bottom_rl)
    RelativeLayout bottomView;
    @Bind(R.id.news_centre_comment_avatar)
    CircleImageView avatar;
    @Bind(R.id.news_centre_comment_nickname_txt)
    TextView name_txt;
    @Bind(R.id.news_centre_comment_created_time_txt)
    TextView creat_tiem_txt;
    @Bind(R.id.news_centre_comment_repylay_me_comment_txt)
    TextView content_txt;
    @Bind(R.id.news_centre_comment_me_comment_txt)
    TextView replay_content_txt;
    /**
     * Cached in attachView for the tracking calls in onClick.
     */
    Context context;
    @Bind(R.id.iv_type)
    ImageView ivType;

    /**
     * Position from the latest bindItem, sent with every click event.
     */
    int position;

    @Override
    public int getLayoutResId() {
        return R.layout.item_news_centre_comment;
    }

    @Override
    public void attachView(View view) {
        ButterKnife.bind(this, view);
        context = view.getContext();
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void bindItem(NewsCentreCommentBean item, int pos) {
        // A null item leaves every view showing whatever the previous bind set.
        if (item != null) {

            position = pos;

            name_txt.setText(item.getNickname());
            creat_tiem_txt.setText(item.getCreated_at());
            ImageLoader.displayImage(avatar, item.getAvatar_url());

            SimplifyCommentBean comment = item.getComment();//评论
            SimplifyCommentBean replied_comment = item.getReplied_comment();//回复

            // The constant is on the left so a null type simply fails the test; only these two
            // types get the favourite-list icon, and everything else gets the message icon.
            if ("FAV_LIST_COMMENTED".equals(item.getType()) || "FAV_LIST_REPLY".equals(item.getType())) {
                ivType.setImageResource(R.mipmap.icon_fav_comment_msg);
            } else {
                ivType.setImageResource(R.mipmap.icon_message);
            }

            // When comment or replied_comment is null, that text view is cleared.
            if (comment != null) {
                content_txt.setText(comment.getContent());
            } else {
                content_txt.setText("");
            }
            if (replied_comment != null) {
                replay_content_txt.setText(replied_comment.getContent());
            } else {
                replay_content_txt.setText("");
            }
        }
    }

    @OnClick({R.id.news_centre_comment_top_rl,
            R.id.news_centre_comment_bottom_rl})
    void onClick(View view) {
        // The top area posts CommentInfo with 1 as its second argument and the bottom area with 0,
        // each after logging its own tracking label; any other id does nothing.
        switch (view.getId()) {
            case R.id.news_centre_comment_top_rl:
                PageTracker.trackEvent(context,"消息_点击评论",null,null);
                EventBus.getDefault().post(new CommentInfo(position, 1));
                break;
            case R.id.news_centre_comment_bottom_rl:
                PageTracker.trackEvent(context,"消息_点击跳转",null,null);
                EventBus.getDefault().post(new CommentInfo(position, 0));
                break;
            default:
                break;
        }
    }
}
