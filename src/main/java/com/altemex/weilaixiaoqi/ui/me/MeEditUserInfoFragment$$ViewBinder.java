/*
 * Wires the fragment's layout into its fields and its click handler. bind looks up each of the 22
 * view ids in source, casts each view to its field's type and stores it on target. Nine of those
 * views also get a listener that forwards every click to the single target.onViewClicked, which
 * tells them apart by view id. unbind sets the same 22 fields back to null, so it must run only
 * after bind, and the fragment must not touch those fields once it has run.
 */
package com.altemex.weilaixiaoqi.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

/**
 * T is bounded by the fragment type, so the same binder also serves its subclasses. ButterKnife
 * finds this class by the target's class name plus the $$ViewBinder suffix, so this class name
 * must stay in step with the fragment's.
 */
public class MeEditUserInfoFragment$$ViewBinder<T extends MeEditUserInfoFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required. If the layout lacks an id, findRequiredView throws, and the
     * description string, such as "field 'mCivMeEditHead'", names what was missing. source is
     * whatever was handed to ButterKnife.bind, and finder knows how to search it.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable serves every lookup. Each listener is set on view before view is
        // reassigned, so each one attaches to the view just found.
        View view;
        view = finder.findRequiredView(source, R.id.civ_me_edit_head, "field 'mCivMeEditHead'");
        // castView converts to the declared field type. If the layout holds a different widget
        // class at that id, it throws and again quotes the description.
        target.mCivMeEditHead = finder.castView(view, R.id.civ_me_edit_head, "field 'mCivMeEditHead'");
        view = finder.findRequiredView(source, R.id.fl_head_img, "field 'mFlHeadImg'");
        target.mFlHeadImg = finder.castView(view, R.id.fl_head_img, "field 'mFlHeadImg'");
        view = finder.findRequiredView(source, R.id.tv_me_edit_account, "field 'mTvMeEditAccount'");
        target.mTvMeEditAccount = finder.castView(view, R.id.tv_me_edit_account, "field 'mTvMeEditAccount'");
        view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        // mViewLine is declared as a plain View, so no cast step is needed.
        target.mViewLine = view;
        view = finder.findRequiredView(source, R.id.civ_group_pic, "field 'mCivGroupPic'");
        target.mCivGroupPic = finder.castView(view, R.id.civ_group_pic, "field 'mCivGroupPic'");
        view = finder.findRequiredView(source, R.id.iv_group_pic, "field 'mIvGroupPic'");
        target.mIvGroupPic = finder.castView(view, R.id.iv_group_pic, "field 'mIvGroupPic'");
        // The description mentions both the field and the click method, so a missing id reports
        // both bindings that depend on it.
        view = finder.findRequiredView(source, R.id.rl_group_pic, "field 'mRlGroupPic' and method 'onViewClicked'");
        target.mRlGroupPic = finder.castView(view, R.id.rl_group_pic, "field 'mRlGroupPic'");
        // The debouncing listener ignores a further click from any debounced view until the
        // current one has been dispatched, so a quick double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Listeners capture target from the final parameter. All nine pass the clicked
                // view, so onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
        target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
        view = finder.findRequiredView(source, R.id.iv_name_right, "field 'mIvNameRight'");
        target.mIvNameRight = finder.castView(view, R.id.iv_name_right, "field 'mIvNameRight'");
        view = finder.findRequiredView(source, R.id.rl_user_name, "field 'mRlUserName' and method 'onViewClicked'");
        target.mRlUserName = finder.castView(view, R.id.rl_user_name, "field 'mRlUserName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_gender, "field 'mRlGender' and method 'onViewClicked'");
        target.mRlGender = finder.castView(view, R.id.rl_gender, "field 'mRlGender'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday'");
        target.mTvBirthday = finder.castView(view, R.id.tv_birthday, "field 'mTvBirthday'");
        view = finder.findRequiredView(source, R.id.iv_birthday_right, "field 'mIvBirthdayRight'");
        target.mIvBirthdayRight = finder.castView(view, R.id.iv_birthday_right, "field 'mIvBirthdayRight'");
        view = finder.findRequiredView(source, R.id.rl_birthday, "field 'mRlBirthday' and method 'onViewClicked'");
        target.mRlBirthday = finder.castView(view, R.id.rl_birthday, "field 'mRlBirthday'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_pass_word, "field 'mRlPassWord' and method 'onViewClicked'");
        target.mRlPassWord = finder.castView(view, R.id.rl_pass_word, "field 'mRlPassWord'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onViewClicked'");
        target.mTvLogout = finder.castView(view, R.id.tv_logout, "field 'mTvLogout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_choose_pic, "field 'mIvChoosePic' and method 'onViewClicked'");
        target.mIvChoosePic = finder.castView(view, R.id.iv_choose_pic, "field 'mIvChoosePic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The radio buttons get no listener here; gender changes reach the fragment through the
        // listener it puts on mNrgInfo.
        view = finder.findRequiredView(source, R.id.rb_boy, "field 'mRbBoy'");
        target.mRbBoy = finder.castView(view, R.id.rb_boy, "field 'mRbBoy'");
        view = finder.findRequiredView(source, R.id.rb_girl, "field 'mRbGirl'");
        target.mRbGirl = finder.castView(view, R.id.rb_girl, "field 'mRbGirl'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.nrg_info, "field 'mNrgInfo'");
        target.mNrgInfo = finder.castView(view, R.id.nrg_info, "field 'mNrgInfo'");
    }

    /**
     * Only the field references are cleared. The listeners set in bind stay on the views, and the
     * views keep holding target through them until the views themselves are released.
     */
    @Override
    public void unbind(T target) {
        target.mCivMeEditHead = null;
        target.mFlHeadImg = null;
        target.mTvMeEditAccount = null;
        target.mViewLine = null;
        target.mCivGroupPic = null;
        target.mIvGroupPic = null;
        target.mRlGroupPic = null;
        target.mTvUserName = null;
        target.mIvNameRight = null;
        target.mRlUserName = null;
        target.mRlGender = null;
        target.mTvBirthday = null;
        target.mIvBirthdayRight = null;
        target.mRlBirthday = null;
        target.mRlPassWord = null;
        target.mTvLogout = null;
        target.mIvChoosePic = null;
        target.mRbBoy = null;
        target.mRbGirl = null;
        target.mIvBack = null;
        target.mTvConfirm = null;
        target.mNrgInfo = null;
    }
}
