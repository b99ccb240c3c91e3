/*
 * Wraps one list of HomeItem entries behind a getter and setter that pass the stored list
 * reference straight through.
 */
package rec.model.bean.home;

import java.util.List;

public class HomeListBean {
    private List<HomeItem> home_list;

    public List<HomeItem> getHome_list() {
        return home_list;
    }

    public void setHome_list(List<HomeItem> home_list) {
        this.home_list = home_list;
    }
}
