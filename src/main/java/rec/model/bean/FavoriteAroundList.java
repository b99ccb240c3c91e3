package rec.model.bean;

import java.util.List;

import rec.model.bean.home.Fav;

/**
 * One page of lists: the lists including an item, or those of the house account.
 */
public class FavoriteAroundList {
    private List<Fav> favorite_lists;

    public List<Fav> getFavorite_lists() {
        return favorite_lists;
    }

    public static class FavoriteListsBean extends Fav {
    }
}
