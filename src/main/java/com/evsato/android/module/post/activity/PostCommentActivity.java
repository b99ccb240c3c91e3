/*
 * Lists the comments of one post and lets the user add a comment or reply to one. The post id
 * comes from the id query parameter of the intent's data URI and feeds a CommentListFragment.
 * initListeners needs both the fragment and the comment panel, so it runs after initView and
 * initFragment. Focusing the bottom input field or tapping a comment's content opens a
 * CommentWritePopup whose callback sends the request.
 */
package com.evsato.android.module.post.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evsato.android.application.TitleBaseActivity;
import com.evsato.android.component.view.task.DelayedProgressDialog;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.Comment;
import com.evsato.android.module.function.network.request.PostsRequest;
import com.evsato.android.module.function.view.CommentInputPopup;
import com.evsato.android.module.function.view.PostCommentItemView;
import com.evsato.android.module.post.fragment.CommentListFragment;
import com.evsato.android.module.post.view.CommentWritePopup;

import me.mglife.android.R;

public class PostCommentActivity extends TitleBaseActivity {

    private DelayedProgressDialog loadingDialog;
    private CommentListFragment commentFragment;

    String postId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readPostId(getIntent().getData());
        initView();
        initFragment();
        initListeners();
    }

    private View commentPanel;

    private void readPostId(Uri uri) {
        // Needs the intent to carry a data URI; a URI without an id parameter yields a null
        // postId.
        postId = uri.getQueryParameter("id");
    }

    @Override
    public void onBackTextCreated(TextView v) {
        if (v != null) {
            v.setText("攻略详情");
        }
    }

    private void initView() {
        setContentView(R.layout.activity_post_comment);
        commentPanel = findViewById(R.id.comment_panel);
    }

    private void initFragment() {
        getTitleBar().setTitle("评论");
        commentFragment = CommentListFragment.newInstance(postId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, commentFragment);
        transaction.commit();
    }

    private void initListeners() {
        // The field only opens the popup: gaining focus shows the write dialog instead of taking
        // text in place.
        commentPanel.findViewById(R.id.edit_comment_content).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showCommentDialog();
                }
            }
        });

        // Tapping a comment body opens a reply to that comment.
        commentFragment.setItemListener(new PostCommentItemView.PostCommentItemListener() {
            @Override
            public void onLikeClick(Comment comment) {

            }

            @Override
            public void onContentClick(Comment comment) {
                showReplyDialog(comment);
            }
        });
    }

    private DelayedProgressDialog getLoadingDialog() {
        // Built on first use and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new DelayedProgressDialog(getBaseActivity(),
                    R.string.post_comment_dialog_doing_tip, 300L, 500L);
        }
        return loadingDialog;
    }

    /**
     * Replies go to the post named by the comment itself, with the comment id sent as the parent,
     * and the popup text starts with a reply-to line.
     */
    private void showReplyDialog(final Comment comment) {
        CommentWritePopup.create(this, new CommentDialogCallback() {

            @Override
            public String getCommentPrefix() {
                // The prefix string resource is filled with the replied comment's author nickname.
                return getString(R.string.comment_editor_text_reply_to,
                        comment.getUser().getNickname());
            }

            @Override
            public void submitComment(String content, CommentInputPopup.CommentPostCallback callback) {
                // Both popups set the same flag on the post callback before sending.
                callback.setFlag(1);
                // When the comment has no post id, no request is sent.
                if (!TextUtils.isEmpty(comment.getPost_id())) {
                    ServiceFactory.createService(getBaseActivity(), PostsRequest.class)
                            .requestSendComment(comment.getPost_id(), content, comment.getId(), callback);
                }
            }
        }).showWithKeyboard();
    }

    /**
     * A top-level comment: no prefix, and the request uses the post id read from the intent.
     */
    final void showCommentDialog() {
        CommentWritePopup.create(this, new CommentDialogCallback() {
            @Override
            public String getCommentPrefix() {
                return null;
            }

            @Override
            public void submitComment(String content, CommentInputPopup.CommentPostCallback callback) {
                callback.setFlag(1);
                ServiceFactory.createService(getBaseActivity(), PostsRequest.class)
                        .requestSendComment(postId, content, callback);
            }
        }).showWithKeyboard();
    }

    /**
     * Shared by both popups. A successful post refreshes the list quietly. onPopupShown hides
     * the bottom panel and onDismiss shows it again.
     */
    abstract class CommentDialogCallback extends CommentWritePopup.CommentPopupDismissListener {

        @Override
        public void onCommentPosted() {
            commentFragment.refreshQuietly();
        }

        @Override
        protected void onPopupShown() {
            // INVISIBLE keeps the panel's space in the layout, where GONE would give it up.
            commentPanel.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onDismiss() {
            commentPanel.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCommentDismissed() {

        }
    }

}
