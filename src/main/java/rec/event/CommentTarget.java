/*
 * Carries a type code with an optional position. No constructor sets commentId, so it stays null
 * until setCommentId runs.
 */
package rec.event;

/**
 * 多种类型 type
 *
 */
public class CommentTarget {
    private String commentId;
    private int position;
    private int type;

    public CommentTarget(int type, int position){
        this.type = type;
        this.position = position;
    }

    /**
     * Here position stays at its default of 0.
     */
    public CommentTarget(int type){
        this.type = type;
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
