/*
 * An enum singleton Factory: get() builds a new PostCommentApi on every call, and create() returns
 * the one constant.
 */
package rec.api;

import dagger.internal.Factory;

public enum PostCommentApi_Factory implements Factory<PostCommentApi> {
    INSTANCE;

    @Override
    public PostCommentApi get() {
        return new PostCommentApi();
    }

    public static Factory<PostCommentApi> create() {
        return INSTANCE;
    }
}
