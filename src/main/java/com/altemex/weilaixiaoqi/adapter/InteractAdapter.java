/*
 * Lists device interactions, each row showing the user's request, the device nickname and the
 * response. Tapping the response area opens a bottom popup with the full detail. setData swaps in
 * a new list and reverses it. The popup reads that same list by position and dims the hosting
 * window while it is open. The context passed in must be an Activity, because the popup code casts
 * it to reach the window.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.altemex.kar.device.bean.DeviceInteractInfo;
import com.altemex.weilaixiaoqi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InteractAdapter extends BaseAdapter {

    private Context mContext;
    private List<DeviceInteractInfo> mInteractInfoList;

    public InteractAdapter(Context context) {
        // Starts empty, so getCount is 0 until setData is called.
        mInteractInfoList = new ArrayList<>();
        mContext = context;
    }

    @Override
    public int getCount() {
        return mInteractInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions come straight from the list, so a position outside it throws from List.get.
        return mInteractInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_interact, null);
            vh = new ViewHolder();
            vh.tvRequest = (TextView) convertView.findViewById(R.id.tv_user_request);
            vh.tvDeviceName = (TextView) convertView.findViewById(R.id.tv_device_name);
            vh.tvResponse = (TextView) convertView.findViewById(R.id.tv_device_response);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        DeviceInteractInfo info = mInteractInfoList.get(position);
        vh.tvRequest.setText(info.getRequest());
        vh.tvDeviceName.setText(info.getNickname());
        vh.tvResponse.setText(info.getResponse());

        // Listeners are set on every bind, so a recycled row opens the detail for the position it
        // now shows, not the one it first showed.
        convertView.findViewById(R.id.rl_request_container)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
        // The tapped container is passed on only as the anchor whose window the popup attaches to.
        convertView.findViewById(R.id.ll_response_container)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //弹出详情窗
                        showDetailPopupWindow(view, position);
                    }
                });

        return convertView;
    }

    private void showDetailPopupWindow(View view, int position) {
        View popupView = LayoutInflater.from(mContext)
                .inflate(R.layout.popup_interact_detail, null);

        TextView tvRequest = (TextView) popupView.findViewById(R.id.tv_request);
        ImageView ivIcon = (ImageView) popupView.findViewById(R.id.iv_icon);
        TextView tvName = (TextView) popupView.findViewById(R.id.tv_name);
        TextView tvDetail = (TextView) popupView.findViewById(R.id.tv_detail);

        DeviceInteractInfo info = mInteractInfoList.get(position);

        tvRequest.setText(info.getRequest());
        // Glide gets the activity context here, so this load follows that Activity's lifecycle.
        Glide.with(mContext)
                .load(info.getUri())
                .into(ivIcon);
        tvName.setText(info.getNickname());
        tvDetail.setText(info.getResponse());

        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = ((Activity) mContext).getWindowManager();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        PopupWindow pw = new PopupWindow(popupView);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is two thirds of the screen height in pixels, multiplied before dividing: 1920
        // gives 1920 * 2 / 3 = 1280.
        pw.setHeight(outMetrics.heightPixels * 2 / 3);

        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        // Lowering the window alpha to 0.7 dims the screen behind the popup; the dismiss listener
        // sets it back to 1.
        lp.alpha = 0.7f;
        ((Activity) mContext).getWindow()
                .setAttributes(lp);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                ((Activity) mContext).getWindow()
                        .setAttributes(lp);
            }
        });
        // A transparent background plus outside touchable lets a tap outside close the popup,
        // which runs the listener that restores the alpha.
        ColorDrawable dw = new ColorDrawable(0);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(dw);
        pw.setAnimationStyle(R.style.Animations_GrowFromBottom);
        // Shown at the bottom centre of the window holding the tapped view, with no offset.
        pw.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void setData(List<DeviceInteractInfo> infoList) {
        mInteractInfoList = infoList;
        // The given list is stored as is and reversed in place, so the caller's list changes too
        // and its last entry shows first. Passing the same list twice restores its order. Nothing
        // here notifies the view, so the caller must call notifyDataSetChanged.
        Collections.reverse(mInteractInfoList);
    }

    static class ViewHolder {
        TextView tvRequest;
        TextView tvDeviceName;
        TextView tvResponse;
    }
}
