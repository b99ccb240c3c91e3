/*
 * Fills the view fields of ColumnsDetailsHeaderView from its inflated layout and clears them
 * again. bind looks up each of the eleven ids in source through the ButterKnife Finder, casts the
 * found view to the field's type and assigns it; unbind sets the same eleven fields to null.
 * ButterKnife.bind in ColumnsDetailsHeaderView.initView runs this right after inflation, so
 * setData can rely on every field being set.
 */
package rec.ui.widget.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ms.square.android.expandabletextview.ExpandableTextView;

import me.mglife.android.R;

import rec.ui.view.CircleImageView;
import rec.ui.view.DynamicHeightImageView;

public class ColumnsDetailsHeaderView$$ViewBinder<T extends rec.ui.widget.category.ColumnsDetailsHeaderView> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One scratch variable holds each looked-up view until it is cast into its typed field.
		View view;
		// Every lookup is required: findRequiredView fails on a missing id, and the quoted field
		// name is the text used to describe that failure; castView then fits the view to the field
		// type.
		view = finder.findRequiredView(source, R.id.iv_content, "field 'ivContent'");
		target.ivContent = finder.castView(view, R.id.iv_content, "field 'ivContent'");
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
		target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
		view = finder.findRequiredView(source, R.id.tv_subTitle, "field 'tvSubTitle'");
		target.tvSubTitle = finder.castView(view, R.id.tv_subTitle, "field 'tvSubTitle'");
		view = finder.findRequiredView(source, R.id.expand_text_view, "field 'expandableText'");
		target.expandableText = finder.castView(view, R.id.expand_text_view, "field 'expandableText'");
		view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
		target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
		view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
		target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
		view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
		target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
		view = finder.findRequiredView(source, R.id.tv_talent_count, "field 'tvTalentCount'");
		target.tvTalentCount = finder.castView(view, R.id.tv_talent_count, "field 'tvTalentCount'");
		view = finder.findRequiredView(source, R.id.rl_talent, "field 'rlTalent'");
		target.rlTalent = finder.castView(view, R.id.rl_talent, "field 'rlTalent'");
		view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
		target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
		view = finder.findRequiredView(source, R.id.iv_subscribe, "field 'ivSubscribe'");
		target.ivSubscribe = finder.castView(view, R.id.iv_subscribe, "field 'ivSubscribe'");
	}

	@Override
	public void unbind(T target) {
		target.ivContent = null;
		target.tvName = null;
		target.tvSubTitle = null;
		target.expandableText = null;
		target.ivAvatar = null;
		target.tvNickname = null;
		target.tvDescription = null;
		target.tvTalentCount = null;
		target.rlTalent = null;
		target.tvCount = null;
		target.ivSubscribe = null;
	}
}
