/*
 * A full-screen popup offers to take a photo, pick one from the album, or close. Each photo row
 * passes the caller's TakePhoto to PhotoUtils.click with its own integer and then dismisses. The
 * views are public fields so callers can change them after construction. A touch that no child
 * handles also dismisses it.
 */
package com.altemex.weilaixiaoqi.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.util.PhotoUtils;

import org.devio.takephoto.app.TakePhoto;

public class PopupWindowChoosePic extends PopupWindow {

    /**
     * These stay public so callers can change the texts or the container after the constructor
     * returns.
     */
    public TextView textView1;
    public TextView textView2;
    public TextView tvOk;
    private View mMenuView;
    public RelativeLayout mLinearLayout;
    private Context mContext;

    public PopupWindowChoosePic(final Context context, final TakePhoto takePhoto) {
        // The no-argument PopupWindow constructor is used; the content view is attached further
        // down.
        super();
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_window_from_bottom, null);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        mLinearLayout = (RelativeLayout) mMenuView.findViewById(R.id.rl_popupwindow);
        textView1 = (TextView) mMenuView.findViewById(R.id.tv_take_photo);
        textView2 = (TextView) mMenuView.findViewById(R.id.tv_from_album);

        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tv_take_photo row passes 1 and the tv_from_album row passes 0, which is how
                // PhotoUtils.click can tell the two rows apart.
                PhotoUtils.click(takePhoto, 1);
                dismiss();
            }
        });

        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.click(takePhoto, 0);
                dismiss();
            }
        });

        // This button only closes the popup and makes no PhotoUtils call.
        tvOk = (TextView) mMenuView.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.anim_menu_bottombar);

    }
}
