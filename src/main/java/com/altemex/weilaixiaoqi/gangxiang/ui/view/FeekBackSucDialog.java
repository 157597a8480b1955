/*
 * Shows dialog_feekback_suc on BaseCentryDialog; qd is the only view given a click handler, and
 * tapping it just dismisses the dialog.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.view;

import android.content.Context;
import android.view.View;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.widght.BaseCentryDialog;

/**
 * 反馈成功
 */
public class FeekBackSucDialog extends BaseCentryDialog {
    private Context mContext;

    public FeekBackSucDialog(Context mContext) {
        this.mContext = mContext;
        initDialog(R.layout.dialog_feekback_suc, this.mContext, false);
        mDialogView.findViewById(R.id.qd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
