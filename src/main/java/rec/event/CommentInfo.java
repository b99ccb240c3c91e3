/*
 * Holds a comment event's type together with either a list position or comment text. The
 * constructor chosen leaves the other field at its default, position 0 or comment null, and
 * setters can change any field later.
 */
package rec.event;

public class CommentInfo {
    private int position;
    private int type;
    private String comment;

    /**
     * The arguments come in the order position, then type, which is the reverse of the CommentRef
     * and CommentTarget constructors.
     */
    public CommentInfo(int position, int type){
        this.position = position;
        this.type = type;
    }

    public CommentInfo(int type, String comment){
        this.type = type;
        this.comment = comment;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
