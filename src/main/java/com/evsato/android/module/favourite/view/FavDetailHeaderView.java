/*
 * Header for a favorite list that shows its name, description and item count, plus either the
 * owner's info or a public/private switch. It switches between a read-only display and editable
 * fields. setIsSelf and setIsEdit choose which groups are visible. setData fills the display and
 * edit views from one FavoriteList, and the getters read the edited name, description and public
 * flag back. Both edit fields share one counter view, tvCount.
 */
package com.evsato.android.module.favourite.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.kyleduo.switchbutton.SwitchButton;
import com.evsato.android.module.function.network.bean.FavoriteList;
import com.evsato.android.module.function.network.bean.User;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import me.mglife.android.R;

import rec.util.ImageLoader;

public class FavDetailHeaderView extends FrameLayout {

    @Bind(R.id.edt_title)
    EditText edtTitle;
    @Bind(R.id.edt_content)
    EditText edtContent;
    @Bind(R.id.switch_permission)
    SwitchButton switchPermission;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.rl_menu)
    RelativeLayout rlMenu;
    @Bind(R.id.ll_edit)
    LinearLayout llEdit;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.rl_user_info)
    RelativeLayout rlUserInfo;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.expandable_text)
    TextView expandableText;
    @Bind(R.id.expand_collapse)
    ImageButton expandCollapse;
    @Bind(R.id.expand_text_view)
    ExpandableTextView expandTextView;
    @Bind(R.id.iv_permission)
    ImageView ivPermission;
    @Bind(R.id.tv_product_count)
    TextView tvProductCount;
    @Bind(R.id.ll_show)
    LinearLayout llShow;

    public FavDetailHeaderView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout becomes this FrameLayout's child; binding must
        // happen before any setter touches the fields.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_fav_header, this, true);
        ButterKnife.bind(this, view);
    }

    public void setIsSelf(boolean isSelf) {
        // True shows the permission icon and switch and hides the owner block; false does the
        // reverse.
        ivPermission.setVisibility(isSelf ? VISIBLE : GONE);
        switchPermission.setVisibility(isSelf ? VISIBLE : GONE);
        rlUserInfo.setVisibility(isSelf ? GONE : VISIBLE);
    }

    public void setIsEdit(boolean isEdit) {
        llEdit.setVisibility(isEdit ? VISIBLE : GONE);
        llShow.setVisibility(isEdit ? GONE : VISIBLE);
        // Posted so focus and selection run later on the UI thread, after this visibility change;
        // it is posted whether isEdit is true or false.
        edtContent.post(FavHeaderRunnable.create(this));
    }

    final void enableContentEdit() {
        edtContent.setOnTouchListener(FavHeaderTouchListener.getInstance());
        edtContent.requestFocus();
        edtContent.setCursorVisible(true);
        edtContent.setSelection(edtContent.getText().length());
    }

    static boolean disallowParentIntercept(View v, MotionEvent event) {
        // Stops the parent from intercepting the gesture so touches reach the text field;
        // returning false leaves the event to the field's own handling.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    public synchronized void setData(FavoriteList data, User user) {
        // A null data leaves names and description untouched and returns before the permission and
        // count views; a null user only skips the avatar and nickname.
        if (data != null) {
            edtTitle.setText(data.getName());
            tvTitle.setText(data.getName());
            edtContent.setText(data.getDescription());
            expandTextView.setText(data.getDescription());
        }

        if (user != null) {
            ImageLoader.load(ivAvatar, user.getAvatarUrl());
            tvNickname.setText(user.getNickname());
        }

        if (data == null) {
            return;
        }

        ivPermission.setImageResource(data.is_public() ? R.drawable.icon_switch_public : R.drawable.icon_switch_private);
        // For 5 items this shows "— 5个单品 —".
        tvProductCount.setText("— " + data.getItemsCount() + "个单品 —");

        // Checked means private, so a public list unchecks the switch.
        switchPermission.setChecked(!data.is_public());
    }

    @OnCheckedChanged(R.id.switch_permission)
    public void onPermissionChange(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switchPermission.setBackDrawableRes(R.drawable.switch_private);
            switchPermission.setThumbDrawableRes(R.drawable.icon_switch_private);
        } else {
            switchPermission.setBackDrawableRes(R.drawable.switch_public);
            switchPermission.setThumbDrawableRes(R.drawable.icon_switch_public);
        }
    }

    @OnTextChanged(value = R.id.edt_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onContentChanged(CharSequence s) {
        // Shows length against 300, e.g. 42 characters gives "42/300"; the title uses 20. Both
        // write tvCount, so it reflects whichever field changed or gained focus last.
        tvCount.setText(edtContent.getText().length() + "/300");
    }

    @OnTextChanged(value = R.id.edt_title, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTitleChanged(CharSequence s) {
        tvCount.setText(edtTitle.getText().length() + "/20");
    }

    @OnFocusChange(R.id.edt_content)
    void onContentFocusChanged(View v, boolean hasFocus) {
        // Losing focus leaves the counter as it was.
        if (hasFocus)
            tvCount.setText(edtContent.getText().length() + "/300");
    }

    @OnFocusChange(R.id.edt_title)
    void onTitleFocusChanged(View v, boolean hasFocus) {
        if (hasFocus)
            tvCount.setText(edtTitle.getText().length() + "/20");
    }

    public String getName() {
        return edtTitle.getText().toString();
    }

    public String getDiscription() {
        return edtContent.getText().toString();
    }

    public int getIsPublic() {
        // Checked (private) returns 0 and unchecked returns 1.
        return switchPermission.isChecked() ? 0 : 1;
    }
}
