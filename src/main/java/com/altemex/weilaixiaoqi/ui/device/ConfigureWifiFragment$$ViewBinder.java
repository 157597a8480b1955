/*
 * Binds the sixteen annotated view fields of a ConfigureWifiFragment to views looked up by id in
 * the given source, and routes clicks on four of them to the fragment's onClick(View). bind must
 * run after the layout exists and before any field is read. unbind clears every field again, so
 * the fragment keeps no view references once its layout is torn down. Each lookup pairs an id with
 * the field named in its description string, and that string appears only in the error raised when
 * the view is missing or has the wrong type.
 */
package com.altemex.weilaixiaoqi.ui.device;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;

public class ConfigureWifiFragment$$ViewBinder<T extends ConfigureWifiFragment>
        implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView throws an exception naming the field when the id is absent from source.
     * castView then checks the view against the field's declared type before it is assigned. The
     * local view is reused for every lookup, so a click listener set right after a lookup goes on
     * that same view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_wifi_name, "field 'mEtWifiName'");
        target.mEtWifiName = (EditText) finder.castView(view, R.id.et_wifi_name, "field 'mEtWifiName'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
        target.mEtPassword = (EditText) finder.castView(view, R.id.et_password, "field 'mEtPassword'");
        view = finder.findRequiredView(source, R.id.lv_wifi_list, "field 'mLvWifiList'");
        target.mLvWifiList = (ListView) finder.castView(view, R.id.lv_wifi_list, "field 'mLvWifiList'");
        // The field name and id differ here: mTvWifiInput holds tv_wifi_input_expand, which is the
        // text the fragment sets to the chosen SSID.
        view = finder.findRequiredView(source, R.id.tv_wifi_input_expand, "field 'mTvWifiInput'");
        target.mTvWifiInput =
                (TextView) finder.castView(view, R.id.tv_wifi_input_expand, "field 'mTvWifiInput'");
        view = finder.findRequiredView(source, R.id.ll_input, "field 'mLlInput'");
        target.mLlInput = (LinearLayout) finder.castView(view, R.id.ll_input, "field 'mLlInput'");
        view = finder.findRequiredView(source, R.id.btn_configure_next, "field 'mBtnNext' and method 'onClick'");
        target.mBtnNext = (Button) finder.castView(view, R.id.btn_configure_next, "field 'mBtnNext'");
        // The debouncing listener drops further clicks until its posted reset has run on the main
        // thread, so a fast double tap calls target.onClick only once. The expand, show-password
        // and fold views below use the same wrapper.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_configure_ssid_expand, "field 'mRlExpand'");
        target.mRlExpand =
                (RelativeLayout) finder.castView(view, R.id.rl_configure_ssid_expand, "field 'mRlExpand'");
        view = finder.findRequiredView(source, R.id.tv_wifi_name, "field 'mTvWifiName'");
        target.mTvWifiName =
                (TextView) finder.castView(view, R.id.tv_wifi_name, "field 'mTvWifiName'");
        view = finder.findRequiredView(source, R.id.iv_wifi_expand, "field 'mIvWifiExpand' and method 'onClick'");
        target.mIvWifiExpand =
                (ImageView) finder.castView(view, R.id.iv_wifi_expand, "field 'mIvWifiExpand'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_configure_ssid, "field 'mRlConfigureSsid'");
        target.mRlConfigureSsid =
                (RelativeLayout) finder.castView(view, R.id.rl_configure_ssid, "field 'mRlConfigureSsid'");
        view = finder.findRequiredView(source, R.id.tv_password, "field 'mTvPassword'");
        target.mTvPassword =
                (TextView) finder.castView(view, R.id.tv_password, "field 'mTvPassword'");
        view = finder.findRequiredView(source, R.id.btn_show_passwd, "field 'mBtnShowPasswd' and method 'onClick'");
        target.mBtnShowPasswd =
                (ImageView) finder.castView(view, R.id.btn_show_passwd, "field 'mBtnShowPasswd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_configure_password, "field 'mRlConfigurePassword'");
        target.mRlConfigurePassword =
                (RelativeLayout) finder.castView(view, R.id.rl_configure_password, "field 'mRlConfigurePassword'");
        view = finder.findRequiredView(source, R.id.tv_wifi_name_expand, "field 'mTvWifiNameExpand'");
        target.mTvWifiNameExpand =
                (TextView) finder.castView(view, R.id.tv_wifi_name_expand, "field 'mTvWifiNameExpand'");
        view = finder.findRequiredView(source, R.id.iv_wifi_fold, "field 'mIvWifiFold' and method 'onClick'");
        target.mIvWifiFold =
                (ImageView) finder.castView(view, R.id.iv_wifi_fold, "field 'mIvWifiFold'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_wifi_input_choose, "field 'mTvWifiInputChoose'");
        target.mTvWifiInputChoose =
                (TextView) finder.castView(view, R.id.tv_wifi_input_choose, "field 'mTvWifiInputChoose'");
    }

    /**
     * Nulls the same sixteen fields that bind filled, in the same order; only the field references
     * are cleared here.
     */
    @Override public void unbind(T target) {
        target.mEtWifiName = null;
        target.mEtPassword = null;
        target.mLvWifiList = null;
        target.mTvWifiInput = null;
        target.mLlInput = null;
        target.mBtnNext = null;
        target.mRlExpand = null;
        target.mTvWifiName = null;
        target.mIvWifiExpand = null;
        target.mRlConfigureSsid = null;
        target.mTvPassword = null;
        target.mBtnShowPasswd = null;
        target.mRlConfigurePassword = null;
        target.mTvWifiNameExpand = null;
        target.mIvWifiFold = null;
        target.mTvWifiInputChoose = null;
    }
}
