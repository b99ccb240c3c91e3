/*
 * Lets the user create a new list with a title, a description and a private or public setting.
 * Edits and focus changes on the two text fields drive one shared counter, and the switch only
 * restyles itself. Tapping the menu text validates the title and then sends a create request. On
 * success it hides the keyboard, posts two events on the default EventBus and closes the screen;
 * on failure it shows a toast and keeps the form.
 */
package rec.ui.activity.favorite;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.kyleduo.switchbutton.SwitchButton;
import com.evsato.android.app.Message2;
import com.evsato.android.component.util.StringUtil;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.FavoriteList;
import com.evsato.android.module.function.network.request.FavoriteListsRequest;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;

import rec.event.FavoriteListHolder;
import rec.helper.login.KeyboardUtils;
import rec.ui.base.activity.BaseActivity;
import rec.util.PageTracker;
import rec.util.ToastUtil;

import retrofit.client.Response;

public class NewFavoriteActivity extends BaseActivity {

    @Bind(R.id.tv_menu)
    TextView tvMenu;

    @Bind(R.id.edt_title)
    EditText edtTitle;

    @Bind(R.id.edt_content)
    EditText edtContent;

    @Bind(R.id.switch_permission)
    SwitchButton switchPermission;

    @Bind(R.id.tv_count)
    TextView tvCount;


    @BindString(R.string.td_page_create_list)
    String pageName;

    @Override
    public int getLayout() {
        return R.layout.activity_new_favorite;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setupToolbar("创建清单");
        // The menu text gets a label from a string resource and serves as the submit control that
        // click handles.
        tvMenu.setText(R.string.finish);
    }

    @OnCheckedChanged(R.id.switch_permission)
    public void onPermissionChange(CompoundButton button, boolean isChecked) {

        // Only the look changes here. The checked state is read at submit time, where checked
        // sends 0 and unchecked sends 1.
        if(isChecked) {// 私有
            switchPermission.setBackDrawableRes(R.drawable.switch_private);
            switchPermission.setThumbDrawableRes(R.drawable.icon_switch_private);
        } else {// 公开
            switchPermission.setBackDrawableRes(R.drawable.switch_public);
            switchPermission.setThumbDrawableRes(R.drawable.icon_switch_public);
        }
    }

    @OnTextChanged(value = R.id.edt_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onContentChanged(CharSequence s) {
        // The counter is shared between the two fields: whichever field last changed or gained
        // focus writes its own length and limit, so 12 characters of content show 12/300. The
        // parameter s is unused; the length is read from the field itself.
        tvCount.setText(edtContent.getText().length() + "/300");
    }

    @OnTextChanged(value = R.id.edt_title, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTitleChanged(CharSequence s) {
        tvCount.setText(edtTitle.getText().length() + "/20");
    }

    @OnFocusChange(R.id.edt_content)
    void onContentFocusChanged(View v, boolean hasFocus) {
        // Regaining focus rewrites the counter for this field, since the other field may have left
        // its own count there.
        if(hasFocus) {
            tvCount.setText(edtContent.getText().length() + "/300");
        }
    }

    @OnFocusChange(R.id.edt_title)
    void onTitleFocusChanged(View v, boolean hasFocus) {
        if(hasFocus) {
            tvCount.setText(edtTitle.getText().length() + "/20");
        }
    }

    @OnClick(R.id.tv_menu)
    void click(View view) {
        switch(view.getId()) {
            case R.id.tv_menu:
                // An invalid title stops here; checkTitle has already shown the message and no
                // request is made.
                if(checkTitle(edtTitle.getText().toString())) {
                    // Title and content are sent as typed, without trimming; the third argument is
                    // 0 when the switch is checked and 1 otherwise.
                    ServiceFactory.createService(this, FavoriteListsRequest.class)
                            .createNewFavoriteList(edtTitle.getText().toString(),
                                    edtContent.getText().toString(),
                                    switchPermission.isChecked() ? 0 : 1,
                                    new ApiCallback(this) {
                                        // Forwards the untyped callback to the typed handler below
                                        @Override
                                        public void onSuccess(Object result, Response response) {
                                            onSuccess((ApiObject<FavoriteList>) result, response);
                                        }

                                        public void onSuccess(ApiObject<FavoriteList> result, Response response) {
                                            Toast.makeText(getContext(), "创建成功", Toast.LENGTH_SHORT).show();
                                            KeyboardUtils.hideKeyboard(NewFavoriteActivity.this.edtTitle, NewFavoriteActivity.this);
                                            KeyboardUtils.hideKeyboard(NewFavoriteActivity.this.edtContent, NewFavoriteActivity.this);
                                            // Message2 with code 12 is posted first, then the
                                            // holder that carries the created list from
                                            // result.getData(). The activity finishes only after
                                            // both posts.
                                            EventBus.getDefault().post(new Message2(12));
                                            EventBus.getDefault().post(new FavoriteListHolder(result.getData()));
                                            NewFavoriteActivity.this.finish();
                                        }

                                        @Override
                                        public void onFailure(RequestError error) {
                                            // On failure the form stays open with its text, so the
                                            // user can submit again.
                                            Toast.makeText(getContext(), "新建LIFE清单失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                }
                break;
        }
    }

    private boolean checkTitle(String string) {
        // Length is measured in bytes through StringUtil, with 40 as the upper bound, and this
        // check runs before the emptiness check; a 41-byte title shows the length-limit message
        // and returns false.
        if(StringUtil.getByteLength(string) > 40) {
            ToastUtil.show(this, R.string.error_product_collection_title_length_limit_reached);
            return false;
        }
        // An empty title shows the required-title message; a whitespace-only title is not empty by
        // this check, because nothing is trimmed.
        if(string.length() == 0) {
            ToastUtil.show(this, R.string.error_product_collection_title_required);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden for both fields before the default back handling closes the
        // screen.
        KeyboardUtils.hideKeyboard(edtTitle, this);
        KeyboardUtils.hideKeyboard(edtContent, this);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are recorded under the same resource-bound pageName, pairing each
        // resume with the next pause.
        PageTracker.onPageStart(this, pageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(this, pageName);
    }
}
