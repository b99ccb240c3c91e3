package rec.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import me.mglife.android.R;

import rec.model.bean.NewsCentreMsgNumBean;
import rec.mvp.view.CommentView;
import rec.presenter.NewsCentreUnreadPresenter;
import rec.ui.adapter.FragmentListAdapter;
import rec.ui.base.activity.BaseActivity;
import rec.ui.fragment.news.NewsCentreCommentFragment;
import rec.ui.fragment.news.NewsCentreSystemMsgFragment;

/**
 * Message centre: a comment tab and a system message tab, each titled with its unread count.
 */
public class NewsCentreActivity extends BaseActivity implements CommentView<NewsCentreMsgNumBean> {

    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;

    NewsCentreUnreadPresenter presenter;

    @Override
    public int getLayout() {
        return R.layout.activity_news_centre;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        buildComponent(this).injectNewsCentre(this);
        presenter.setControllerView(this);
        setupToolbar("消息中心");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(NewsCentreCommentFragment.getInstance());
        fragments.add(NewsCentreSystemMsgFragment.getInstance());
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        showComment(new NewsCentreMsgNumBean(0, 0, 0, 0, 0));
        refreshUnreadCount();
    }

    /**
     * Reloads the unread counts shown in the tab titles.
     */
    public void refreshUnreadCount() {
        presenter.getUnReadCommentSystemMsgCount();
    }

    @Override
    public void showComment(NewsCentreMsgNumBean numBean) {
        // Replies and comments on posts, items and lists belong to the comment tab; every other
        // count belongs to the system tab.
        int comments = numBean.getPost_reply_count() + numBean.getItem_reply_count()
                + numBean.getFav_list_reply_count() + numBean.getFav_list_commented_count();
        int system = numBean.getAllMsgCount() - comments;
        tabLayout.getTabAt(0).setText(comments > 0 ? "评论(" + comments + ")" : "评论");
        tabLayout.getTabAt(1).setText(system > 0 ? "通知(" + system + ")" : "通知");
    }

    @Override
    public void showComments(List<NewsCentreMsgNumBean> commentList) {
        // The unread presenter delivers one count bean only.
    }

    @Override
    public void showCommentError(String result) {
        // Failures keep the titles as they are.
    }
}
