/*
 * Intro screen that plays a bundled video once over a background image and then moves on. initView
 * draws the background, and initMediaPlayer registers the fragment as the surface callback. Each
 * surfaceChanged builds a new MediaPlayer on that surface and starts the asset video. When
 * playback completes, onCompletion waits a second, opens the reminder screen and finishes the host
 * activity. closePlayer releases the player both before each rebuild and in onDestroyView.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.BitmapUtils;

public class TTSNormalCreateVoiceFragment extends AppBaseFragment implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener {

    /** the fragment initialization parameters */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Bind(R.id.surface)
    SurfaceView mSurface;
    @Bind(R.id.ll_create_normal)
    LinearLayout mLlCreateNormal;

    private SurfaceHolder mSurfaceHolder;
    /**
     * Null until the first surfaceChanged, and null again after closePlayer.
     */
    private MediaPlayer mMediaPlayer;

    @Override
    protected int getContentView() {
        return R.layout.fragment_ttsnormal_create_voice;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_create_voice);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        getToolbarDivider().setVisibility(View.GONE);
        initView();
        initMediaPlayer();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TTSNormalCreateVoiceFragment.
     */
    public static TTSNormalCreateVoiceFragment newInstance(String param1, String param2) {
        TTSNormalCreateVoiceFragment fragment = new TTSNormalCreateVoiceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Decodes the background image and sets it on the layout, using setBackground on API 16+ and
     * the older setBackgroundDrawable below that. If decoding yields null, the layout keeps its
     * own background.
     */
    private void initView() {
        Bitmap bmp = BitmapUtils.readBitMap(getActivity(), R.drawable.icon_background_voice_create);
        if (null != bmp) {
            Drawable background = new BitmapDrawable(bmp);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mLlCreateNormal.setBackground(background);
            } else {
                mLlCreateNormal.setBackgroundDrawable(background);
            }
        }
    }

    private void initMediaPlayer() {
        mSurfaceHolder = mSurface.getHolder();
        mSurfaceHolder.addCallback(this);
        // Fixes the surface buffer at 320 by 220 pixels whatever the view size; the view scales it
        // to fit.
        mSurfaceHolder.setFixedSize(320, 220);
        // The push-buffer type is needed for video on old platform versions; newer ones set it
        // themselves.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Releases the player before the base teardown and before ButterKnife clears the bound
        // views.
        closePlayer();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // The player is built here rather than in surfaceCreated, so the display it is given
        // already has a size. A player from an earlier change is released first.
        closePlayer();
        mMediaPlayer = new MediaPlayer();
        // 设置音频流类型
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // 指定哪个Player显示画面
        mMediaPlayer.setDisplay(mSurfaceHolder);
        mMediaPlayer.setLooping(false);
        mMediaPlayer.setOnCompletionListener(this);
        try {
            AssetFileDescriptor afd = getActivity().getAssets().openFd("tts_create_voice.mp4");
            // The asset sits inside the package file, so it is read through its descriptor with an
            // offset and length. The descriptor is closed once the data source is set.
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare is synchronous, so when nothing above threw, the player is ready by the time
            // start is called.
            mMediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMediaPlayer.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Stops the player if it is playing, releases it and clears the field. With no player it does
     * nothing, and any exception is swallowed so teardown continues.
     */
    private void closePlayer() {
        try {
            if (null != mMediaPlayer) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            // Waits one second on the callback's thread before leaving the screen.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ActivityJumpUtils.toReminder(this);
        getActivity().finish();
    }

}
