/*
 * Carries one block of a search result: a cell type string, a total count, separate lists of
 * products, posts, favs and channel items, and a Page for paging. Each field is a stored reference
 * with a getter and setter. Nothing here ties cell_type to which of the lists is filled.
 */
package rec.model.bean.search;

import java.util.List;

import rec.model.bean.Page;
import rec.model.bean.category.ColumnItemTalentLife;
import rec.model.bean.home.Fav;
import rec.model.bean.home.Post;

public class SearchItemBean {

    private String cell_type;
    /**
     * The count is kept as text, so a caller who needs a number must parse it and handle a null or
     * non-numeric value.
     */
    private String total_count;
    private List<SearchProduct> item;
    private List<Post> post;
    private List<Fav> fav_list;
    private List<ColumnItemTalentLife> channel;
    /**
     * This holds the paging state for this block only.
     */
    private Page paging;

    public String getCell_type() {
        return cell_type;
    }

    public void setCell_type(String cell_type) {
        this.cell_type = cell_type;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public List<SearchProduct> getItem() {
        return item;
    }

    public void setItem(List<SearchProduct> item) {
        this.item = item;
    }

    public List<Post> getPost() {
        return post;
    }

    public void setPost(List<Post> post) {
        this.post = post;
    }

    public List<Fav> getFav_list() {
        return fav_list;
    }

    public void setFav_list(List<Fav> fav_list) {
        this.fav_list = fav_list;
    }

    public List<ColumnItemTalentLife> getChannel() {
        return channel;
    }

    public void setChannel(List<ColumnItemTalentLife> channel) {
        this.channel = channel;
    }

    public Page getPaging() {
        return paging;
    }

    public void setPaging(Page paging) {
        this.paging = paging;
    }
}
