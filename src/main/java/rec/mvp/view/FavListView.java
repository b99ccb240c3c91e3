/*
 * Base view that receives a list of Fav items to show.
 */
package rec.mvp.view;

import java.util.List;

import rec.mvp.BaseView;
import rec.model.bean.home.Fav;

public interface FavListView extends BaseView {

    void showFavList(List<Fav> favList);
}
