/*
 * Same shape as the comment result, but for system messages: one notifications list, stored by
 * reference from the constructor or setter and returned as it is by the getter.
 */
package rec.model.bean;

import java.util.List;

public class NewsCentreSystemMsgResultBean {
    List<NewsCentreSystemMsgBean> notifications;

    public NewsCentreSystemMsgResultBean(List<NewsCentreSystemMsgBean> notifications) {
        this.notifications = notifications;
    }

    public List<NewsCentreSystemMsgBean> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<NewsCentreSystemMsgBean> notifications) {
        this.notifications = notifications;
    }
}
