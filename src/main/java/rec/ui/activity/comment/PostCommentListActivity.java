/*
 * Shows a list of comments for an id taken from the launching intent's "id" extra, or failing that
 * from the "id" query parameter of its data URI, and lets a logged-in user post, reply to, copy,
 * delete and vote on comments. Views and strings are bound into fields, the presenter is injected
 * and given this activity as its view, and the activity registers on the default EventBus. Row
 * actions arrive as CommentRef events carrying a type and a position; several types store that
 * position in selectedPosition, which replies, deletes and votes read later. Presenter results
 * come back through the CommentListView callbacks, which dismiss the loading dialog, show toasts
 * and update the adapter in place.
 */
package rec.ui.activity.comment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.module.function.network.bean.Comment;
import com.evsato.android.module.function.network.bean.User;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rec.event.CommentRef;
import rec.helper.login.Navigator;
import rec.helper.ui.DialogManager;
import rec.presenter.CommentListPresenter;
import rec.mvp.view.CommentListView;
import rec.ui.comment.PostCommentListAdapter;
import rec.ui.base.activity.BasePullRefreshPaginateActivity;
import rec.ui.view.decoration.DividerItemDecoration;
import rec.util.ClipboardUtils;
import rec.util.InputUtils;
import rec.util.StringUtil;
import rec.util.ToastUtil;

public class PostCommentListActivity extends BasePullRefreshPaginateActivity implements CommentListView<Comment> {

    @Bind(R.id.comment_list_root)
    RelativeLayout root;
    @Bind(R.id.comment_list_rv)
    RecyclerView mRecyclerView;

    @Bind(R.id.comment_list_editor_edt)
    EditText editor;
    @Bind(R.id.comment_list_srl)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindString(R.string.comment_list_title)
    String title;
    @BindString(R.string.comment_list_loading_dialog_hint)
    String loading_hint;
    @BindString(R.string.comment_list_delect_success)
    String delectSuccesStr;
    @BindString(R.string.comment_list_comment_failue)
    String commentFailue;

    public PostCommentListActivity() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_comment_list;
    }

    /**
     * Assigned by PostCommentListActivityInjector during initViews(Bundle); it stays null until
     * then.
     */
    CommentListPresenter presenter;
    PostCommentListAdapter adapter;

    /**
     * Created in initViews(Bundle) before any load or event can use it; it shows the loading
     * dialog and the per-row action dialog.
     */
    DialogManager dialogController;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Injection must run first, because the very next line calls the presenter, which is null
        // until the injector sets it.
        buildComponent(this).injectPostCommentList(this);

        // Registration on EventBus here is matched by the unregister in onDestroy; without it the
        // bus would keep a reference to the destroyed activity.
        presenter.setControllerView(this);
        //注册EventBus
        EventBus.getDefault().register(this);

        dialogController = new DialogManager(getSupportFragmentManager());
        initViews();
        readIntentAndLoad();
    }

    /**
     * The adapter and layout manager are attached before the base class's setupRecyclerView
     * receives the same RecyclerView.
     */
    void initViews() {
        setStatusBarColor();
        setupToolbar(title);
        initRecyclerView();
        setupRecyclerView(mRecyclerView);
        setupRefreshLayout(mSwipeRefreshLayout);
    }

    void initRecyclerView() {
        // The adapter starts empty; data arrives later through setCommentList.
        List<Comment> data = new ArrayList<>();
        adapter = new PostCommentListAdapter(data);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(
                ContextCompat.getDrawable(this, R.drawable.decoration_comment_list_item_line),
                false,
                false);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(itemDecoration);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public View getLoaingTargetView() {
        return mSwipeRefreshLayout;
    }

    /**
     * The extra takes priority; the URI is read only when the extra is absent and the intent
     * carries data.
     */
    void readIntentAndLoad() {
        targetId = getIntent().getStringExtra("id");
        if (targetId == null && getIntent().getData() != null) {
            // RouterPage.PostCommentList passes the id in the page URI, mglife:/page?type=PostCommentList&id=...
            targetId = getIntent().getData().getQueryParameter("id");
        }
        // If neither source gives an id, targetId stays null, loadData requests nothing, and
        // submitComment and submitReply do nothing.
        loadData();
    }

    /**
     * Id of the item whose comments are shown; it is passed to every presenter call that loads,
     * posts or deletes.
     */
    String targetId;
    User currentUser;//the logged-in user
    User replyToUser;//the user reply to

    /**
     * isRefreshing and networkError are fields inherited from the base activity, handed through so
     * the presenter knows which kind of load this is.
     */
    @Override
    public void loadData() {
        if (targetId != null) {
            presenter.loadComments(targetId, isRefreshing, networkError);
        }
    }

    /**
     * A refresh replaces the whole list with the new page; any other load appends it after the
     * rows already shown.
     */
    void showComments(List<Comment> comments) {
        if (isRefreshing) {
            adapter.replaceData(comments);
        } else {
            adapter.appendData(comments);
        }
        setPaginateSwiplayoutStatus(comments);
        Log.d("CommentListActivity", "addOrRefreshData: size" + adapter.getData().size());
    }

    @Override
    public void setCommentList(List<Comment> comments) {
        showComments(comments);
    }

    /**
     * Text of the comment being sent; submitComment or submitReply sets it, and onCommentSaved
     * reads it to build the local row.
     */
    String inputText;
    /**
     * Set by buildReplyPrefix when a reply is started; sendInput treats the input as a reply only
     * while the editor still contains this exact text.
     */
    String replyPrefix;
    /**
     * Adapter position of the comment last chosen through an event; reply, delete, vote and
     * onActionResult all act on it.
     */
    int selectedPosition = 0;

    /**
     * Type 1 clears replyToUser and type 2 sets it to the author of the selected comment; other
     * values leave it unchanged. Then the dialog is dismissed, the editor is emptied, the keyboard
     * is hidden and the presenter is asked for the latest comment of targetId.
     */
    @Override
    public void onActionResult(int type) {
        showContent();

        switch (type) {
            case 1:
                replyToUser = null;
                break;

            case 2:
                replyToUser = getUserAt(selectedPosition);
                break;
        }
        dialogController.dismissLoadingDialog();
        editor.setText("");
        InputUtils.hideSoftInput(editor.getWindowToken(), this);
        presenter.loadLatestComment(targetId);
    }

    @Override
    public void showCommentFailure() {
        dialogController.dismissLoadingDialog();
        ToastUtil.show(this, commentFailue);
    }

    /**
     * Success is decided by comparing the message with the bound delete-success string, so only
     * that exact text removes the row at selectedPosition.
     */
    @Override
    public void onDeleteResult(String result) {
        dialogController.dismissLoadingDialog();
        ToastUtil.show(this, result);
        if (result.equals(delectSuccesStr)) {
            adapter.removeItem(selectedPosition);

            // When the last row is removed, the empty view is shown; if loadingHelper is null this
            // is skipped quietly, unlike showEmpty.
            if (adapter.getData().size() == 0)
                if (loadingHelper != null) {
                    loadingHelper.showEmptyView(R.string.comments_no_content, R.mipmap.icon_empty_comments, null);
                }

            onListChanged();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(this, message);
    }

    /**
     * A null comment is ignored; otherwise the server's id is combined with the locally held user,
     * reply target and text into a new row at the top, with no reload.
     */
    @Override
    public void onCommentSaved(Comment comment) {
        if (comment != null) {
            insertComment(currentUser, replyToUser, inputText, comment.getId());
            onListChanged();
        }
    }

    void insertComment(User currentUser, User replyToUser,
                       String content, String id) {
        Comment tempComment = new Comment();
        tempComment.setUser(currentUser);
        tempComment.setReplied_user(replyToUser);
        tempComment.setId(id);
        tempComment.setContent(content);
        // For example, 1700000000123 ms divided by 1000 gives 1700000000; integer division drops
        // the milliseconds.
        tempComment.setCreated_at(System.currentTimeMillis() / 1000);//in seconds

        adapter.insertItem(tempComment, 0);
    }

    /**
     * List.get throws when position is outside the adapter's data; a null entry copies nothing.
     */
    void copyCommentContent(int position) {
        Comment comment = adapter.getData().get(position);
        if (comment != null) {
            String text;
            SpannableString spannableString = new SpannableString(comment.getContent());
            text = spannableString.toString();
            ClipboardUtils.copy(text, this);
        }
    }

    /**
     * Stores the formatted prefix in replyPrefix as well as returning it, because sendInput and
     * submitReply later look for that same text in the editor.
     */
    String buildReplyPrefix(int position) {
        String nickname = getNicknameAt(position);

        replyPrefix = getResources().getString(R.string.comment_list_reply_to, nickname);
        return replyPrefix;
    }

    /**
     * Falls back to an empty nickname when the row or its user is null.
     */
    String getNicknameAt(int position) {
        Comment comment = adapter.getData().get(position);
        if (comment != null) {
            User user = comment.getUser();
            if (user != null) {
                return user.getNickname();
            }
        }

        return "";
    }

    User getUserAt(int position) {
        Comment comment = adapter.getData().get(position);
        return comment != null ? comment.getUser() : null;
    }

    /**
     * Returns an empty string for a null row; deleteComment checks for that and reports a delete
     * failure instead of calling the presenter.
     */
    String getCommentIdAt(int position) {
        Comment comment = adapter.getData().get(position);
        return comment != null ? comment.getId() : "";
    }

    /**
     * The trimmed text is stored in inputText before it is checked, so onCommentSaved can insert
     * exactly what was sent.
     */
    void submitComment() {
        inputText = editor.getText().toString().trim();
        if (targetId != null) {
            if (StringUtil.isEmpty(inputText)) {
                ToastUtil.show(this, R.string.comment_list_illegal_comment);
            } else {
                dialogController.showLoadingDialog(loading_hint);
                presenter.agreeComment(targetId, inputText);
            }
        }
    }

    /**
     * Only called from sendInput once replyPrefix is known to be non-null and present in the text.
     */
    void submitReply() {
        String content = editor.getText().toString().trim();
        if (targetId != null) {
            if (content != null && content.contains(replyPrefix)) {
                // text typed after the reply prefix
                String[] parts = content.split(Pattern.quote(replyPrefix));
                // For example, with prefix P and content "P hi", the split gives "" and " hi", so
                // inputText is " hi"; with "P" alone there are fewer than two parts and inputText
                // becomes empty. With the prefix present twice, only the text between the first
                // and second occurrence is kept.
                inputText = parts.length > 1 ? parts[1] : "";
            }

            if (StringUtil.isEmpty(inputText)) {
                ToastUtil.show(this, R.string.comment_list_illegal_comment);
            } else {
                // The reply is tied to the comment at selectedPosition, which the type 2 event set
                // when the reply started.
                String commentId = getCommentIdAt(selectedPosition);
                dialogController.showLoadingDialog(loading_hint);
                presenter.disagreeComment(targetId, inputText, commentId);
            }
        }
    }

    /**
     * The comment id is parsed from its string form into an int before being passed to
     * reportComment together with the vote value.
     */
    void voteComment(int voteFrag) {
        int commentId = Integer.parseInt(getCommentIdAt(selectedPosition));
        presenter.reportComment(commentId, voteFrag);
    }

    /**
     * An empty id goes straight to onDeleteResult with the failure string, so the loading dialog
     * is dismissed and a toast shown without calling the presenter.
     */
    void deleteComment() {
        String commentId = getCommentIdAt(selectedPosition);

        if (StringUtil.isEmpty(commentId)) {
            onDeleteResult(getResources().getString(R.string.comment_list_delect_failue));
        } else {
            presenter.deleteComment(targetId, commentId);
        }
    }

    /**
     * The logged-in user is read on each tap and kept in currentUser for onCommentSaved; with no
     * user, the login screen opens and nothing is sent.
     */
    @OnClick(R.id.comment_list_editor_send_txt)
    void onClick() {
        currentUser = ConfigStore.getInstance(this).getUserInfo();
        if (currentUser != null) {
            sendInput();
        } else {
            Navigator.openLogin(this);
        }
    }

    /**
     * If the user has deleted part of the reply prefix, the text no longer contains it and is sent
     * as a plain comment.
     */
    void sendInput() {
        String content = editor.getText().toString().trim();
        if (replyPrefix != null && content.contains(replyPrefix)) {
            submitReply();
        } else {
            submitComment();
        }
    }

    /**
     * Does nothing after a network error; otherwise it needs loadingHelper and throws
     * IllegalStateException if that is missing.
     */
    @Override
    public void showEmpty() {
        if (!networkError)
            if (loadingHelper != null) {
                loadingHelper.showEmptyView(R.string.comments_no_content, R.mipmap.icon_empty_comments, null);
            } else {
                throw new IllegalStateException("no ViewHelperController");
            }
    }

    /**
     * Delivered on the main thread, so every case can touch views and dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentListDialogEvent(CommentRef ref) {
        // Types 0 and 1 store the position and open the action dialog in mode 0 or 1; types 5 and
        // 6 open modes 2 and 3 and keep the stored position; 8, 9, 16 and 17 vote with values 1 to
        // 4; any type without a case is ignored.
        switch (ref.getType()) {
            case 0:
                selectedPosition = ref.getPosition();
                dialogController.showPostCommentList(0);
                break;

            case 1:
                selectedPosition = ref.getPosition();
                dialogController.showPostCommentList(1);

                break;

            // Fills the editor with the reply prefix and puts the cursor after it, so typed text
            // follows the prefix as submitReply expects.
            case 2:
                selectedPosition = ref.getPosition();
                InputUtils.showSoftInput(editor, this);
                editor.setText(buildReplyPrefix(selectedPosition));
                editor.setSelection(buildReplyPrefix(selectedPosition).length());

                break;

            case 4:
                copyCommentContent(selectedPosition);
                dialogController.dismissPostCommentList();
                break;

            case 5:
                dialogController.showPostCommentList(2);

                break;

            case 6:
                dialogController.showPostCommentList(3);
                break;

            case 7:
                dialogController.dismissPostCommentList();
                // The dialog is dismissed before deleting, and deletion acts on the position saved
                // by an earlier event.
                deleteComment();
                break;

            case 8:
                voteComment(1);
                dialogController.dismissPostCommentList();
                break;

            case 9:
                voteComment(2);
                dialogController.dismissPostCommentList();
                break;

            case 16:
                voteComment(3);
                dialogController.dismissPostCommentList();
                break;

            case 17:
                voteComment(4);
                dialogController.dismissPostCommentList();
                break;

            case 18:
                dialogController.dismissPostCommentList();
                break;
        }
    }

    /**
     * Unregisters from EventBus, balancing the register in initViews(Bundle).
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();


        EventBus.getDefault().unregister(this);
    }
}
