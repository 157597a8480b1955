/*
 * Shows a full-screen popup with a transparent background that displays a question and a
 * scrollable answer. It closes when the cancel view is tapped or on a touch that no child handles.
 * The constructor fills in and configures the window, and showPop places it at the bottom centre
 * of the window that holds the given view, using the grow-from-bottom animation.
 */
package com.altemex.weilaixiaoqi.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altemex.weilaixiaoqi.R;

public class CustomPopupWindow extends PopupWindow{


    public CustomPopupWindow(Context context, String content, String question) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_connect_wifi_help, null);

        TextView btcancel = (TextView) view.findViewById(R.id.tvCancel);
        TextView Anwser = (TextView) view.findViewById(R.id.tv_anwser);
        TextView tv_question = (TextView) view.findViewById(R.id.tv_question);

        Anwser.setText(content);

        // Lets the answer scroll inside its own bounds when the text is taller than the view the
        // layout gives it.
        Anwser.setMovementMethod(ScrollingMovementMethod.getInstance());

        tv_question.setText(question);

        btcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so it goes no further after the popup closes.
                dismiss();
                return true;
            }
        });
        this.setContentView(view);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // The style is applied when the window is shown and dismissed.
        this.setAnimationStyle(R.style.Animations_GrowFromBottom);

    }


    /**
     * 显示popupWindow
     */
    public void showPop(View rootView) {
        // The offsets are 0 relative to the gravity; rootView is used only to find the window to
        // show in.
        this.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
