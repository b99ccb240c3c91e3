/*
 * Wraps one FavoriteList reference that is fixed at construction, since there is no setter.
 */
package rec.event;

import com.evsato.android.module.function.network.bean.FavoriteList;

/**
 * 收藏夹
 */
public class FavoriteListHolder {

    private FavoriteList favoriteList;

    public FavoriteListHolder(FavoriteList data) {
        this.favoriteList = data;
    }

    public FavoriteList getFavoriteList() {
        return favoriteList;
    }
}
