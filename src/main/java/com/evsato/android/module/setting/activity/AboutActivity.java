/*
 * Shows an about screen: it sets the title bar text, fills one label with the app name followed by
 * its version, and makes the support-address label open an email composer when tapped.
 */
package com.evsato.android.module.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evsato.android.application.TitleBaseActivity;
import com.evsato.android.component.util.IntentUtils;
import com.evsato.android.component.util.MobileClientInfo;

import me.mglife.android.R;

public class AboutActivity extends TitleBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would find no views.
        setContentView(R.layout.activity_about);

        getTitleBar().setTitle(getString(R.string.about));

        TextView about_appname = (TextView) findViewById(R.id.activity_about_app_name);
        // The name and the "v" are joined with no space between them.
        String s = getString(com.evsato.android.module.R.string.app_name) + "v" + MobileClientInfo.getAppVersionWithCode(this);
        about_appname.setText(s);

        TextView about_address = (TextView) findViewById(R.id.activity_about_address);
        about_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = IntentUtils.createEmailIntent(getApplicationContext(), Uri.parse("mailto:" + getString(R.string.about_support_email)));
                // When no email intent comes back, the tap does nothing.
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }
}
