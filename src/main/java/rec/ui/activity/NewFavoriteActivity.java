/*
 * A screen for creating a new favourite list from a title, a description and a privacy switch.
 * Title and content edits share one counter label, and whichever field last gained focus or
 * changed sets what it shows. The menu click checks the title, then sends a create request. On
 * success it shows a toast, posts two EventBus events and closes the screen; on failure it shows a
 * toast and stays open.
 */
package rec.ui.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.kyleduo.switchbutton.SwitchButton;
import com.evsato.android.component.util.StringUtil;
import com.evsato.android.app.Message2;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.FavoriteList;
import com.evsato.android.module.function.network.request.FavoriteListsRequest;

import me.mglife.android.R;

import rec.event.FavoriteListHolder;
import rec.util.MessageUtil;
import rec.ui.base.activity.BaseActivity;

import retrofit.client.Response;

public class NewFavoriteActivity extends BaseActivity {
    @Bind(R.id.tv_menu)
    TextView tvMenu;
    @Bind(R.id.app_bar)
    AppBarLayout appBar;
    @Bind(R.id.edt_title)
    EditText edtTitle;
    @Bind(R.id.edt_content)
    EditText edtContent;
    @Bind(R.id.switch_permission)
    SwitchButton switchPermission;
    @Bind(R.id.tv_count)
    TextView tvCount;

    @Override
    public int getLayout() {
        return R.layout.activity_new_favorite;
    }

    @Override
    public void initViews(Bundle bundle) {
        setStatusBarColor();
        setupToolbar("创建清单");

        tvMenu.setText(R.string.finish);
    }
    
    @OnTextChanged(value = R.id.edt_title, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTitleChanged(CharSequence sequence) {
        // The parameter is ignored and the field is read directly, so typing "abc" shows "3/20".
        tvCount.setText(edtTitle.getText().length() + "/20");
    }

    @OnTextChanged(value = R.id.edt_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onContentChanged(CharSequence sequence) {
        // Same as the title counter, but with a limit of 300, so 12 characters show "12/300".
        tvCount.setText(edtContent.getText().length() + "/300");
    }

    @OnFocusChange(R.id.edt_title)
    void onTitleFocusChanged(View v, boolean hasFocus) {
        // The counter is only updated when focus arrives; losing focus leaves the last text in
        // place.
        if (hasFocus) {
            tvCount.setText(edtTitle.getText().length() + "/20");
        }
    }
    
    @OnFocusChange(R.id.edt_content)
    void onContentFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            tvCount.setText(edtContent.getText().length() + "/300");
        }
    }

    @OnCheckedChanged(R.id.switch_permission)
    public void onPermissionChange(CompoundButton compoundButton, boolean checked) {
        // Checked uses the private drawables and unchecked the public ones, matching the
        // visibility value sent in click.
        if (checked) {
            switchPermission.setBackDrawableRes(R.drawable.switch_private);
            switchPermission.setThumbDrawableRes(R.drawable.icon_switch_private);
        } else {
            switchPermission.setBackDrawableRes(R.drawable.switch_public);
            switchPermission.setThumbDrawableRes(R.drawable.icon_switch_public);
        }
    }

    @OnClick(R.id.tv_menu)
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_menu:
                // If validation fails it has already shown a message, and no request is sent.
                if (isTitleValid(edtTitle.getText().toString())) {
                    ServiceFactory.createService(NewFavoriteActivity.this, FavoriteListsRequest.class)
                            .createNewFavoriteList(
                                    edtTitle.getText().toString(),
                                    edtContent.getText().toString(),
                                    switchPermission.isChecked() ? 0 : 1,
                                    new ApiCallback<ApiObject<FavoriteList>>(NewFavoriteActivity.this) {
                                        @Override
                                        public void onSuccess(ApiObject<FavoriteList> favoriteListApiObject, Response response) {
                                            Toast.makeText(getContext(), "创建成功", Toast.LENGTH_SHORT).show();
                                            // The Message2 event is posted before the holder with
                                            // the new list, so subscribers get them in that order,
                                            // and the activity finishes only after both are
                                            // posted.
                                            org.greenrobot.eventbus.EventBus.getDefault().post(new Message2(12));
                                            org.greenrobot.eventbus.EventBus.getDefault().post(new FavoriteListHolder(favoriteListApiObject.getData()));
                                            NewFavoriteActivity.this.finish();
                                        }

                                        @Override
                                        public void onFailure(RequestError exception) {
                                            // Failure only shows a toast; the user's input stays
                                            // so they can try again.
                                            Toast.makeText(getContext(), "新建LIFE清单失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                }
                break;
        }
    }

    /**
     * Returns true only when neither check fails, and shows the matching error message otherwise.
     */
    private boolean isTitleValid(String title) {
        boolean valid = false;
        // The upper limit of 40 applies to StringUtil.getCharLength, not to String.length, and
        // this length check runs before the empty check.
        int length = StringUtil.getCharLength(title);
        if (length > 40) {
            MessageUtil.showMessage(this, R.string.error_product_collection_title_length_limit_reached);
        } else if (title.length() == 0) {
            MessageUtil.showMessage(this, R.string.error_product_collection_title_required);
        } else {
            valid = true;
        }
        return valid;
    }
}
