/*
 * Connects LoginFragment's annotated view fields to the views of its layout and releases them
 * again. bind looks up each view by resource id in source through the Finder, casts it to the
 * field's declared type and stores it on target; unbind sets the same ten fields back to null.
 * bind must run before the fragment touches any of these fields, and the fields must not be used
 * after unbind.
 */
package com.altemex.weilaixiaoqi.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

// Generated code from Butter Knife. Do not modify!
public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from source, so
   * a layout lacking any of these ten ids breaks binding instead of leaving a null field; castView
   * then casts the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_account, "field 'edit_account'");
    target.edit_account = finder.castView(view, R.id.edit_account, "field 'edit_account'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
    target.edit_password = finder.castView(view, R.id.edit_password, "field 'edit_password'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete'");
    target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view = finder.findRequiredView(source, R.id.btn_show_passwd, "field 'btn_show_passwd'");
    target.btn_show_passwd = finder.castView(view, R.id.btn_show_passwd, "field 'btn_show_passwd'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    view = finder.findRequiredView(source, R.id.text_regist_account, "field 'text_regist_account'");
    target.text_regist_account = finder.castView(view, R.id.text_regist_account, "field 'text_regist_account'");
    view = finder.findRequiredView(source, R.id.text_reset_password, "field 'text_reset_password'");
    target.text_reset_password = finder.castView(view, R.id.text_reset_password, "field 'text_reset_password'");
    // From here the field names differ from the ids (lw123456 fills mLwIv), so only the
    // description string names the field in a failure message.
    view = finder.findRequiredView(source, R.id.lw123456, "field 'mLwIv'");
    target.mLwIv = finder.castView(view, R.id.lw123456, "field 'mLwIv'");
    view = finder.findRequiredView(source, R.id.ll_rember_psw, "field 'mRemberPsw'");
    target.mRemberPsw = finder.castView(view, R.id.ll_rember_psw, "field 'mRemberPsw'");
    view = finder.findRequiredView(source, R.id.iv_remberPsw, "field 'mRemberPswIv'");
    target.mRemberPswIv = finder.castView(view, R.id.iv_remberPsw, "field 'mRemberPswIv'");
  }

  /**
   * Clears the same ten fields that bind set, so the fragment keeps no view references once
   * unbound.
   */
  @Override public void unbind(T target) {
    target.edit_account = null;
    target.edit_password = null;
    target.btn_delete = null;
    target.btn_show_passwd = null;
    target.btn_login = null;
    target.text_regist_account = null;
    target.text_reset_password = null;
    target.mLwIv = null;
    target.mRemberPsw = null;
    target.mRemberPswIv = null;
  }
}
