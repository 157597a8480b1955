/*
 * Shows dialog_agreement on BaseCentryDialog, with the tv2 agree button disabled while a countdown
 * runs. Tapping tv1 posts message 14 through MessageManager, closes the dialog and stops the
 * countdown. Tapping tv2 closes the dialog and opens XiaoQiAggreeActivity. Tapping the content
 * view opens that activity and leaves the dialog up. The timer is the state these handlers share,
 * and it exists only after showDialog.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.base.MessageManager;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.XiaoQiAggreeActivity;
import com.altemex.weilaixiaoqi.gangxiang.widght.BaseCentryDialog;

public class AgreementDialog extends BaseCentryDialog {
    private OnClickListen mOnClickListen;
    private CountDownTimer timer;
    private Context mContext;

    public AgreementDialog(final Context mContext) {
        this.mContext = mContext;
        initDialog(R.layout.dialog_agreement, mContext, false);
        mDialogView.findViewById(R.id.tv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageManager.getInstance().sendMessage(14);
                dismiss();
                // timer is assigned only in initTimer, so this handler depends on showDialog
                // having been called before the tap.
                timer.cancel();
            }
        });
        mDialogView.findViewById(R.id.tv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mContext.startActivity(new Intent(mContext, XiaoQiAggreeActivity.class));

            }
        });
        mDialogView.findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, XiaoQiAggreeActivity.class));
            }
        });
    }

    public void showDialog() {
        show();
        // Each call builds a new CountDownTimer, stores it in timer and starts it.
        initTimer();
    }

    public void setOnClickListen(OnClickListen onClickListen) {
        mOnClickListen = onClickListen;
    }

    public void cancelTime() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 开始倒计时
     */
    private void initTimer() {
        // Runs for 11 s with a tick every second. The label shows millisUntilFinished / 1000
        // truncated, so 10999 ms shows 10. onFinish re-enables tv2 and drops the count.
        timer = new CountDownTimer(11000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mDialogView.findViewById(R.id.tv2).setEnabled(false);
                ((TextView) mDialogView.findViewById(R.id.tv2)).setText("同意(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                mDialogView.findViewById(R.id.tv2).setEnabled(true);
                ((TextView) mDialogView.findViewById(R.id.tv2)).setText("同意");
            }
        };
        timer.start();
    }

    public interface OnClickListen {
        /**
         * 不同意
         */
        void disagree();
    }
}
