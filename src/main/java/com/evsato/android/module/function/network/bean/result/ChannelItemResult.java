/*
 * Answer of ChannelsRequest.requestChannelsItems. The items are rec.model.bean.home Post objects,
 * and Page.hasMore on paging tells whether another page exists.
 */
package com.evsato.android.module.function.network.bean.result;

import com.evsato.android.module.function.network.bean.Page;

import java.util.List;

import rec.model.bean.home.Post;

/**
 * One page of the posts of a channel.
 */
public class ChannelItemResult {
    private List<Post> items;

    private Page paging;

    public List<Post> getItems() {
        return items;
    }

    public Page getPaging() {
        return paging;
    }
}
