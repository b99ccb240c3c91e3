/*
 * Shows the activity_test layout inside a TitleBaseActivity and adds no behaviour beyond the base
 * class's onCreate.
 */
package com.evsato.android.module.function.ptrlist.justtest;

import android.os.Bundle;

import com.evsato.android.application.TitleBaseActivity;

import me.mglife.android.R;

public class TestActivity extends TitleBaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

}
