/*
 * A list row for one comment. It inflates its layout and shows either the comment's content or a
 * "removed" placeholder, depending on the comment. Taps on the row or its content go to the
 * listener's onContentClick, and taps on the like button go to onLikeClick. A long press on the
 * row posts a CommentRef event on the default EventBus with code 0 for the logged-in user's own
 * comment and 1 for anyone else's, or opens login when no user is stored. bindComment must be
 * called before clicks carry a comment, since the listener otherwise receives null.
 */
package com.evsato.android.module.function.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.component.util.StringUtil;
import com.evsato.android.module.function.network.bean.Comment;
import com.evsato.android.module.function.network.bean.User;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;

import rec.event.CommentRef;
import rec.helper.login.Navigator;
import rec.util.ImageLoader;

/**
 * 评论项视图
 */
public class PostCommentItemView extends FrameLayout implements View.OnClickListener {
    public static final String TAG = PostCommentItemView.class.getSimpleName();
    /**
     * Both callbacks receive the currently bound comment, which is null if nothing has been bound
     * yet.
     */
    public static interface PostCommentItemListener {
        void onLikeClick(Comment comment);

        void onContentClick(Comment comment);

    }


    private View container;

    private ImageView avatarView;
    private TextView nicknameView;
    private TextView contentView;
    private TextView createdAtView;

    private TextView likeButton;

    private View bottomLineView;

    private Comment comment;

    private PostCommentItemListener listener;

    public PostCommentItemView(Context context) {
        this(context, null);
    }

    public PostCommentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostCommentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initViews must run before bindListeners, because the listeners are attached to the views
        // it looks up.
        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        inflate(getContext(), R.layout.item_post_comment_item_view, this);

        container = findViewById(R.id.container);
        avatarView = (ImageView) findViewById(R.id.avatar);
        nicknameView = (TextView) findViewById(R.id.nickname);
        contentView = (TextView) findViewById(R.id.content);
        createdAtView = (TextView) findViewById(R.id.created_at);

        likeButton = (TextView) findViewById(R.id.tv_like_button);

        bottomLineView = findViewById(R.id.bottom_line);

        // INVISIBLE keeps the button's space in the layout. bindComment sets its text and
        // selection but never makes it visible.
        likeButton.setVisibility(INVISIBLE);

    }

    private void initData() {
    }

    private void bindListeners() {
        container.setOnClickListener(this);
        // The outer container and the content container both lead to onContentClick.
        findViewById(R.id.container_content).setOnClickListener(this);
        container.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no comment bound, the long press is consumed and nothing happens.
                if(comment != null) {
                    User user = comment.getUser();
                    User loginUser = ConfigStore.getInstance(container.getContext()).getUserInfo();
                    if(loginUser == null) {
                        Navigator.openLogin(container.getContext());
                    } else if (user != null && loginUser != null) {

                        // Ids are compared with equals, so the user objects must carry matching
                        // ids, not be the same instance.
                        if(user.getId().equals(loginUser.getId()) ) {
                            //用户本人操作
                            EventBus.getDefault().post(new CommentRef(0, comment.getId()));
                        } else {
                            //非用户本人操作
                            EventBus.getDefault().post(new CommentRef(1, comment.getId()));

                        }
                    }
                }

                // Returning true consumes the long press, so a click is not also fired.
                return true;
            }
        });

        likeButton.setOnClickListener(this);
    }

    public void bindComment(Comment comment) {
        this.comment = comment;

        // Asks the parent not to intercept this gesture's touches. It only applies when the row
        // already has a parent at bind time.
        if(getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        // For a removed comment only the containers are switched. The hidden text and avatar views
        // keep values from any earlier bind.
        if (!comment.isRemoved()) {
            findViewById(R.id.container_content).setVisibility(VISIBLE);
            findViewById(R.id.container_removed).setVisibility(GONE);

            nicknameView.setText(comment.getUser().getNickname());

            // created_at is in seconds. Multiplying by 1000L keeps the result a long; a value like
            // 1,500,000,000 times 1000 would overflow an int. The result is a relative time with
            // minute resolution, falling back to a date beyond a week.
            createdAtView.setText(DateUtils.getRelativeDateTimeString(
                    getContext(),
                    comment.getCreated_at() * 1000L,
                    DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.WEEK_IN_MILLIS,
                    0));

            // With an empty URL no load is made, so the avatar view keeps whatever image it
            // already had.
            if (!TextUtils.isEmpty(comment.getUser().getAvatarUrl())) {
                ImageLoader.load(avatarView, comment.getUser().getAvatarUrl());
            }

            if (comment.getReplied_user() != null) {
                // For a reply, the formatted reply-to text with the replied user's nickname is
                // placed in front of the content.
                String prefix = getResources().getString(
                        R.string.post_comment_text_reply_to,
                        comment.getReplied_user().getNickname()
                );
                SpannableString replyPrefix = new SpannableString(prefix + comment.getContent());
                contentView.setText(replyPrefix);
            } else {
                contentView.setText(comment.getContent());
            }
            // Zero likes show no number; other counts are formatted by StringUtil.formatCount.
            likeButton.setText(comment.getLikes_count() == 0 ? "" : StringUtil.formatCount(comment.getLikes_count()));
            likeButton.setSelected(comment.isLike());
        } else {
            findViewById(R.id.container_removed).setVisibility(VISIBLE);
            findViewById(R.id.container_content).setVisibility(GONE);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setBottomLineVisibility(int v) {
        bottomLineView.setVisibility(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container_content:
            case R.id.container:
                // Without a listener, clicks are ignored.
                if (listener != null) {
                    listener.onContentClick(comment);
                }
                break;

            case R.id.tv_like_button:
                if (listener != null) {
                    listener.onLikeClick(comment);
                }

                break;
        }
    }


    public void setPostCommentItemListener(PostCommentItemListener listener) {
        this.listener = listener;
    }

}
