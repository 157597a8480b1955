/*
 * First page of the device setup flow. Each time it is shown it plays a spoken prompt from the
 * app's assets, and its start button opens the network configuration page for a result. onResume
 * builds a new MediaPlayer and plays the prompt; onPause stops and releases it, so the prompt
 * starts again whenever the page comes back to the foreground. The help text opens a full-screen
 * popup. A result code of 666 from the next page is set on this page's activity, which then goes
 * back.
 */
package com.altemex.weilaixiaoqi.ui.device;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.io.IOException;

import butterknife.Bind;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;

/**
 * <p>
 * 拥有设备界面</p><br>
 */
public class DeviceStartFragment extends AppBaseFragment implements OnClickListener {

    @Bind(R.id.btn_already_start) Button mBtnStart;
    private MediaPlayer           mMediaPlayer;
    /**
     * Request code for starting the next page. It is read from the REQUEST_CODE argument in
     * initView and replaced by 667 at click time while it is still 0.
     */
    private int                   requestCode = 0;

    @Override
    protected String getPageTitle() {
        return getString(R.string.device_start_title);
    }

    @Override
    @OnClick({ R.id.btn_already_start, R.id.tv_start_help })
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.btn_already_start:
            Logger.d("requestCode:" + requestCode);

            // Bundle.getInt returns 0 when REQUEST_CODE is absent, so a page opened without that
            // argument uses 667. The chosen code is also put into the bundle passed on, under
            // REQUEST_CODE.
            if (requestCode == 0) {
                requestCode = 667;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("REQUEST_CODE", requestCode);
            ActivityUtils.startActivity(this, ConfigNetMainFragment.class, bundle, requestCode);
            break;
        case R.id.tv_start_help:
            showHelpPopupWindow(v);
            break;
        default:
            break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        getToolBar().setBackgroundColor(Color.parseColor("#4992FF"));
        if (getArguments() != null) {
            requestCode = getArguments().getInt("REQUEST_CODE");
        }
    }

    private void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh player is needed on every resume because onPause released the previous one, and
        // a released MediaPlayer cannot be used again.
        initMediaPlayer();
        playAudio();
    }

    /** 显示帮助PopupWindow */
    private void showHelpPopupWindow(View view) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_start_help, null);
        final PopupWindow popupWindow = new PopupWindow(contentView);
        ImageView ivCancelPopup = (ImageView) contentView.findViewById(R.id.iv_cancel_popup);
        final View viewOutside = contentView.findViewById(R.id.view_start_outside);
        // Both the cancel icon and the outside view dismiss the popup. Because the popup fills the
        // window, that view is what a tap outside the content lands on.
        ivCancelPopup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        viewOutside.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        // The anchor view only supplies the window token. With full-screen width and height, the
        // gravity and zero offsets place the popup over the whole window.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Loads sound_step1.wav from assets, prepares it synchronously and starts it. If opening or
     * preparing fails, the start button is enabled and nothing plays. The asset descriptor is
     * closed in finally on both paths. On success, the button is enabled when playback completes
     * or reports an error.
     */
    public void playAudio() {
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(false);
        AssetFileDescriptor afd = null;
        try {
            afd = getActivity().getAssets().openFd("sound_step1.wav");
            mMediaPlayer.reset();
            // Offset and length are passed because an asset descriptor points into the packed app
            // file rather than a standalone file.
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mMediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mBtnStart.setEnabled(true);
            return;
        } finally {
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        mMediaPlayer.start();
        mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // The field can already be null here if unbind ran before the prompt finished.
                if (mBtnStart != null) {
                    mBtnStart.setEnabled(true);
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mBtnStart.setEnabled(true);
                // Returning false makes MediaPlayer call the completion listener as well.
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A 666 result from the started page is copied to this activity, and the page backs out,
        // so whoever started this page receives the same code.
        if (resultCode == 666) {
            getActivity().setResult(666);
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Releasing before super.onPause stops the prompt as soon as the page leaves the
        // foreground.
        releaseMediaPlayer();
        super.onPause();
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_device_start;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
