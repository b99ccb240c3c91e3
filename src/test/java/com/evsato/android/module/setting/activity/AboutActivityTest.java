package com.evsato.android.module.setting.activity;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.mglife.android.R;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheAppVersion() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String name = ((TextView) activity.findViewById(R.id.activity_about_app_name)).getText().toString();
        assertTrue(name, name.contains("v3.0.1"));
    }
}
