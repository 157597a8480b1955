/*
 * Shows a full-screen child-lock dialog whose picture toggles a lock value between 0 and 1, then
 * hands the chosen value to an OnBtnClickListener<Integer>. The constructor sets the tip text and
 * picture from lockType. The picture's click listener flips mLockType and updates both views. The
 * cancel or confirm button dismisses the popup and calls onCancel or onConfirm(mLockType).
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

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.view.music.OnBtnClickListener;

public class PopupWindowSetDeviceKidLock extends PopupWindow implements View.OnClickListener {

  private Context mContext;
  private OnBtnClickListener<Integer> mBtnClickListener;
  /**
   * Holds the current lock value; 1 shows the open tip with the lock-off picture, and any other
   * value shows the locked tip with the lock-on picture.
   */
  private int mLockType = 1;

  public PopupWindowSetDeviceKidLock(Context context, OnBtnClickListener<Integer> onBtnClickListener, int lockType) {
    super();
    mContext = context;
    mLockType = lockType;
    mBtnClickListener = onBtnClickListener;
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.dialog_set_kid_lock, null);
    this.setContentView(view);
    ButterKnife.bind(this, view);
    // 在弹出窗体以外区域时触发touch事件
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        dismiss();
        return true;
      }
    });

    TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
    TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
    final TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
    final ImageView iv_device_head = (ImageView) view.findViewById(R.id.iv_device_head);

    tv_cancel.setOnClickListener(this);
    tv_sure.setOnClickListener(this);

    if (mLockType == 1){
      tv_tips.setText(R.string.music_set_kid_lock_tips_open);
      iv_device_head.setImageResource(R.drawable.ic_child_lock_off);
    } else {
      tv_tips.setText(R.string.music_set_kid_lock_tips);
      iv_device_head.setImageResource(R.drawable.ic_child_lock_on);
    }

    iv_device_head.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only 0 turns into 1, and every other value becomes 0; a starting value of 2 therefore
        // becomes 0 on the first tap while the view keeps the locked look.
        if (mLockType == 0){
          mLockType = 1;
          tv_tips.setText(R.string.music_set_kid_lock_tips_open);
          iv_device_head.setImageResource(R.drawable.ic_child_lock_off);
        } else {
          mLockType = 0;
          tv_tips.setText(R.string.music_set_kid_lock_tips);
          iv_device_head.setImageResource(R.drawable.ic_child_lock_on);
        }
      }
    });

    this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    this.setTouchable(true);
    this.setFocusable(true);
    this.setOutsideTouchable(true);
    // Uses a fully transparent background, so only the inflated layout is visible.
    this.setBackgroundDrawable(new ColorDrawable(0));
  }

  /**
   * Dismisses before calling the listener, which must be non-null; confirm passes the value as
   * last toggled, which need not be the one given to the constructor.
   */
  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.tv_cancel) {
      dismiss();
      mBtnClickListener.onCancel();
    } else if (id == R.id.tv_sure) {
      dismiss();
      mBtnClickListener.onConfirm(mLockType);
    }
  }
}
