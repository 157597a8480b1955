package com.altemex.weilaixiaoqi.ui.home.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout. The description text becomes
    // part of that error, naming the field and method that needed it.
    view = finder.findRequiredView(source, R.id.rl_me_setting, "field 'mRlMeSetting' and method 'onViewClicked'");
    target.mRlMeSetting = finder.castView(view, R.id.rl_me_setting, "field 'mRlMeSetting'");
    // DebouncingOnClickListener lets through one click and drops clicks on any bound view until
    // the next main-thread pass. A quick double tap therefore opens a page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_me_baby, "field 'mRlMeBaby' and method 'onViewClicked'");
    target.mRlMeBaby = finder.castView(view, R.id.rl_me_baby, "field 'mRlMeBaby'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_me_collect, "field 'mRlMeCollect' and method 'onViewClicked'");
    target.mRlMeCollect = finder.castView(view, R.id.rl_me_collect, "field 'mRlMeCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_me_recent, "field 'mRlMeRecent' and method 'onViewClicked'");
    target.mRlMeRecent = finder.castView(view, R.id.rl_me_recent, "field 'mRlMeRecent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_me_help, "field 'mRlMeHelp' and method 'onViewClicked'");
    target.mRlMeHelp = finder.castView(view, R.id.rl_me_help, "field 'mRlMeHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_me_about, "field 'mRlMeAbout' and method 'onViewClicked'");
    target.mRlMeAbout = finder.castView(view, R.id.rl_me_about, "field 'mRlMeAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_info, "field 'mRlUserInfo' and method 'onViewClicked'");
    target.mRlUserInfo = finder.castView(view, R.id.rl_user_info, "field 'mRlUserInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views are only stored in fields and get no click listener. Taps on them fall to
    // whatever parent row is bound.
    target.mIvMeBaby = finder.castView((View) finder.findRequiredView(source, R.id.iv_me_baby, "field 'mIvMeBaby'"), R.id.iv_me_baby, "field 'mIvMeBaby'");
    target.mIvMeCollect = finder.castView((View) finder.findRequiredView(source, R.id.iv_me_collect, "field 'mIvMeCollect'"), R.id.iv_me_collect, "field 'mIvMeCollect'");
    target.mIvMeRecent = finder.castView((View) finder.findRequiredView(source, R.id.iv_me_recent, "field 'mIvMeRecent'"), R.id.iv_me_recent, "field 'mIvMeRecent'");
    target.mIvMeHelp = finder.castView((View) finder.findRequiredView(source, R.id.iv_me_help, "field 'mIvMeHelp'"), R.id.iv_me_help, "field 'mIvMeHelp'");
    target.mIvMeAbout = finder.castView((View) finder.findRequiredView(source, R.id.iv_me_about, "field 'mIvMeAbout'"), R.id.iv_me_about, "field 'mIvMeAbout'");
    target.mCivMeHead = finder.castView((View) finder.findRequiredView(source, R.id.civ_me_head, "field 'mCivMeHead'"), R.id.civ_me_head, "field 'mCivMeHead'");
    target.mTvMeName = finder.castView((View) finder.findRequiredView(source, R.id.tv_me_name, "field 'mTvMeName'"), R.id.tv_me_name, "field 'mTvMeName'");
    target.mTvMeAccount = finder.castView((View) finder.findRequiredView(source, R.id.tv_me_account, "field 'mTvMeAccount'"), R.id.tv_me_account, "field 'mTvMeAccount'");
    target.mIvMeSetting = finder.castView((View) finder.findRequiredView(source, R.id.iv_me_setting, "field 'mIvMeSetting'"), R.id.iv_me_setting, "field 'mIvMeSetting'");
    target.mIvMeTts = finder.castView((View) finder.findRequiredView(source, R.id.iv_me_tts, "field 'mIvMeTts'"), R.id.iv_me_tts, "field 'mIvMeTts'");
    target.mTvTtsTag = finder.castView((View) finder.findRequiredView(source, R.id.tv_tts_tag, "field 'mTvTtsTag'"), R.id.tv_tts_tag, "field 'mTvTtsTag'");
    target.mTvTtsNew = finder.castView((View) finder.findRequiredView(source, R.id.tv_tts_new, "field 'mTvTtsNew'"), R.id.tv_tts_new, "field 'mTvTtsNew'");
    view = finder.findRequiredView(source, R.id.rl_me_tts, "field 'mRlMeTts' and method 'onViewClicked'");
    target.mRlMeTts = finder.castView(view, R.id.rl_me_tts, "field 'mRlMeTts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // From here on the ids get a listener but no field, because MeFragment declares no @Bind for
    // them. unbind() has nothing to clear for these.
    view = finder.findRequiredView(source, R.id.rl_yhyjfk, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.wdgz, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wddt, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_zxhd, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_tz, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the destroyed view tree be released while the fragment instance
    // lives on. The click listeners stay attached to the views themselves.
    target.mRlMeSetting = null;
    target.mRlMeBaby = null;
    target.mRlMeCollect = null;
    target.mRlMeRecent = null;
    target.mRlMeHelp = null;
    target.mRlMeAbout = null;
    target.mRlUserInfo = null;
    target.mIvMeBaby = null;
    target.mIvMeCollect = null;
    target.mIvMeRecent = null;
    target.mIvMeHelp = null;
    target.mIvMeAbout = null;
    target.mCivMeHead = null;
    target.mTvMeName = null;
    target.mTvMeAccount = null;
    target.mIvMeSetting = null;
    target.mIvMeTts = null;
    target.mTvTtsTag = null;
    target.mTvTtsNew = null;
    target.mRlMeTts = null;
  }
}
