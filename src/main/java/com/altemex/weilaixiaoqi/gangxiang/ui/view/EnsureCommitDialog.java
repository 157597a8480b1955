/*
 * Confirmation dialog built from dialog_eensure_commit with two buttons: zxkk only closes it,
 * while tj runs the optional listener and then closes it.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.view;

import android.content.Context;
import android.view.View;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.widght.BaseCentryDialog;

/**
 * 确认提交
 */
public class EnsureCommitDialog extends BaseCentryDialog {
    private Context mContext;
    private OnClickListen mOnClickListen;

    public EnsureCommitDialog(Context mContext) {
        this.mContext = mContext;
        initDialog(R.layout.dialog_eensure_commit, this.mContext, false);
        mDialogView.findViewById(R.id.zxkk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDialogView.findViewById(R.id.tj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. With none set, tj only dismisses; with one set, it
                // runs before the dialog closes.
                if (mOnClickListen != null)
                    mOnClickListen.onClick();
                dismiss();
            }
        });
    }

    public void setOnClickListen(OnClickListen onClickListen) {
        mOnClickListen = onClickListen;
    }

    public interface OnClickListen {
        void onClick();
    }
}
