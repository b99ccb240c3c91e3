/*
 * One page of comments, together with the paging block that tells whether another page follows.
 */
package com.evsato.android.module.function.network.bean;

import java.util.List;

public class Comments {
    private List<Comment> comments;

    private Page paging;

    public List<Comment> getComments() {
        return comments;
    }

    public Page getPaging() {
        return paging;
    }
}
