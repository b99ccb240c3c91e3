package rec.model.bean;

/**
 * Answer of /account/mobile_is_bound; its presenter only passes it on to the view.
 */
public class CheckPhoneBindBean {
    private boolean is_bound;

    public boolean isBound() {
        return is_bound;
    }
}
