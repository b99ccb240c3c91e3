/*
 * Header for a column detail page that inflates its own layout and fills it from a
 * ChannelInfoBean, showing either an author block or a plain item count depending on the bean's
 * type. The subscribe icon calls back into onSubscribeClick with that bean, which checks login,
 * flips the flag, updates the icon, calls the presenter when one is set and records a tracking
 * event.
 */
package rec.ui.widget.category;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evsato.android.application.router.Router;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import rec.model.bean.category.ColumnsDetailsBean;
import rec.presenter.CategoryPresenter2;
import rec.ui.view.CircleImageView;
import rec.ui.view.DynamicHeightImageView;
import rec.util.CollectionUtil;
import rec.util.ImageLoader;
import rec.util.PageTracker;
import com.evsato.android.app.ConfigStore;

public class ColumnsDetailsHeaderView extends LinearLayout {
    @Bind(R.id.iv_content)
    DynamicHeightImageView ivContent;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_subTitle)
    TextView tvSubTitle;
    @Bind(R.id.expand_text_view)
    ExpandableTextView expandableText;
    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tv_description)
    TextView tvDescription;
    @Bind(R.id.tv_talent_count)
    TextView tvTalentCount;
    @Bind(R.id.rl_talent)
    RelativeLayout rlTalent;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.iv_subscribe)
    ImageView ivSubscribe;
    private CategoryPresenter2 presenter;


    public void setPresenter(CategoryPresenter2 presenter) {
        this.presenter = presenter;
    }

    public ColumnsDetailsHeaderView(Context context) {
        super(context);
        initView();

    }


    private void initView() {
        // With attachToRoot set to true, the layout's views become children of this LinearLayout
        // before binding looks them up.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_columns_detail_header, this, true);
        ButterKnife.bind(this, view);
        ivContent.setHeightRatio(0.533333333f);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));

    }

    public void setData(ColumnsDetailsBean.ChannelInfoBean bean) {
        // When CollectionUtil reports the bean as empty, nothing changes, so the header keeps what
        // it last showed.
        if (CollectionUtil.isEmpty(bean)) {
            return;
        }
        ivContent.setColorFilter(Color.argb(100, 0, 0, 0));
        ImageLoader.loadImage(ivContent, bean.getCover_image_url());
        tvName.setText(bean.getName());
        tvSubTitle.setText(bean.getSlogan());
        expandableText.setText(bean.getIntroduction());
        ivSubscribe.setImageResource(bean.getIs_subscribe() ? R.mipmap.icon_subscribe : R.mipmap.icon_unsubscribe);
        // A fresh listener on each call makes clicks act on the latest bean, not one from an
        // earlier setData.
        ivSubscribe.setOnClickListener(ColumnsDetailsHeaderClickListener.create(this, bean));

        // Type 1 shows the author block and hides the centred count; any other type does the
        // reverse, so a count of 12 renders as "- 12篇攻略 -".
        if (bean.getType() == 1) {
            rlTalent.setVisibility(VISIBLE);
            tvCount.setVisibility(GONE);
            ImageLoader.loadImage(ivAvatar, bean.getAuthor_info().getAvatar_url());
            tvNickname.setText(bean.getAuthor_info().getNickname() + " " + bean.getAuthor_info().getShort_description());
            // Resetting to VISIBLE before the empty check lets a later call that has a description
            // show it again after an empty one hid it.
            tvDescription.setVisibility(VISIBLE);
            if (CollectionUtil.isEmpty(bean.getAuthor_info().getDescription())) {
                tvDescription.setVisibility(GONE);
            }
            tvDescription.setText(bean.getAuthor_info().getDescription());
            tvTalentCount.setText(bean.getItems_count() + "篇攻略");
        } else {
            rlTalent.setVisibility(GONE);
            tvCount.setVisibility(VISIBLE);
            tvCount.setText("- " + bean.getItems_count() + "篇攻略 -");
        }

    }

    final void onSubscribeClick(ColumnsDetailsBean.ChannelInfoBean bean, View view) {
        // Without a login the user is routed to log in, and the flag, icon and presenter stay
        // untouched.
        if (!ConfigStore.getInstance(view.getContext()).isLoggedIn()) {
            Router.login(view.getContext());
            return;
        }
        // The flag is flipped on the shared bean first, so the icon, the presenter call and the
        // event name below all use the new state.
        bean.setIs_subscribe(!bean.getIs_subscribe());
        ivSubscribe.setImageResource(bean.getIs_subscribe() ? R.mipmap.icon_subscribe : R.mipmap.icon_unsubscribe);
        if (presenter!=null){
            presenter.subscribeColumn(bean.getIs_subscribe(),bean.getId());
        }
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("栏目名称",bean.getName());
        PageTracker.trackEvent(getContext(),bean.getIs_subscribe()?"栏目_订阅":"栏目_取消订阅",null,stringMap);
    }
}
