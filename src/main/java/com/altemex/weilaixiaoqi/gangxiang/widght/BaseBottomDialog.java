package com.altemex.weilaixiaoqi.gangxiang.widght;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.altemex.weilaixiaoqi.R;

/**
 * Wraps a Dialog that rises from the bottom of the screen, full width. Call initView before show
 * or cancle.
 */
public class BaseBottomDialog {
    public Dialog mDialog;
    public View mDialogView;

    /**
     * @param layoutID 布局ID
     * @param height   the dialog's height in pixels, 0 for its content's height
     */
    public void initView(Context context, int layoutID, int height) {
        mDialogView = View.inflate(context, layoutID, null);
        mDialog = new Dialog(context, R.style.Msg_Dialog);
        mDialog.setContentView(mDialogView);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : height;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.Animations_GrowFromBottom);
        mDialog.setCanceledOnTouchOutside(true);
    }

    public void show() {
        mDialog.show();
    }

    public void cancle() {
        mDialog.dismiss();
    }
}
