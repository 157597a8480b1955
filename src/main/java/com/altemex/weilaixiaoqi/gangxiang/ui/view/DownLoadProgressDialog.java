/*
 * Dialog built from dialog_download_progress on BaseCentryDialog, whose single text view is
 * rewritten by each setCurrentProgress call.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.widght.BaseCentryDialog;

/**
 * 下载进度
 */
public class DownLoadProgressDialog extends BaseCentryDialog {
    private Context mContext;
    private TextView mProgressTv;

    public DownLoadProgressDialog(Context mContext) {
        this.mContext = mContext;
        initDialog(R.layout.dialog_download_progress, this.mContext, false);

        mProgressTv = (TextView) mDialogView.findViewById(R.id.tv_progress);

    }

    public void setCurrentProgress(int progress) {
        // The number sits between two string resources with no range check, so 45 gives the mqygx
        // text, then 45, then the mqygx1 text.
        mProgressTv.setText(mContext.getString(R.string.mqygx) + progress + mContext.getString(R.string.mqygx1));
    }
}
