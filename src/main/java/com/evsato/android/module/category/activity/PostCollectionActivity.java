/*
 * Shows one screen with a single list of collections, placed into the layout's container, under a
 * fixed title.
 */
package com.evsato.android.module.category.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.evsato.android.application.TitleBaseActivity;
import com.evsato.android.module.category.fragment.CollectionListFragment;

import me.mglife.android.R;

public class PostCollectionActivity extends TitleBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        // A new fragment is made on every onCreate, and replace removes whatever the container
        // already holds, so a recreated activity does not stack two lists.
        CollectionListFragment listFragment = new CollectionListFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, listFragment);
        fragmentTransaction.commit();

        getTitleBar().setTitle("全部攻略");
    }
}
