package com.altemex.weilaixiaoqi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The record button: selected while recording; when the bottom tips are on it says what a tap
 * does next.
 */
public class MicView extends TextView {
    private boolean mShowTips = true;

    public MicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setClickable(true);
        showTip();
    }

    public void startRecording() {
        setSelected(true);
        showTip();
    }

    public void stopRecording() {
        setSelected(false);
        showTip();
    }

    public void showBottomTips(boolean show) {
        mShowTips = show;
        showTip();
    }

    private void showTip() {
        setText(!mShowTips ? "" : isSelected() ? "点击结束" : "点击录音");
    }
}
