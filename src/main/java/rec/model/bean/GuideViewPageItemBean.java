/*
 * Describes one page of the guide pager as an int image resource and its page index. pageIndex is
 * declared after the constructor but is an ordinary field like imgRes.
 */
package rec.model.bean;

public class GuideViewPageItemBean {
    int imgRes;

    public GuideViewPageItemBean(int imgRes, int pageIndex) {
        this.imgRes = imgRes;
        this.pageIndex = pageIndex;
    }

    int pageIndex;

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
