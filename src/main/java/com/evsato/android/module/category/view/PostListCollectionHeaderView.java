/*
 * Provides a post list header that inflates its layout into itself and binds the expandable
 * description view through ButterKnife.
 */
package com.evsato.android.module.category.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ms.square.android.expandabletextview.ExpandableTextView;

import me.mglife.android.R;

import rec.util.CollectionUtil;

public class PostListCollectionHeaderView extends RelativeLayout {
    @Bind(R.id.expand_text_view)
    ExpandableTextView expandTextView;

    public PostListCollectionHeaderView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.header_post_list_collection, this, true));
    }

    public void setDescription(String description) {
        // An empty description leaves any text set earlier in place instead of clearing it.
        if (!CollectionUtil.isEmpty(description)) {
            expandTextView.setText(description);
        }
    }
}
