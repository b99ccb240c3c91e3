/*
 * Keeps one sort position per result type for the four ids post, item, fav_list and channel, all
 * starting at 0. setSortType ignores unknown ids, so the key set never grows, and getSortType
 * answers 0 for them.
 */
package rec.presenter;

import java.util.HashMap;
import java.util.Map;

import rec.mvp.BasePresenter;
import rec.mvp.BaseView;

/**排序状态管理器*/
public class SortStateManager extends BasePresenter<BaseView> {
    //存放状态的地方
    Map<String,Integer> sortStates;
    public SortStateManager() {
        resetSortStates();
    }

    /**
     * Reuses the existing map when present, so a reset puts every position back to 0 without
     * replacing the map object.
     */
    public void resetSortStates() {
        if(sortStates == null) {
            sortStates = new HashMap<String,Integer>();
        }
        sortStates.put("post",0);
        sortStates.put("item",0);
        sortStates.put("fav_list",0);
        sortStates.put("channel",0);
    }

    public void setSortType(String type,int position) {
        if (sortStates.containsKey(type)){
            sortStates.put(type,position);
        }
    }

    public int getSortType(String type) {
        if (sortStates.containsKey(type)) {
            return sortStates.get(type);
        } else {
            return 0;
        }
    }

}
