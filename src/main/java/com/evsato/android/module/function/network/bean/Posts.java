/*
 * One page of posts with the paging block that tells whether more follow.
 */
package com.evsato.android.module.function.network.bean;

import java.util.List;

public class Posts {
    private List<Post> posts;

    private Page paging;

    public List<Post> getPosts() {
        return posts;
    }

    public Page getPaging() {
        return paging;
    }
}
