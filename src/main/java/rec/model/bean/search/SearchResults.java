/*
 * Wraps the list of SearchItemBean blocks that make up a search result, with a single getter and
 * setter over the stored list.
 */
package rec.model.bean.search;

import java.util.List;

/**
 * @Description: 搜索结果
 */
public class SearchResults {

    private List<SearchItemBean> search_result;

    public List<SearchItemBean> getSearch_result() {
        return search_result;
    }

    public void setSearch_result(List<SearchItemBean> search_result) {
        this.search_result = search_result;
    }
}
