/*
 * A full-screen transparent popup offers two actions, creating a group and opening a QR code scan.
 * Each action goes through ActivityJumpUtils with the owning Fragment and then dismisses the
 * popup. A spacer view is hidden on platform versions above 21 and shown otherwise. A touch that
 * no child handles also dismisses the popup.
 */
package com.altemex.weilaixiaoqi.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;

public class PopupWindowGroupManage extends PopupWindow {

    private Fragment mFragment;

    public PopupWindowGroupManage(Fragment fragment) {
        mFragment = fragment;
        // The fragment must already be attached, because getActivity() is null otherwise.
        LayoutInflater inflater = (LayoutInflater) mFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_chat_manager, null);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        RelativeLayout mRelCreate = (RelativeLayout) view.findViewById(R.id.rl_create);
        RelativeLayout mRelAlbum = (RelativeLayout) view.findViewById(R.id.rl_scan);
        View viewOnlyOne = view.findViewById(R.id.view_nothing);
        // Strictly greater than 21: API 22 and above hide the spacer, while API 21 and below keep
        // it visible.
        if(Build.VERSION.SDK_INT > 21){
            viewOnlyOne.setVisibility(View.GONE);
        } else {
            viewOnlyOne.setVisibility(View.VISIBLE);
        }
        // mOnClickListener is a field initializer, so it is already assigned before this
        // constructor body runs.
        mRelCreate.setOnClickListener(mOnClickListener);
        mRelAlbum.setOnClickListener(mOnClickListener);
        this.setContentView(view);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_scan:
                    // The rl_scan row, held in mRelAlbum, leads here to the QR code scan.
                    ActivityJumpUtils.toQrcodeScan(mFragment);
                    dismiss();
                    break;
                case R.id.rl_create:
                    ActivityJumpUtils.toCreateGroup(mFragment);
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

}
