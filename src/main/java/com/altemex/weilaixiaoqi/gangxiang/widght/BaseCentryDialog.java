/*
 * Builds a dialog from a layout resource, centered and sized to its content, and guards showing
 * and hiding against repeated calls. initDialog must run first: until then mDialog is null, so
 * show and dismiss do nothing.
 */
package com.altemex.weilaixiaoqi.gangxiang.widght;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.altemex.weilaixiaoqi.R;

public class BaseCentryDialog {
    private Context mContext;

    public Dialog mDialog;
    public View mDialogView;

    /**
     * @param layoutID   布局ID
     * @param context    上下文
     * @param cancelable
     */
    public void initDialog(int layoutID, final Context context, boolean cancelable) {
        this.mContext = context;
        mDialogView = View.inflate(context, layoutID, null);
        // The dialog takes its look from the R.style.Msg_Dialog theme, and the inflated view
        // becomes its whole content.
        mDialog = new Dialog(mContext, R.style.Msg_Dialog);
        mDialog.setContentView(mDialogView);

        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pushes the changed gravity and size back to the window so they take effect.
        mDialog.onWindowAttributesChanged(lp);
        // The one flag controls both an outside touch and the back key.
        mDialog.setCanceledOnTouchOutside(cancelable);
        mDialog.setCancelable(cancelable);
    }

    /**
     * 显示dialog
     */
    public void show() {
        // A second show while visible, or any show before initDialog, is a no-op.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 取消dialog
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
