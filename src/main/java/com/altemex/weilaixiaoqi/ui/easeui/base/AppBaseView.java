/*
 * Adds nothing to BaseView; AppBaseFragment uses it as the bound on its view type.
 */
package com.altemex.weilaixiaoqi.ui.easeui.base;

import com.altemex.vui.lib.basics.base.BaseView;

public interface AppBaseView<T> extends BaseView<T> {
}
