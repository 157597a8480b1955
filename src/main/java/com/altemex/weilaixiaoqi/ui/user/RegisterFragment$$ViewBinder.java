/*
 * Binds the register form's views for RegisterFragment: bind looks up each of nine layout ids in
 * the given source and stores the cast view in the fragment field of the same name, and unbind
 * clears those same nine fields.
 */
package com.altemex.weilaixiaoqi.ui.user;

import android.view.View;

public class RegisterFragment$$ViewBinder<T extends com.altemex.weilaixiaoqi.ui.user.RegisterFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each id goes through findRequiredView, which in ButterKnife fails with an exception naming the
   * quoted field if the view is absent, so every one of these nine views must exist in the
   * inflated layout. castView then casts the found view to the field's declared type, such as
   * TimeButton for btn_get_code, so a layout view of another type also fails here rather than
   * later in the fragment.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.altemex.weilaixiaoqi.R.id.edit_account, "field 'edit_account'");
    target.edit_account = finder.castView(view, com.altemex.weilaixiaoqi.R.id.edit_account, "field 'edit_account'");
    view = finder.findRequiredView(source, com.altemex.weilaixiaoqi.R.id.edit_code, "field 'edit_code'");
    target.edit_code = finder.castView(view, com.altemex.weilaixiaoqi.R.id.edit_code, "field 'edit_code'");
    view = finder.findRequiredView(source, com.altemex.weilaixiaoqi.R.id.btn_get_code, "field 'btn_get_code'");
    target.btn_get_code = finder.castView(view, com.altemex.weilaixiaoqi.R.id.btn_get_code, "field 'btn_get_code'");
    view = finder.findRequiredView(source, com.altemex.weilaixiaoqi.R.id.edit_password, "field 'edit_password'");
    target.edit_password = finder.castView(view, com.altemex.weilaixiaoqi.R.id.edit_password, "field 'edit_password'");
    view = finder.findRequiredView(source, com.altemex.weilaixiaoqi.R.id.btn_delete, "field 'btn_delete'");
    target.btn_delete = finder.castView(view, com.altemex.weilaixiaoqi.R.id.btn_delete, "field 'btn_delete'");
    view = finder.findRequiredView(source, com.altemex.weilaixiaoqi.R.id.btn_show_passwd, "field 'btn_show_passwd'");
    target.btn_show_passwd = finder.castView(view, com.altemex.weilaixiaoqi.R.id.btn_show_passwd, "field 'btn_show_passwd'");
    view = finder.findRequiredView(source, com.altemex.weilaixiaoqi.R.id.btn_regist, "field 'btn_regist'");
    target.btn_regist = finder.castView(view, com.altemex.weilaixiaoqi.R.id.btn_regist, "field 'btn_regist'");
    view = finder.findRequiredView(source, com.altemex.weilaixiaoqi.R.id.text_login, "field 'text_login'");
    target.text_login = finder.castView(view, com.altemex.weilaixiaoqi.R.id.text_login, "field 'text_login'");
    view = finder.findRequiredView(source, com.altemex.weilaixiaoqi.R.id.text_abroad_account_regist, "field 'text_abroad_account_regist'");
    target.text_abroad_account_regist = finder.castView(view, com.altemex.weilaixiaoqi.R.id.text_abroad_account_regist, "field 'text_abroad_account_regist'");
  }

  /**
   * Nulls the same nine fields bind filled, so the fragment stops holding views after its view is
   * destroyed; any code that touches these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.edit_account = null;
    target.edit_code = null;
    target.btn_get_code = null;
    target.edit_password = null;
    target.btn_delete = null;
    target.btn_show_passwd = null;
    target.btn_regist = null;
    target.text_login = null;
    target.text_abroad_account_regist = null;
  }
}
