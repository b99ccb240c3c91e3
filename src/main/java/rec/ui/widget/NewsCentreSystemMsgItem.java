/*
 * Row renderer for a system message. attachView binds the four views through ButterKnife and
 * caches the context, and bindItem then fills nickname, time, avatar and message text from a
 * NewsCentreSystemMsgBean. attachView must run first, because bindItem writes into the fields it
 * binds.
 */
package rec.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.mglife.android.R;

import rec.model.bean.NewsCentreSystemMsgBean;
import rec.ui.base.holder.ItemCallback;
import rec.ui.view.CircleImageView;
import rec.util.ImageLoader;

public class NewsCentreSystemMsgItem implements ItemCallback<NewsCentreSystemMsgBean> {
    private static final String TAG = NewsCentreSystemMsgItem.class.getSimpleName();
    @Bind(R.id.news_centre_msg_avatar)
    CircleImageView avatarImg;
    @Bind(R.id.news_centre_msg_created_time_txt)
    TextView timeTxt;
    @Bind(R.id.news_centre_msg_nickname_txt)
    TextView nameTxt;
    @Bind(R.id.news_centre_msg_comment_content_txt)
    TextView msgTxt;

    int position;
    Context context;

    @Override
    public int getLayoutResId() {
        return R.layout.item_news_centre_system_msg;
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
    public void bindItem(NewsCentreSystemMsgBean item, int pos) {
        // A null item leaves the views as the previous bind left them.
        if (item != null) {
            position = pos;

            nameTxt.setText(item.getNickname());
            timeTxt.setText(item.getCreated_at());

            ImageLoader.displayImage(avatarImg, item.getAvatar_url());

            msgTxt.setText(item.getMessage());
        }
    }

}
