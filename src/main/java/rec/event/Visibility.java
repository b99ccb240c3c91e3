/*
 * Carries one int visibility value, fixed at construction since there is no setter.
 */
package rec.event;

/**
 * 可见性通知
 */
public class Visibility {
    public Visibility(int visibility){
        this.visibility = visibility;
    }

    private int visibility;

    public int getVisibility(){
        return visibility;
    }
}
