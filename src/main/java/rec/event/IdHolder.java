/*
 * Carries one id string, set only in the constructor.
 */
package rec.event;

/**
 * id通知
 */
public class IdHolder {

    private String id;

    public IdHolder(String id){ this.id = id; }

    public String getId() {
        return id;
    }
}
