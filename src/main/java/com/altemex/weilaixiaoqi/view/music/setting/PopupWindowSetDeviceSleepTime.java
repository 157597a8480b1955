/*
 * Shows a full-screen dialog that lists the sleep times from time_list in a ListView and returns
 * the chosen one through OnBtnClickListener<Integer>. The list, its selection and the confirmed
 * value all live in SetDeviceSleepTimeAdapter, which receives the list and the starting sleepTime.
 * Confirm asks the adapter for its current value, and cancel only calls onCancel.
 */
package com.altemex.weilaixiaoqi.view.music.setting;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.SetDeviceSleepTimeAdapter;
import com.altemex.weilaixiaoqi.view.music.OnBtnClickListener;

public class PopupWindowSetDeviceSleepTime extends PopupWindow implements View.OnClickListener {

  /**
   * These options are passed to the adapter in this order, so changing them changes the rows
   * shown.
   */
  private int[] time_list = {10, 20, 30, 60, 90};

  private Context mContext;
  private OnBtnClickListener<Integer> mBtnClickListener;
  private SetDeviceSleepTimeAdapter mAdapter;
  private int mSleepTime;

  public PopupWindowSetDeviceSleepTime(Context context,
      OnBtnClickListener<Integer> onBtnClickListener, int sleepTime) {
    super();
    mContext = context;
    mSleepTime = sleepTime;
    mBtnClickListener = onBtnClickListener;
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.dialog_set_device_sleep_time, null);

    // 在弹出窗体以外区域时触发touch事件
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        dismiss();
        return true;
      }
    });

    ListView lv_time = (ListView) view.findViewById(R.id.lv_time);

    TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
    TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);

    tv_cancel.setOnClickListener(this);
    tv_sure.setOnClickListener(this);

    // The adapter receives sleepTime and is the source of the value confirmed later.
    mAdapter = new SetDeviceSleepTimeAdapter(mContext, time_list, sleepTime);

    lv_time.setAdapter(mAdapter);

    this.setContentView(view);
    this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    this.setTouchable(true);
    this.setFocusable(true);
    this.setOutsideTouchable(true);
    this.setBackgroundDrawable(new ColorDrawable(0));
  }

  /**
   * Both buttons dismiss the popup before calling the listener, which must be non-null.
   */
  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.tv_cancel) {
      dismiss();
      mBtnClickListener.onCancel();
    } else if (id == R.id.tv_sure) {
      dismiss();
      mBtnClickListener.onConfirm(mAdapter.getCurrentSleepTime());
    }
  }
}
