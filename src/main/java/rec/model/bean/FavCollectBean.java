/*
 * Pairs one page of FavCollection entries with the Page object that describes its position; both
 * fields stay null until set.
 */
package rec.model.bean;

import java.util.List;

public class FavCollectBean {
    private List<FavCollection> favorite_lists;
    private Page paging;

    public List<FavCollection> getFavorite_lists() {
        return favorite_lists;
    }

    public void setFavorite_lists(List<FavCollection> favorite_lists) {
        this.favorite_lists = favorite_lists;
    }

    public Page getPaging() {
        return paging;
    }

    public void setPaging(Page paging) {
        this.paging = paging;
    }
}
