/*
 * Builds the about screen. The bound title string goes to the toolbar, and the app's version code
 * is formatted into a resource string that is shown in version_txt.
 */
package rec.ui.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;

import com.evsato.android.component.util.MobileClientInfo;

import me.mglife.android.R;

import rec.ui.base.activity.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.app_version_code_txt)
    TextView version_txt;

    @BindString(R.string.about_life)
    String title;

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setStatusBarColor();
        setupToolbar(title);
        // The version code is the format argument of about_life_version_code, so that resource
        // must hold a matching placeholder.
        String string = getResources().getString(R.string.about_life_version_code, MobileClientInfo.getVersionCode(this));
        version_txt.setText(string);
    }

}
