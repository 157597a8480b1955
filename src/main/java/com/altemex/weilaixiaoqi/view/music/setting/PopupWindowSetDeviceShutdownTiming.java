/*
 * Shows a full-screen dialog for picking a shutdown time of 15, 30, 45 or 60 and returns it
 * through OnBtnClickListener<Integer>. ButterKnife binds the four image views and four text views,
 * and initTiming highlights the option matching closeTime. Each row's click listener moves the
 * highlight through updateView and stores its value in mCloseTime. Confirm passes mCloseTime to
 * onConfirm. Because updateView reads the bound fields, binding must happen before initTiming and
 * before any row click.
 */
package com.altemex.weilaixiaoqi.view.music.setting;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.view.music.OnBtnClickListener;

public class PopupWindowSetDeviceShutdownTiming extends PopupWindow implements View.OnClickListener {

  private Context mContext;
  private OnBtnClickListener<Integer> mBtnClickListener;
  /**
   * Holds the value handed to onConfirm; it starts as closeTime even when that is not one of the
   * four options.
   */
  private int mCloseTime;
  @Bind(R.id.iv_15)
  ImageView iv_15;
  @Bind(R.id.tv_15)
  TextView tv_15;
  @Bind(R.id.iv_30)
  ImageView iv_30;
  @Bind(R.id.tv_30)
  TextView tv_30;
  @Bind(R.id.iv_45)
  ImageView iv_45;
  @Bind(R.id.tv_45)
  TextView tv_45;
  @Bind(R.id.iv_60)
  ImageView iv_60;
  @Bind(R.id.tv_60)
  TextView tv_60;

  public PopupWindowSetDeviceShutdownTiming(Context context,
      OnBtnClickListener<Integer> onBtnClickListener, int closeTime) {
    super();
    mContext = context;
    mCloseTime = closeTime;
    mBtnClickListener = onBtnClickListener;
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.dialog_set_device_shutdown_time, null);
    this.setContentView(view);
    // Must run before initTiming, which reads the bound views.
    ButterKnife.bind(this, view);
    // 在弹出窗体以外区域时触发touch事件
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        dismiss();
        return true;
      }
    });

    initTiming(closeTime);

    TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
    TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);

    tv_cancel.setOnClickListener(this);
    tv_sure.setOnClickListener(this);

    // The whole row is clickable, not just its icon or label.
    View view_15 = view.findViewById(R.id.rl_15);
    View view_30 = view.findViewById(R.id.rl_30);
    View view_45 = view.findViewById(R.id.rl_45);
    View view_60 = view.findViewById(R.id.rl_60);

    view_15.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // For example, closeTime 30 starts with the 30 row highlighted; tapping this row
        // highlights 15 and makes confirm report 15.
        updateView(iv_15,tv_15);
        mCloseTime = 15;
      }
    });

    view_30.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        updateView(iv_30,tv_30);
        mCloseTime = 30;
      }
    });

    view_45.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        updateView(iv_45,tv_45);
        mCloseTime = 45;
      }
    });

    view_60.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        updateView(iv_60,tv_60);
        mCloseTime = 60;
      }
    });

    this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    this.setTouchable(true);
    this.setFocusable(true);
    this.setOutsideTouchable(true);
    this.setBackgroundDrawable(new ColorDrawable(0));
  }

  /**
   * Highlights the option equal to closeTime; any other value, such as 20, highlights nothing and
   * leaves mCloseTime at 20.
   */
  private void initTiming(int closeTime) {
    switch (closeTime) {
      case 15:
        mCloseTime = 15;
        updateView(iv_15,tv_15);
        break;
      case 30:
        mCloseTime = 30;
        updateView(iv_30,tv_30);
        break;
      case 45:
        mCloseTime = 45;
        updateView(iv_45,tv_45);
        break;
      case 60:
        mCloseTime = 60;
        updateView(iv_60,tv_60);
        break;
    }
  }

  /**
   * Dismisses first and then notifies the listener, which must be non-null; confirm reports the
   * last tapped option, or the starting value if no row was tapped.
   */
  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.tv_cancel) {
      dismiss();
      mBtnClickListener.onCancel();
    } else if (id == R.id.tv_sure) {
      dismiss();
      mBtnClickListener.onConfirm(mCloseTime);
    }
  }

  /**
   * Resets all four options to the unselected icon and gray text, then marks only the given pair,
   * so one option looks selected after each call.
   */
  private void updateView(ImageView imageView,TextView textView){
    iv_15.setImageResource(R.drawable.music_shutdown_uselect);
    iv_30.setImageResource(R.drawable.music_shutdown_uselect);
    iv_45.setImageResource(R.drawable.music_shutdown_uselect);
    iv_60.setImageResource(R.drawable.music_shutdown_uselect);
    tv_15.setTextColor(mContext.getResources().getColor(R.color.color_gary));
    tv_30.setTextColor(mContext.getResources().getColor(R.color.color_gary));
    tv_45.setTextColor(mContext.getResources().getColor(R.color.color_gary));
    tv_60.setTextColor(mContext.getResources().getColor(R.color.color_gary));

    imageView.setImageResource(R.drawable.music_shutdown_select);
    textView.setTextColor(mContext.getResources().getColor(R.color.color_blue));
  }



}
