/*
 * Holds one home list entry: a banner list, a focus product, a post, a fav list, a cell type
 * string and a list of tomorrow previews, each behind a plain getter and setter. Nothing is copied
 * or checked. Getters return the stored references, and any field that was never set stays null.
 */
package rec.model.bean.home;

import java.util.List;

public class HomeItem {
    private List<Banner> banners;
    private FocusProduct focus_product;
    private Post post;
    private Fav fav_list;
    /**
     * This is stored as a raw string, and this class never ties it to which of the other fields
     * are filled.
     */
    private String cell_type;
    private List<TomorrowPreview> tomorrow_preview;

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public String getCell_type() {
        return cell_type;
    }

    public void setCell_type(String cell_type) {
        this.cell_type = cell_type;
    }

    public Fav getFav_list() {
        return fav_list;
    }

    public void setFav_list(Fav fav_list) {
        this.fav_list = fav_list;
    }

    public FocusProduct getFocus_product() {
        return focus_product;
    }

    public void setFocus_product(FocusProduct focus_product) {
        this.focus_product = focus_product;
    }

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public List<TomorrowPreview> getTomorrow_preview() {
        return tomorrow_preview;
    }

    public void setTomorrow_preview(List<TomorrowPreview> tomorrow_preview) {
        this.tomorrow_preview = tomorrow_preview;
    }
}
