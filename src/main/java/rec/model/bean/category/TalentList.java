/*
 * Holds one page of talent channel items with their Page data. The list type matches the
 * talent_channel list in Columns. Both fields stay null until set.
 */
package rec.model.bean.category;

import java.util.List;

import rec.model.bean.Page;

public class TalentList {
    private List<ColumnItemTalentLife> talent_channel;
    private Page paging;

    public Page getPaging() {
        return paging;
    }

    public void setPaging(Page paging) {
        this.paging = paging;
    }

    public List<ColumnItemTalentLife> getTalent_channel() {
        return talent_channel;
    }

    public void setTalent_channel(List<ColumnItemTalentLife> talent_channel) {
        this.talent_channel = talent_channel;
    }
}
