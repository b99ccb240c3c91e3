/*
 * Lists the products of one collection, reading the collection id and type from intent extras and
 * passing them to a ProductListFragment. ButterKnife fills the page and event names used with
 * PageTracker, and onCreate binds them first because onResume and the sort handler read them. The
 * title is the "title" extra or a fixed default, and that same name goes to the fragment and into
 * sort events. The title bar's right icon opens a product sort menu. A choice there is tracked
 * first and then applied to the fragment.
 */
package com.evsato.android.module.category.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.evsato.android.application.TitleBaseActivity;
import com.evsato.android.module.category.fragment.ProductListFragment;
import com.evsato.android.module.function.view.SortDropdownMenu;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import rec.util.PageTracker;


public class ProductListActivity extends TitleBaseActivity implements View.OnClickListener {

    @BindString(R.string.td_page_product_list) String pageName;

    @BindString(R.string.td_product_list_event_sort) String event_sort;
    @BindString(R.string.td_product_list_event_product) String event_product;
    @BindString(R.string.td_product_list_event_load_more) String event_load_more;

    @BindString(R.string.td_label_sort_default) String label_default;
    @BindString(R.string.td_label_sort_hot) String label_hot;
    @BindString(R.string.td_label_sort_price_asc) String label_price_asc;
    @BindString(R.string.td_label_sort_price_dsc) String label_price_dsc;

    @BindString(R.string.td_product_category_name) String desc_product_category_name;
    String productCategoryName = null;

    private int collectionType;
    private String collectionId;
    private ProductListFragment listFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        readIntentExtras(getIntent().getData());
        initContentView();
        setupFragment();
        initExtras();
    }

    private void readIntentExtras(Uri uri) {
        collectionId = getIntent().getStringExtra("id");
        // The type extra arrives as a string: absent gives 2, "5" gives 5, and a non-numeric value
        // makes Integer.parseInt throw NumberFormatException, which nothing here catches.
        collectionType = getIntent().getStringExtra("collection_type") == null ? 2 : Integer.parseInt(getIntent().getStringExtra("collection_type"));
    }

    private void initContentView() {
        setContentView(R.layout.activity_single_fragment);
    }

    private void setupFragment() {
        productCategoryName = getIntent().getStringExtra("title");
        // TextUtils.isEmpty treats both null and "" as empty, so either shows the default title,
        // while the fragment still receives the raw value.
        if (!TextUtils.isEmpty(productCategoryName)) {
            getTitleBar().setTitle(productCategoryName);
        } else {
            getTitleBar().setTitle("挑选商品");
        }
        listFragment = ProductListFragment.newInstance(collectionType, collectionId);
        listFragment.setProductCategoryName(productCategoryName);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, listFragment);
        fragmentTransaction.commit();
    }

    private void initExtras() {

    }

    @Override
    public void onRightPanelCreated(LinearLayout rightPanel) {
        super.onRightPanelCreated(rightPanel);
        View inflate = View.inflate(this, R.layout.title_bar_right, rightPanel);
        ImageView ivMenu = (ImageView) inflate.findViewById(R.id.title_bar_right_image);
        ivMenu.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.title_bar_right_image:
                SortDropdownMenu.createProductSortMenu(this, new SortDropdownMenu.SortListener() {
                    @Override
                    public void onSortSelected(int sortType) {
                        // The event is recorded before the fragment changes its sort, using the
                        // newly chosen index.
                        trackSortEvent(sortType);

                        listFragment.changeSort(sortType);
                    }
                }, listFragment.getCurrentSortIndex()).showBelow(v);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageStart(this, pageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(this, pageName);
    }

    /**
     * Maps the sort index to its label: 0 default, 1 hot, 2 price ascending, 3 price descending;
     * any other value, such as 7, is reported as default.
     */
    void trackSortEvent(int sortType) {
        String label;
        switch (sortType) {
            case 0:
                label = label_default;
                break;
            case 1:
                label = label_hot;
                break;
            case 2:
                label = label_price_asc;
                break;
            case 3:
                label = label_price_dsc;
                break;
            default:
                label = label_default;
                break;
        }
        Map obj = new HashMap<>();
        // The category name is sent under the bound resource string as key; it is null when no
        // "title" extra was given.
        obj.put(desc_product_category_name, productCategoryName);
        PageTracker.onEvent(this, event_sort, label, obj);
    }
}
