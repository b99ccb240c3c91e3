/*
 * Shows one favourite collection: cover, author avatar, title, item count and author name. Taps on
 * the row pass the last bound collection to the listener given to the constructor. attachView must
 * run before bindItem so the view fields are bound.
 */
package rec.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.mglife.android.R;

import rec.model.bean.FavCollection;
import rec.ui.base.holder.ItemCallback;
import rec.ui.home.FavCollectionAdapter;
import rec.ui.view.CircleImageView;
import rec.util.ImageLoader;

public class UserFavCollecttem implements ItemCallback<FavCollection> {

    private Context context;
    @Bind(R.id.iv_content)
    CircleImageView ivContent;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.tv_username)
    TextView tvUsername;

    private FavCollection favCollection;
    /**
     * May be null; onClick then does nothing.
     */
    private FavCollectionAdapter.OnFavCollectionItemClickListener listener;

    public UserFavCollecttem(FavCollectionAdapter.OnFavCollectionItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_fav_collection;
    }

    @Override
    public void attachView(View view) {
        ButterKnife.bind(this, view);
        context = view.getContext();
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void bindItem(FavCollection item, int position) {
        // The item is stored before the null check. After a null bind, a tap passes null to the
        // listener while the views still show the older collection.
        this.favCollection = item;
        if (item !=null){
            ImageLoader.loadImage(ivContent, item.getCover_image_url());
            ImageLoader.loadAvatar(ivAvatar, item.getAuthor_icon());
            tvTitle.setText(item.getFav_list_name());
            // For example, 12 items shows "12个单品".
            tvCount.setText(item.getItems_count()+"个单品");
            tvUsername.setText(item.getAuthor_name());
        }
    }

    @OnClick(R.id.ll_item)
    void onClick(){
        if (listener != null){
            listener.onFavCollectionClick(favCollection);
        }
    }
}
