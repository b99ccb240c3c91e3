/*
 * Pairs a list of Columns rows with the Page data that goes with them; both fields are null until
 * set.
 */
package rec.model.bean.category;

import java.util.List;

import rec.model.bean.Page;

public class ColumnGroup {
    private List<Columns> channel;
    private Page paging;

    public List<Columns> getChannel() {
        return channel;
    }

    public void setChannel(List<Columns> channel) {
        this.channel = channel;
    }

    public Page getPaging() {
        return paging;
    }

    public void setPaging(Page paging) {
        this.paging = paging;
    }
}
