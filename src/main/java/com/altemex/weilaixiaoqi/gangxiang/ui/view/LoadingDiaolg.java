/*
 * Shows dialog_loading1 on BaseCentryDialog and adds no handlers or methods, so callers show and
 * dismiss it directly.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.view;

import android.content.Context;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.widght.BaseCentryDialog;

public class LoadingDiaolg extends BaseCentryDialog {
    private Context mContext;

    public LoadingDiaolg(Context mContext) {
        this.mContext = mContext;
        initDialog(R.layout.dialog_loading1, this.mContext, false);

    }
}
