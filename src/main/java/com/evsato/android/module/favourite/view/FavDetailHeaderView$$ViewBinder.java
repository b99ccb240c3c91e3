/*
 * Connects FavDetailHeaderView's sixteen annotated fields and five handler methods to the views in
 * its inflated layout. bind looks up each id in source and stores the cast view on the target. For
 * the title field, the content field and the switch, it also attaches listeners that forward
 * focus, after-text and checked events to the target's methods. unbind clears the same sixteen
 * fields.
 */
package com.evsato.android.module.favourite.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class FavDetailHeaderView$$ViewBinder<T extends FavDetailHeaderView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source; the description string names
        // the field and methods that need this view, for that error message.
        view = finder.findRequiredView(source, R.id.edt_title, "field 'edtTitle', method 'onTitleFocusChanged', and method 'onTitleChanged'");
        // castView casts to the field's declared type, here EditText; the same view object then
        // receives the two listeners below.
        target.edtTitle = finder.castView(view, R.id.edt_title, "field 'edtTitle'");
        ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                // Forwards every focus change; the target decides what to do with the focus flag.
                target.onTitleFocusChanged(p0, p1);
            }
        });
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable p0) {
                // castParam hands the Editable on as the CharSequence parameter of onTitleChanged;
                // the strings name the listener method and parameter positions for a cast error.
                target.onTitleChanged(finder.<CharSequence>castParam(p0, "afterTextChanged", 0, "onTitleChanged", 0));
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }
        });
        // Wired like the title field: focus changes go to onContentFocusChanged and finished edits
        // go to onContentChanged.
        view = finder.findRequiredView(source, R.id.edt_content, "field 'edtContent', method 'onContentFocusChanged', and method 'onContentChanged'");
        target.edtContent = finder.castView(view, R.id.edt_content, "field 'edtContent'");
        ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onContentFocusChanged(p0, p1);
            }
        });
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable p0) {
                target.onContentChanged(finder.<CharSequence>castParam(p0, "afterTextChanged", 0, "onContentChanged", 0));
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }
        });
        view = finder.findRequiredView(source, R.id.switch_permission, "field 'switchPermission' and method 'onPermissionChange'");
        target.switchPermission = finder.castView(view, R.id.switch_permission, "field 'switchPermission'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        // Forwards the switch and its new checked state to onPermissionChange.
                        target.onPermissionChange(p0, p1);
                    }
                });
        // The remaining fields are looked up and stored only; no listeners are attached to them.
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
        view = finder.findRequiredView(source, R.id.rl_menu, "field 'rlMenu'");
        target.rlMenu = finder.castView(view, R.id.rl_menu, "field 'rlMenu'");
        view = finder.findRequiredView(source, R.id.ll_edit, "field 'llEdit'");
        target.llEdit = finder.castView(view, R.id.ll_edit, "field 'llEdit'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.rl_user_info, "field 'rlUserInfo'");
        target.rlUserInfo = finder.castView(view, R.id.rl_user_info, "field 'rlUserInfo'");
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
        target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
        view = finder.findRequiredView(source, R.id.expandable_text, "field 'expandableText'");
        target.expandableText = finder.castView(view, R.id.expandable_text, "field 'expandableText'");
        view = finder.findRequiredView(source, R.id.expand_collapse, "field 'expandCollapse'");
        target.expandCollapse = finder.castView(view, R.id.expand_collapse, "field 'expandCollapse'");
        view = finder.findRequiredView(source, R.id.expand_text_view, "field 'expandTextView'");
        target.expandTextView = finder.castView(view, R.id.expand_text_view, "field 'expandTextView'");
        view = finder.findRequiredView(source, R.id.iv_permission, "field 'ivPermission'");
        target.ivPermission = finder.castView(view, R.id.iv_permission, "field 'ivPermission'");
        view = finder.findRequiredView(source, R.id.tv_product_count, "field 'tvProductCount'");
        target.tvProductCount = finder.castView(view, R.id.tv_product_count, "field 'tvProductCount'");
        view = finder.findRequiredView(source, R.id.ll_show, "field 'llShow'");
        target.llShow = finder.castView(view, R.id.ll_show, "field 'llShow'");
    }

    @Override
    public void unbind(T target) {
        // Only the target's fields are nulled; listeners set in bind stay on the views and still
        // refer to the target.
        target.edtTitle = null;
        target.edtContent = null;
        target.switchPermission = null;
        target.tvCount = null;
        target.rlMenu = null;
        target.llEdit = null;
        target.tvTitle = null;
        target.ivAvatar = null;
        target.rlUserInfo = null;
        target.tvNickname = null;
        target.expandableText = null;
        target.expandCollapse = null;
        target.expandTextView = null;
        target.ivPermission = null;
        target.tvProductCount = null;
        target.llShow = null;
    }

}
