/*
 * Wraps a PostItemView as a RecyclerView holder and passes each bind, with the post and its row
 * position, to that view, which does the actual display.
 */
package com.evsato.android.module.category.holder;

import android.support.v7.widget.RecyclerView;

import com.evsato.android.module.category.view.PostItemView;

import rec.model.bean.home.Post;

public class PostViewHolder extends RecyclerView.ViewHolder {

    PostItemView postView;

    public PostViewHolder(PostItemView itemView) {
        super(itemView);
        postView = itemView;
    }

    public void bindPost(Post post, int position) {
        postView.bindPost(post, position);
    }
}
