/*
 * Shows one category row: an icon and title for the category, plus a flow of tappable subcategory
 * chips that each open the product list. bindCategory stores the category that the icon's click
 * listener reads later. It also tags each chip with its Subcategories, so one shared listener can
 * tell the chips apart. Both listeners send an analytics event through reportEvent, whose label
 * strings are injected by ButterKnife.bind in initViews.
 */
package com.evsato.android.module.category.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.evsato.android.module.function.network.bean.category.Category;
import com.evsato.android.module.function.network.bean.category.Subcategories;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import org.apmem.tools.layouts.FlowLayout;

import rec.helper.login.Navigator;
import rec.util.ImageLoader;
import rec.util.PageTracker;

/**
 * 分类视图
 */
public class CategoryView extends LinearLayout {
    /**
     * 类目数据
     */
    private Category category;

    /**
     * 子类目布局
     */
    private FlowLayout subCategoryLayout;

    /**
     * 点击类目事件 监听 ,将跳转至商品列表页面
     */
    private View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Relies on bindCategory having run first; this listener passes "1" to the product
            // list where the subcategory listener passes "2".
            reportEvent(category.getName());
            Navigator.openProductList(v.getContext(), category.getId(), category.getName(), "1");
        }
    };

    /**
     * 点击子类目事件 监听 ,将跳转至商品列表页面
     */
    private View.OnClickListener subCategoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag set in bindCategory carries this chip's Subcategories, which lets one
            // listener serve every chip.
            Subcategories subcategories = (Subcategories) v.getTag();
            reportEvent(subcategories.getName());
            Navigator.openProductList(v.getContext(), subcategories.getId(), subcategories.getName(), "2");

        }
    };
    private ImageView icon;
    private TextView title;
    private View divider;

    public CategoryView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_category_view, this, true);
        // Injects the two @BindString fields that reportEvent uses; the views below are looked up
        // by hand instead.
        ButterKnife.bind(this);

        divider = findViewById(R.id.line);
        icon = (ImageView) findViewById(com.evsato.android.module.R.id.image);
        title = (TextView) findViewById(com.evsato.android.module.R.id.title);
        subCategoryLayout = (FlowLayout) findViewById(R.id.sub_category);
    }

    /**
     * Position 0 shows the divider and any other position hides it, so a reused row is reset on
     * each bind.
     */
    public void bindCategory(Category category, int position) {
//        设置 占位的分割线
        divider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

//        加载类目数据
        this.category = category;
        ImageLoader.display(icon, category.getIcon_url());
        title.setText(category.getName());
        icon.setOnClickListener(categoryClickListener);

//        加载子类目数据
        subCategoryLayout.removeAllViews();
        for (Subcategories subcategories : category.getSubcategories()) {
            SubcategoryView subCategoryView = new SubcategoryView(getContext());
            subCategoryView.setText(subcategories.getName());
            subCategoryView.setTag(subcategories);
            subCategoryView.setOnClickListener(subCategoryClickListener);
            subCategoryLayout.addView(subCategoryView);
        }
    }

    @BindString(R.string.td_category_event_product_category)
    String event_product_category;

    @BindString(R.string.td_product_category_name)
    String category_name;


    /**
     * Sends one event named by event_product_category, with a single property keyed by
     * category_name that holds the tapped name.
     */
    void reportEvent(String product_category) {
        Map<String,String> properties = new HashMap<String, String>();
        properties.put(category_name, product_category);
        PageTracker.trackEvent(getContext(), event_product_category, null, properties);
    }
}
