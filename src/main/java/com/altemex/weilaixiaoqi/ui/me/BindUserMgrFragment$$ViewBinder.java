/*
 * Looks up four views of the fragment's layout by id and stores them in the target's fields.
 * Clicks on the back icon, the remove-count label and the edit icon all go to the target's
 * onViewClicked, which tells them apart by id. bind must run before the fragment touches these
 * fields, and unbind clears them afterwards.
 */
package com.altemex.weilaixiaoqi.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class BindUserMgrFragment$$ViewBinder<T extends BindUserMgrFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field and method
    // in that error. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops a repeat click that arrives in the same main-loop pass as
    // the one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_count, "field 'mTvAddCount' and method 'onViewClicked'");
    target.mTvAddCount = finder.castView(view, R.id.tv_add_count, "field 'mTvAddCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list view gets no click binding here; the fragment sets its item listener itself.
    view = finder.findRequiredView(source, R.id.lv_mgr_user, "field 'mLvMgrUser'");
    target.mLvMgrUser = finder.castView(view, R.id.lv_mgr_user, "field 'mLvMgrUser'");
    view = finder.findRequiredView(source, R.id.iv_edite, "field 'mIvEdite' and method 'onViewClicked'");
    target.mIvEdite = finder.castView(view, R.id.iv_edite, "field 'mIvEdite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the fragment drop its references to destroyed views.
    target.mIvBack = null;
    target.mTvAddCount = null;
    target.mLvMgrUser = null;
    target.mIvEdite = null;
  }
}
