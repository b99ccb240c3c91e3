/*
 * A row that inflates its own layout when it is built and shows a Post's share image and title.
 * Calling setData again rebinds the same row to another post.
 */
package com.evsato.android.module.homepage.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsato.android.module.function.network.bean.Post;

import me.mglife.android.R;

import rec.util.ImageLoader;

public class ArticleFavouritedView extends FrameLayout {

    private ImageView coverImage;
    private TextView captionView;

    public ArticleFavouritedView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.list_item_article_favourited_view, this);
        coverImage = (ImageView) findViewById(R.id.cover);
        captionView = (TextView) findViewById(R.id.caption);
    }

    /**
     * This needs the cover and caption views that initView found, so the layout must contain the
     * ids cover and caption. The image is loaded through ImageLoader, and the text is set
     * directly.
     */
    public void setData(Post post) {
        ImageLoader.loadImage(coverImage, post.getShareImageUrl());
        captionView.setText(post.getTitle());
    }
}
