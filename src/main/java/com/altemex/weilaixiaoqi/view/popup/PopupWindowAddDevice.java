/*
 * A popup menu offers two actions, adding a device or opening device management, and launches the
 * chosen screen from the owning Fragment. The constructor inflates the menu through the fragment's
 * activity and sizes the window to its content. The caller chooses where to show it. onClick
 * starts the chosen screen through ActivityUtils and then dismisses the popup.
 */
package com.altemex.weilaixiaoqi.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.device.AddDeviceFragment;
import com.altemex.weilaixiaoqi.ui.device.mgr.DeviceMgrFragment;

public class PopupWindowAddDevice extends PopupWindow implements View.OnClickListener {

    private Fragment mContext;


    public PopupWindowAddDevice(Fragment context) {
        mContext = context;

        // getActivity() returns null while the fragment is detached, so this must be built only
        // while the fragment is attached to an activity.
        LayoutInflater inflater = (LayoutInflater) mContext.getActivity()
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.dialog_device_add, null);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        RelativeLayout tv_add = (RelativeLayout) view.findViewById(R.id.rl_add);
        RelativeLayout tv_manage = (RelativeLayout) view.findViewById(R.id.rl_manage);
        tv_add.setOnClickListener(this);
        tv_manage.setOnClickListener(this);


        this.setContentView(view);
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimDialog);
        // A transparent background, together with focus, lets the back key and outside touches
        // close the popup.
        this.setBackgroundDrawable(new ColorDrawable(0));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add:
                Bundle bundle = new Bundle();
                // The same value, 667, goes into the bundle under REQUEST_CODE and is also passed
                // as the request code for the launch.
                bundle.putInt("REQUEST_CODE", 667);
                ActivityUtils.startActivity(mContext, AddDeviceFragment.class, bundle, 667);
                dismiss();
                break;
            case R.id.rl_manage:
                // This launch passes no bundle and no request code.
                ActivityUtils.startActivity(mContext, DeviceMgrFragment.class);
                dismiss();
                break;
            default:
                break;
        }
    }
}
