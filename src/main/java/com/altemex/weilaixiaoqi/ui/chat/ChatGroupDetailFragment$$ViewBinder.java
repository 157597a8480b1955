/*
 * Binds the group-detail layout's views into the fragment's fields and connects six of them to the
 * fragment's single click handler. bind handles one id at a time: it finds the view in source,
 * casts it to the field's type and stores it on target. unbind later sets every one of those
 * fields back to null. bind must run after the layout is inflated and before the fragment reads
 * any bound field.
 */
package com.altemex.weilaixiaoqi.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.view.CircleImageView;

/**
 * The bound on T lets every field write compile against the fragment's members without casts.
 */
public class ChatGroupDetailFragment$$ViewBinder<T extends ChatGroupDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup, and each step overwrites it before adding a
    // listener, so each listener attaches to the view just found.
    View view;
    view = finder.findRequiredView(source, R.id.tv_group_count, "field 'mTvGroupCount'");
    // castView checks the found view against the field's declared type, so a layout that uses
    // another widget class for this id fails here rather than at first use.
    target.mTvGroupCount = finder.castView(view, R.id.tv_group_count, "field 'mTvGroupCount'");
    view = finder.findRequiredView(source, R.id.ll_chat_group_person, "field 'mLlChatGroupPerson'");
    target.mLlChatGroupPerson = finder.castView(view, R.id.ll_chat_group_person, "field 'mLlChatGroupPerson'");
    view = finder.findRequiredView(source, R.id.rv_group_person, "field 'mRvGroupPerson'");
    target.mRvGroupPerson = finder.castView(view, R.id.rv_group_person, "field 'mRvGroupPerson'");
    // The description names both the field and the click method, so a missing view also reports
    // that the click binding is lost.
    view = finder.findRequiredView(source, R.id.ll_person_more, "field 'mLlPersonMore' and method 'onViewClicked'");
    target.mLlPersonMore = finder.castView(view, R.id.ll_person_more, "field 'mLlPersonMore'");
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable task runs on the
    // main thread, so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every bound click goes to the same method, which tells the sources apart by view id.
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_group_device_count, "field 'mTvGroupDeviceCount'");
    target.mTvGroupDeviceCount = finder.castView(view, R.id.tv_group_device_count, "field 'mTvGroupDeviceCount'");
    view = finder.findRequiredView(source, R.id.ll_chat_group_device, "field 'mLlChatGroupDevice'");
    target.mLlChatGroupDevice = finder.castView(view, R.id.ll_chat_group_device, "field 'mLlChatGroupDevice'");
    view = finder.findRequiredView(source, R.id.rv_group_device, "field 'mRvGroupDevice'");
    target.mRvGroupDevice = finder.castView(view, R.id.rv_group_device, "field 'mRvGroupDevice'");
    view = finder.findRequiredView(source, R.id.ll_device_more, "field 'mLlDeviceMore' and method 'onViewClicked'");
    target.mLlDeviceMore = finder.castView(view, R.id.ll_device_more, "field 'mLlDeviceMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_group_name_img, "field 'mIvGroupNameImg'");
    target.mIvGroupNameImg = finder.castView(view, R.id.iv_group_name_img, "field 'mIvGroupNameImg'");
    view = finder.findRequiredView(source, R.id.iv_group_qrcode_img, "field 'mIvGroupQrcodeImg'");
    target.mIvGroupQrcodeImg = finder.castView(view, R.id.iv_group_qrcode_img, "field 'mIvGroupQrcodeImg'");
    view = finder.findRequiredView(source, R.id.iv_group_qrcode_forward, "field 'mIvGroupQrcodeForward'");
    target.mIvGroupQrcodeForward = finder.castView(view, R.id.iv_group_qrcode_forward, "field 'mIvGroupQrcodeForward'");
    view = finder.findRequiredView(source, R.id.tv_chat_group_action, "field 'mTvChatGroupAction' and method 'onViewClicked'");
    target.mTvChatGroupAction = finder.castView(view, R.id.tv_chat_group_action, "field 'mTvChatGroupAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_group_qrcode, "field 'mRlGroupQrcode' and method 'onViewClicked'");
    target.mRlGroupQrcode = finder.castView(view, R.id.rl_group_qrcode, "field 'mRlGroupQrcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_group_name, "field 'mRlGroupName' and method 'onViewClicked'");
    target.mRlGroupName = finder.castView(view, R.id.rl_group_name, "field 'mRlGroupName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.civ_group_pic, "field 'mCivGroupPic'");
    target.mCivGroupPic = finder.castView(view, R.id.civ_group_pic, "field 'mCivGroupPic'");
    view = finder.findRequiredView(source, R.id.iv_group_pic, "field 'mIvGroupPic'");
    target.mIvGroupPic = finder.castView(view, R.id.iv_group_pic, "field 'mIvGroupPic'");
    view = finder.findRequiredView(source, R.id.rl_group_pic, "field 'mRlGroupPic' and method 'onViewClicked'");
    target.mRlGroupPic = finder.castView(view, R.id.rl_group_pic, "field 'mRlGroupPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_chat_group_name, "field 'mTvChatGroupName'");
    target.mTvChatGroupName = finder.castView(view, R.id.tv_chat_group_name, "field 'mTvChatGroupName'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    // The field's type is plain View, so the found view is stored without a cast.
    target.mViewLine = view;
  }

  @Override
  public void unbind(T target) {
    target.mTvGroupCount = null;
    target.mLlChatGroupPerson = null;
    target.mRvGroupPerson = null;
    target.mLlPersonMore = null;
    target.mTvGroupDeviceCount = null;
    target.mLlChatGroupDevice = null;
    target.mRvGroupDevice = null;
    target.mLlDeviceMore = null;
    target.mIvGroupNameImg = null;
    target.mIvGroupQrcodeImg = null;
    target.mIvGroupQrcodeForward = null;
    target.mTvChatGroupAction = null;
    target.mRlGroupQrcode = null;
    target.mRlGroupName = null;
    target.mCivGroupPic = null;
    target.mIvGroupPic = null;
    target.mRlGroupPic = null;
    target.mTvChatGroupName = null;
    target.mViewLine = null;
  }
}
