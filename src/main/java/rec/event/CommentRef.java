/*
 * A mutable carrier of a type code with an optional position and comment id. The three
 * constructors differ only in which of those two optional fields they fill.
 */
package rec.event;

/**
 * 帖子评论推送
 */
public class CommentRef {
    private int position;
    private int type;
    private String commentId;

    public CommentRef(int type, int position){
        this.type = type;
        this.position = position;
    }

    /**
     * This leaves position at 0 and commentId null, so a receiver cannot tell a real position 0
     * from one that was never set.
     */
    public CommentRef(int type){
        this.type = type;
    }

    public CommentRef(int type, String commentId){
        this.type = type;
        this.commentId = commentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

}
