/*
 * Connects each view field of ResetPasswordFragment to its view in the layout through ButterKnife,
 * and clears those fields again. bind looks up eleven views by id inside source and casts each one
 * to its field's type. unbind sets the same eleven fields to null, so bind must run before the
 * fragment touches them and unbind only once it no longer uses them.
 */
package com.altemex.weilaixiaoqi.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.view.TimeButton;

public class ResetPasswordFragment$$ViewBinder<T extends ResetPasswordFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when an id is missing from source, and
   * castView fails the same way when the view has the wrong type. So a layout that lacks any of
   * these ids cannot be bound, and the btn_get_code view must be a TimeButton.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair reuses the local view: find it by id, then cast it and assign it straight to the
    // fragment's field. Those fields therefore need package access, since a private field could
    // not be assigned from this class.
    view = finder.findRequiredView(source, R.id.edit_account, "field 'edit_account'");
    target.edit_account = (EditText) finder.castView(view, R.id.edit_account, "field 'edit_account'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'edit_code'");
    target.edit_code = (EditText) finder.castView(view, R.id.edit_code, "field 'edit_code'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code'");
    target.btn_get_code = (TimeButton) finder.castView(view, R.id.btn_get_code, "field 'btn_get_code'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
    target.edit_password = (EditText) finder.castView(view, R.id.edit_password, "field 'edit_password'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete'");
    target.btn_delete = (ImageView) finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
    view = finder.findRequiredView(source, R.id.btn_show_passwd, "field 'btn_show_passwd'");
    target.btn_show_passwd = (ImageView) finder.castView(view, R.id.btn_show_passwd, "field 'btn_show_passwd'");
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btn_regist'");
    target.btn_regist = (Button) finder.castView(view, R.id.btn_regist, "field 'btn_regist'");
    view = finder.findRequiredView(source, R.id.text_login, "field 'text_login'");
    target.text_login = (TextView) finder.castView(view, R.id.text_login, "field 'text_login'");
    view = finder.findRequiredView(source, R.id.rl_zone, "field 'rl_zone'");
    target.rl_zone = (RelativeLayout) finder.castView(view, R.id.rl_zone, "field 'rl_zone'");
    view = finder.findRequiredView(source, R.id.btn_down, "field 'btn_down'");
    target.btn_down = (ImageView) finder.castView(view, R.id.btn_down, "field 'btn_down'");
    view = finder.findRequiredView(source, R.id.tv_zone, "field 'tv_zone'");
    target.tv_zone = (TextView) finder.castView(view, R.id.tv_zone, "field 'tv_zone'");
  }

  /**
   * Only the fragment's references are cleared; the views themselves are left unchanged. Any use
   * of these fields after this call and before the next bind sees null.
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
    target.rl_zone = null;
    target.btn_down = null;
    target.tv_zone = null;
  }
}
