/*
 * Fills one comment row of a post with the avatar, nickname, relative time and content, and turns
 * taps and long presses into CommentRef events on the default EventBus. When ConfigStore has no
 * stored user, the row opens login instead of posting an event. attachView keeps the context and
 * bindItem stores the comment and position, and both click handlers read these fields. A long
 * press posts type 0 or 1 depending on whether the user ids match. A tap posts type 2. Each event
 * carries the bound position.
 */
package rec.ui.widget.comment;

import android.content.Context;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.module.function.network.bean.Comment;
import com.evsato.android.module.function.network.bean.User;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;

import rec.event.CommentRef;
import rec.helper.login.Navigator;
import rec.ui.base.holder.ItemCallback;
import rec.ui.view.CircleImageView;
import rec.util.ImageLoader;

public class PostCommentListItem implements ItemCallback<Comment> {

    @Bind(R.id.avatar)
    CircleImageView avatar;
    @Bind(R.id.nickname_txt)
    TextView name_txt;
    @Bind(R.id.created_time_txt)
    TextView creat_tiem_txt;
    @Bind(R.id.comment_content_txt)
    TextView content_txt;
    Context context;
    Comment comment;
    int position;

    @Override
    public int getLayoutResId() {
        return R.layout.item_post_comment_list;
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
    public void bindItem(Comment comment, int position) {
        // A null comment changes nothing, so a reused row keeps the views, comment and position
        // from its previous binding.
        if (comment != null) {
            this.comment = comment;
            this.position = position;
            // Without a user, the name and avatar are cleared.
            if (comment.getUser() != null) {
                name_txt.setText(comment.getUser().getNickname());
                ImageLoader.display(avatar, comment.getUser().getAvatarUrl());
            } else {
                name_txt.setText(null);
                avatar.setImageDrawable(null);
            }
            // Because of the L suffix the product is a long, so seconds become milliseconds
            // without int overflow; for example, 120 seconds gives 120000 ms.
            creat_tiem_txt.setText(DateUtils.getRelativeDateTimeString(context,
                    comment.getCreated_at() * 1000L, DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0));
            if (comment.getReplied_user() != null) {
                // A reply gets the formatted prefix naming the replied user, joined in front of
                // the content as one string.
                String reply_to = context.getResources().getString(R.string.comment_list_reply_to, comment
                        .getReplied_user().getNickname());
                SpannableString spannableString = new SpannableString(reply_to + comment.getContent());
                content_txt.setText(spannableString);
            } else {
                content_txt.setText(comment.getContent());
            }
        }
    }

    @OnLongClick(R.id.post_comment_item_cv)
    boolean onLongClick() {
        if (comment != null) {
            User user = comment.getUser();
            User me = ConfigStore.getInstance(context).getUserInfo();
            // With no stored user, the long press only opens login. With one, no event is posted
            // if the comment carries no user.
            if (null == me) {
                Navigator.openLogin(context);
            } else {
                if (user != null && me != null) {
                    if (user.getId().equals(me.getId())) { // 点击的是自己的评论
                        EventBus.getDefault().post(new CommentRef(0, position));
                    } else { // 点击的是别人的评论
                        EventBus.getDefault().post(new CommentRef(1, position));
                    }
                }
            }
        }
        // Returning true consumes the long press, so lifting the finger does not also run
        // onClick.
        return true;
    }

    @OnClick(R.id.post_comment_item_cv)
    void onClick(){
        if (null == ConfigStore.getInstance(context).getUserInfo()) {
            Navigator.openLogin(context);
        } else {
            // A tap does not check for a bound comment. It posts whatever position is stored,
            // which is 0 if bindItem has never set it.
            EventBus.getDefault().post(new CommentRef(2, position));

        }
    }
}
