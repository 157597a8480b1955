/*
 * Update prompt built from check_update_dialog with a cancel button and a download button, each
 * reporting to its own optional listener. isSetLeftBtnVisiable(false) switches the dialog into a
 * forced mode: cancel is hidden, and tapping download no longer dismisses it, so it stays up while
 * the right listener runs. setUpdateText fills the description with one line per comma-separated
 * item.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.widght.BaseCentryDialog;

public class UpdateAppDialog extends BaseCentryDialog {

    private Context mContext;
    private LeftBtnListener mLeftBtnListener;
    private RightBtnListener mRightBtnListener;
    private boolean mIsMustUpdateApp;

    public UpdateAppDialog(Context mContext) {
        this.mContext = mContext;
        initDialog(R.layout.check_update_dialog, this.mContext, false);
        mDialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismissal comes first, so the left listener runs after the dialog has closed.
                if (mLeftBtnListener != null)
                    mLeftBtnListener.leftBtnClick();
            }
        });
        mDialogView.findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(!mIsMustUpdateApp){
                   dismiss();
               }
                if (mRightBtnListener != null)
                    mRightBtnListener.rightBtnClick();
            }
        });
    }

    public void setmLeftBtnListener(LeftBtnListener leftBtnListener) {
        mLeftBtnListener = leftBtnListener;
    }

    public void setRightBtnListener(RightBtnListener rightBtnListener) {
        mRightBtnListener = rightBtnListener;
    }

    public void isSetLeftBtnVisiable(boolean isVisiable) {
        // Passing true does nothing, and no code resets mIsMustUpdateApp, so forced mode lasts for
        // the life of this instance.
        if (!isVisiable) {
            mIsMustUpdateApp = true;
            mDialogView.findViewById(R.id.cancel).setVisibility(View.GONE);
        }
    }

    public void setUpdateText(String updateText) {
        // String.split drops trailing empty pieces, so both "a,b" and "a,b," yield "a\r\nb\r\n",
        // with each item ending in CRLF.
        String[] a = updateText.split(",");
        String st = "";
        for (int i = 0; i < a.length; i++) {
            st = st + a[i] + "\r\n";
        }
        ((TextView)mDialogView.findViewById(R.id.description_text)).setText(st);
    }

    public interface LeftBtnListener {
        public void leftBtnClick();
    }

    public interface RightBtnListener {
        public void rightBtnClick();
    }
}
