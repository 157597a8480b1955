/*
 * Shows a full-screen popup with a volume seek bar and decrease and increase buttons, and reports
 * each change to a listener supplied by the caller. The constructor stores the starting volume and
 * whether dragging is allowed before initView builds the view, because initView reads both.
 * mVolume is shared by the seek bar callback and the button handler, so both always start from the
 * last value either one set. Button taps move the volume by one and report through
 * onVolumeDecrease or onVolumeIncrease. Only drags made by the user report through onVolumeChange.
 */
package com.altemex.weilaixiaoqi.view.music.setting;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.altemex.weilaixiaoqi.R;

public class VolumeControllerPopupWindow extends PopupWindow implements View.OnClickListener {

    private int mVolume;
    /**
     * When false, the seek bar is disabled, so the volume can change only through the two buttons.
     */
    private boolean isSupprtMove = false;

    private SeekBar seekbar;
    private Context mContext;
    private OnVolumeChangedListener mVolumeChangedListener;

    public VolumeControllerPopupWindow(Context context, int volume,
                                       boolean isSupprtMove, OnVolumeChangedListener listener) {
        super(context);
        this.mContext = context;
        this.mVolume = volume;
        this.isSupprtMove = isSupprtMove;
        this.mVolumeChangedListener = listener;
        // Must run after the fields above are assigned, since it uses mVolume, isSupprtMove and
        // the listener.
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View mMenuView = inflater.inflate(R.layout.view_volume_controller, null, false);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that no child view handles reaches the content view and closes the
                // popup; returning true consumes it.
                dismiss();
                return true;
            }
        });
        this.setContentView(mMenuView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup on older platform versions; a fully transparent colour keeps it invisible.
        this.setBackgroundDrawable(dw);

        View imgVolumeDecrease = mMenuView.findViewById(R.id.img_music_player_volume_decrease);
        imgVolumeDecrease.setOnClickListener(this);
        View imgVolumeIncrease = mMenuView.findViewById(R.id.img_music_player_volume_increase);
        imgVolumeIncrease.setOnClickListener(this);
        seekbar = (SeekBar) mMenuView.findViewById(R.id.seekbar_music_player_volume);
        if (this.isSupprtMove) {
            seekbar.setEnabled(true);
        } else {
            seekbar.setEnabled(false);
        }
        // The change listener is not attached yet, so showing the starting volume fires no
        // callback.
        seekbar.setProgress(this.mVolume);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Runs for every progress change, including setProgress calls from onClick, where
                // fromUser is false, so mVolume stays in sync but only real drags reach
                // onVolumeChange.
                mVolume = progress;
                if (fromUser) {
                    mVolumeChangedListener.onVolumeChange(mVolume);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_music_player_volume_decrease:
                // Clamped at 0: at volume 0 a tap keeps 0 and still calls onVolumeDecrease(0).
                mVolume = Math.max(mVolume - 1, 0);
                // This triggers onProgressChanged with fromUser false, which stores the same value
                // again and skips onVolumeChange.
                seekbar.setProgress(mVolume);
                mVolumeChangedListener.onVolumeDecrease(mVolume);
                break;
            case R.id.img_music_player_volume_increase:
                // Clamped to the seek bar's max: with max 100 and volume 100, a tap keeps 100 and
                // still calls onVolumeIncrease(100).
                mVolume = Math.min(mVolume + 1, seekbar.getMax());
                seekbar.setProgress(mVolume);
                mVolumeChangedListener.onVolumeIncrease(mVolume);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the new volume after a change. The popup calls it with no null check, so a listener
     * is needed whenever a button is tapped or the bar is dragged.
     */
    public interface OnVolumeChangedListener {

        void onVolumeIncrease(int volume);

        void onVolumeDecrease(int volume);

        void onVolumeChange(int volume);
    }

}
