/*
 * Binds the profile fragment to its layout. bind finds seven required views by id in source and
 * casts each into the matching field of target. It attaches debounced click listeners on avatar,
 * setting and message, and each listener forwards to target.onClick. It then reads four string
 * resources into target fields. If an id is missing, findRequiredView throws, and the description
 * string names the field or method in that error. unbind nulls only the view fields and leaves the
 * strings and listeners in place.
 */
package rec.ui.fragment.home;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsato.android.module.homepage.view.ProfileHeaderView;
import com.evsato.android.module.user.view.ProfileTabView;

import me.mglife.android.R;

public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached before the next lookup
    // replaces view.
    View view;
    view = finder.findRequiredView(source, R.id.profile_header, "field 'mProfileHeaderView'");
    target.mProfileHeaderView = finder.castView(view, R.id.profile_header, "field 'mProfileHeaderView'");
    view = finder.findRequiredView(source, R.id.profile_tab_view, "field 'profileTabView'");
    target.profileTabView = finder.castView(view, R.id.profile_tab_view, "field 'profileTabView'");
    view = finder.findRequiredView(source, R.id.fav_pager, "field 'mFavPager'");
    target.mFavPager = finder.castView(view, R.id.fav_pager, "field 'mFavPager'");
    view = finder.findRequiredView(source, R.id.rl_message_count, "field 'mMassageCountView'");
    target.mMassageCountView = finder.castView(view, R.id.rl_message_count, "field 'mMassageCountView'");
    // Avatar is the only view here that is both stored in a field and given a click listener.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarView' and method 'onClick'");
    target.mAvatarView = finder.castView(view, R.id.avatar, "field 'mAvatarView'");
    // Debouncing ignores further clicks until the current click's frame has passed, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mUsernameView'");
    target.mUsernameView = finder.castView(view, R.id.tv_username, "field 'mUsernameView'");
    view = finder.findRequiredView(source, R.id.message_count, "field 'mMassageCountText'");
    target.mMassageCountText = finder.castView(view, R.id.message_count, "field 'mMassageCountText'");
    // setting and message have no field; they are looked up only to receive the click listener.
    view = finder.findRequiredView(source, R.id.setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.message, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Strings come from the resources of the source's context and fill the fields the fragment
    // marks with BindString.
    Resources res = finder.getContext(source).getResources();
    target.pageName = res.getString(R.string.td_page_me);
    target.event_msg = res.getString(R.string.td_me_event_msg);
    target.event_setting = res.getString(R.string.td_me_event_setting);
    target.event_avater = res.getString(R.string.td_me_event_avatar);
  }

  @Override
  public void unbind(T target) {
    // After this runs, setUnreadMessageCounter sees a null mMassageCountView and does nothing.
    target.mProfileHeaderView = null;
    target.profileTabView = null;
    target.mFavPager = null;
    target.mMassageCountView = null;
    target.mAvatarView = null;
    target.mUsernameView = null;
    target.mMassageCountText = null;
  }
}
