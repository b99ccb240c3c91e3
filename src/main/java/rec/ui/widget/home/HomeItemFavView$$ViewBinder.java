/*
 * Looks up five required views by id and casts them into their fields: two list text fields, the
 * avatar, the nickname and the product strip. It then reads three tracking strings from resources.
 * unbind nulls the five view fields but leaves the strings.
 */
package rec.ui.widget.home;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.mglife.android.R;

import rec.ui.view.CircleImageView;

public class HomeItemFavView$$ViewBinder<T extends rec.ui.widget.home.HomeItemFavView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    // The view with id fav_list must be a HomeFavItemProductView, or the cast fails with a message
    // naming field 'favList'.
    view = finder.findRequiredView(source, R.id.fav_list, "field 'favList'");
    target.favList = finder.castView(view, R.id.fav_list, "field 'favList'");
    // Resources come from the source's context. These are the event name and the two description
    // keys that trackListClick uses.
    Resources res = finder.getContext(source).getResources();
    target.event_list = res.getString(R.string.td_home_page_event_list);
    target.desc_list_id = res.getString(R.string.td_desc_list_ID);
    target.desc_list_name = res.getString(R.string.td_desc_list_name);
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvCount = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.favList = null;
  }
}
