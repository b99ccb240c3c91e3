/*
 * Holds unread message counts per category and adds them up into one total. The constructor sets
 * only the first five counts. The favourite-list and subscription counts start at 0 and are filled
 * in through their setters.
 */
package rec.model.bean;

public class NewsCentreMsgNumBean {
    private int post_reply_count;
    private int item_reply_count;
    private int feedback_reply_count;
    private int report_reply_count;
    private int oper_msg_count;


    /**
     * No constructor takes these four counts, so each stays 0 until its setter runs, yet all four
     * still count in getAllMsgCount.
     */
    private int fav_list_reply_count;
    private int fav_list_commented_count;
    private int fav_list_like_count;
    private int subscripted_special_channel_count;

    /**
     * Callers that build this object directly must also call the favourite-list and subscription
     * setters, or those categories add nothing to the total.
     */
    public NewsCentreMsgNumBean(int post_reply_count, int item_reply_count,
                         int feedback_reply_count, int report_reply_count,
                         int oper_msg_count) {
        this.post_reply_count = post_reply_count;
        this.item_reply_count = item_reply_count;
        this.feedback_reply_count = feedback_reply_count;
        this.report_reply_count = report_reply_count;
        this.oper_msg_count = oper_msg_count;
    }

    public int getAllMsgCount()
    {
        // All nine counts are added. For example, constructor values 1, 2, 0, 0, 3 plus a
        // fav_list_like_count of 4 give 10. The sum is plain int arithmetic, so it wraps to a
        // negative number if the counts together pass Integer.MAX_VALUE.
        return post_reply_count+item_reply_count+feedback_reply_count+report_reply_count+
                oper_msg_count+fav_list_reply_count+
                fav_list_commented_count+fav_list_like_count+
                subscripted_special_channel_count;
    }

    public int getFav_list_commented_count() {
        return fav_list_commented_count;
    }

    public void setFav_list_commented_count(int fav_list_commented_count) {
        this.fav_list_commented_count = fav_list_commented_count;
    }

    public int getFav_list_like_count() {
        return fav_list_like_count;
    }

    public void setFav_list_like_count(int fav_list_like_count) {
        this.fav_list_like_count = fav_list_like_count;
    }

    public int getFav_list_reply_count() {
        return fav_list_reply_count;
    }

    public void setFav_list_reply_count(int fav_list_reply_count) {
        this.fav_list_reply_count = fav_list_reply_count;
    }

    public int getSubscripted_special_channel_count() {
        return subscripted_special_channel_count;
    }

    public void setSubscripted_special_channel_count(int subscripted_special_channel_count) {
        this.subscripted_special_channel_count = subscripted_special_channel_count;
    }

    public int getPost_reply_count() {
        return post_reply_count;
    }

    public void setPost_reply_count(int post_reply_count) {
        this.post_reply_count = post_reply_count;
    }

    public int getItem_reply_count() {
        return item_reply_count;
    }

    public void setItem_reply_count(int item_reply_count) {
        this.item_reply_count = item_reply_count;
    }

    public int getFeedback_reply_count() {
        return feedback_reply_count;
    }

    public void setFeedback_reply_count(int feedback_reply_count) {
        this.feedback_reply_count = feedback_reply_count;
    }

    public int getReport_reply_count() {
        return report_reply_count;
    }

    public void setReport_reply_count(int report_reply_count) {
        this.report_reply_count = report_reply_count;
    }

    public int getOper_msg_count() {
        return oper_msg_count;
    }

    public void setOper_msg_count(int oper_msg_count) {
        this.oper_msg_count = oper_msg_count;
    }

}
