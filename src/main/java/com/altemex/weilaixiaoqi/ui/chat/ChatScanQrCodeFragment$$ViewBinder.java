/*
 * Binds the scan fragment's layout views into its fields and wires its click handling, then clears
 * those fields again. bind looks up each view by id in source through the finder, which requires
 * the view to exist and casts it to the field's type. The two clickable views share one listener
 * type that forwards to onViewClicked, which tells them apart by view id. unbind nulls the same
 * nine fields, so bind must run before the fragment touches any of them.
 */
package com.altemex.weilaixiaoqi.ui.chat;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class ChatScanQrCodeFragment$$ViewBinder<T extends ChatScanQrCodeFragment> implements ButterKnife.ViewBinder<T> {
    public ChatScanQrCodeFragment$$ViewBinder() {
    }

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mFlZxingContainer = (FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.fl_zxing_container, "field 'mFlZxingContainer'"), R.id.fl_zxing_container, "field 'mFlZxingContainer'");
        target.mIvGroupImage = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_group_image, "field 'mIvGroupImage'"), R.id.iv_group_image, "field 'mIvGroupImage'");
        target.mIvGroupName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.iv_group_name, "field 'mIvGroupName'"), R.id.iv_group_name, "field 'mIvGroupName'");
        // The view is fetched once into a local so the same instance can be cast into the field
        // and also given a listener. The description names both uses, so an error for a missing
        // view mentions both.
        View view = (View)finder.findRequiredView(source, R.id.btn_create, "field 'mBtnCreate' and method 'onViewClicked'");
        target.mBtnCreate = (Button)finder.castView(view, R.id.btn_create, "field 'mBtnCreate'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps do
        // not call onViewClicked several times over.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The local is reused for the second clickable view. It gets the same forwarding listener,
        // so onViewClicked must switch on the view id.
        view = (View)finder.findRequiredView(source, R.id.ll_add_group, "field 'mLlAddGroup' and method 'onViewClicked'");
        target.mLlAddGroup = (LinearLayout)finder.castView(view, R.id.ll_add_group, "field 'mLlAddGroup'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRlUserInfo = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_user_info, "field 'mRlUserInfo'"), R.id.rl_user_info, "field 'mRlUserInfo'");
        target.mIvLoadingView = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_loading_view, "field 'mIvLoadingView'"), R.id.iv_loading_view, "field 'mIvLoadingView'");
        target.mTvLoadingText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_loading_text, "field 'mTvLoadingText'"), R.id.tv_loading_text, "field 'mTvLoadingText'");
        target.mRlLoadingView = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_loading_view, "field 'mRlLoadingView'"), R.id.rl_loading_view, "field 'mRlLoadingView'");
    }

    /**
     * Only the field references are cleared here. The listeners set in bind stay attached to the
     * views themselves.
     */
    public void unbind(T target) {
        target.mFlZxingContainer = null;
        target.mIvGroupImage = null;
        target.mIvGroupName = null;
        target.mBtnCreate = null;
        target.mLlAddGroup = null;
        target.mRlUserInfo = null;
        target.mIvLoadingView = null;
        target.mTvLoadingText = null;
        target.mRlLoadingView = null;
    }
}
