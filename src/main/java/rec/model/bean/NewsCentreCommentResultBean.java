/*
 * Wraps a notifications list of comment entries. The constructor and setter store the given list
 * itself, so changes made through either reference are shared.
 */
package rec.model.bean;

import java.util.List;

public class NewsCentreCommentResultBean {
    List<NewsCentreCommentBean> notifications;

    public NewsCentreCommentResultBean(List<NewsCentreCommentBean> notifications) {
        this.notifications = notifications;
    }

    public List<NewsCentreCommentBean> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<NewsCentreCommentBean> notifications) {
        this.notifications = notifications;
    }
}
