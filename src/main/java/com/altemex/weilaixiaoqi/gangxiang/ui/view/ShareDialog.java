/*
 * Bottom dialog built from dialog_share with wx, pyq and qx buttons. wx and pyq forward to the
 * matching method of the optional OnClickliasten and then close the dialog with cancle, while qx
 * only closes it.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.view;

import android.content.Context;
import android.view.View;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.widght.BaseBottomDialog;

/**
 * 分享类型
 */
public class ShareDialog extends BaseBottomDialog {

    private Context mContext;
    private OnClickliasten mOnClickliasten;

    public ShareDialog(Context mContext) {
        this.mContext = mContext;
        initView(this.mContext, R.layout.dialog_share, 0);
        mDialogView.findViewById(R.id.wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the button still closes the dialog but triggers nothing
                // else.
                if (mOnClickliasten != null) {
                    mOnClickliasten.wx();
                }
                // cancle runs after the callback, so the listener executes while the dialog is
                // still showing.
                cancle();
            }
        });
        mDialogView.findViewById(R.id.pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickliasten != null) {
                    mOnClickliasten.pyq();
                }
                cancle();
            }
        });
        mDialogView.findViewById(R.id.qx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
            }
        });
    }

    public void setOnClickliasten(OnClickliasten onClickliasten) {
        mOnClickliasten = onClickliasten;
    }

    public interface OnClickliasten {
        void wx();

        void pyq();

        void fzlj();

    }
}
