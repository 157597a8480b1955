/*
 * Builds a focusable popup from the pay-confirm layout that spans the full width, takes the height
 * of its content, and is marked to close on outside touches.
 */
package com.altemex.weilaixiaoqi.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altemex.weilaixiaoqi.R;

public class PopupWindowPayConfirm extends PopupWindow {

    public PopupWindowPayConfirm(Context context){
        // With no parent and attachToRoot false, the layout is inflated as its own root, and the
        // window size is then set explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_pay_confirm, null, false);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        TextView tvOk = (TextView)view.findViewById(R.id.pop_pay_ok);
        TextView tvCancel = (TextView)view.findViewById(R.id.pop_pay_cancel);
        TextView tvTitleContent = (TextView)view.findViewById(R.id.pop_pay_title);
        TextView tvMessageContent = (TextView)view.findViewById(R.id.pop_pay_content);

    }


}
