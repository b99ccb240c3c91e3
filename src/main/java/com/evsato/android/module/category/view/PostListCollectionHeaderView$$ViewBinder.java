/*
 * Looks up the required expand_text_view in the source and assigns it to the header's
 * expandTextView; the finder fails if the view is missing or of another type. unbind sets the
 * field back to null.
 */
package com.evsato.android.module.category.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ms.square.android.expandabletextview.ExpandableTextView;

import me.mglife.android.R;

public class PostListCollectionHeaderView$$ViewBinder<T extends PostListCollectionHeaderView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.expand_text_view, "field 'expandTextView'");
        target.expandTextView = (ExpandableTextView) finder.castView(view, R.id.expand_text_view, "field 'expandTextView'");
    }

    @Override public void unbind(T target) {
        target.expandTextView = null;
    }
}
