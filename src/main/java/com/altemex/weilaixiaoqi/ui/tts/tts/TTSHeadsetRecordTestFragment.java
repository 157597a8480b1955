/*
 * Screen shown before recording a custom voice on the headset platform: when its view is set up,
 * it creates a MediaPlayer and plays a bundled prompt sound, and it sets the tips text. The player
 * is stopped, released and nulled either when the fragment is hidden or when its view is
 * destroyed. Tapping the record button opens TTSReadingPoemFragment and finishes the current
 * activity. Tapping the tips bar opens a popup with the recording requirements.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.view.popup.CustomPopupWindow;

import java.io.IOException;

/**
 * 次远光合成——耳机平台录音前环节测试
 */
public class TTSHeadsetRecordTestFragment extends AppBaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "TTSHeadsetRecordTest";
    @Bind(R.id.iv_start_record)
    LinearLayout mIvStartRecord;
    @Bind(R.id.ll_bottom_tips)
    RelativeLayout mLlBottomTips;
    @Bind(R.id.tv_bottom_tips)
    TextView mTvBottomTips;
    @Bind(R.id.ll_headset)
    RelativeLayout mLlHeadset;
    /**
     * Created by initPlayer and released and set to null by onDestroyView or
     * onHiddenChanged(true); nothing in this class creates it again after that.
     */
    private MediaPlayer mMediaPlayer;


    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_test_voice_title);
    }


    public static TTSHeadsetRecordTestFragment newInstance(String param1, String param2) {
        TTSHeadsetRecordTestFragment fragment = new TTSHeadsetRecordTestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        // Hides the toolbar divider from the base page layout.
        getToolbarDivider().setVisibility(View.GONE);
        // initPlayer must run before playTips, which dereferences mMediaPlayer without a null
        // check.
        initView();
        initPlayer();
        //录前提示音
        playTips();
    }

    private void initView() {
        mTvBottomTips.setText("录音环境要求是什么？");
    }

    private void initPlayer() {
        mMediaPlayer = new MediaPlayer();
    }

    /**
     * 录前提示音
     */
    private void playTips() {
        // Stream type and looping are set while the player is idle, before setDataSource and
        // prepare.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(false);

        try {
            AssetFileDescriptor afd = getActivity().getAssets().openFd("tts_record_tips.wav");
            // reset returns the player to the idle state, the only state in which setDataSource is
            // allowed.
            mMediaPlayer.reset();
            try {
                // The start offset and declared length pick out the asset's bytes inside the
                // packaged file that the descriptor points to.
                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
            } finally {
                // The descriptor is closed in finally even if setDataSource throws; MediaPlayer
                // allows closing it as soon as setDataSource returns.
                afd.close();
            }
            // prepare blocks until the player is ready, so start can follow directly.
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // If the asset cannot be opened or prepared, the method returns before start and
            // before any listener is attached.
            return;
        }
        mMediaPlayer.start();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {


            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                // Returning false marks the error as unhandled, which makes MediaPlayer go on to
                // call the completion listener.
                return false;
            }
        });

    }

    @Override
    public void onDestroyView() {
        Log.d("TAG", "onDestroyView");
        // stop throws IllegalStateException in some player states; the catch lets release and the
        // super call still be reached.
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                // Nulling the field lets onHiddenChanged and onDestroyView each release the player
                // without releasing it twice.
                mMediaPlayer = null;
            }
        } catch (Exception e) {
        }
        super.onDestroyView();
        ButterKnife.unbind(this);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding releases the player for good; showing the fragment again does not recreate
            // it.
            Log.d("TAG", "hidden");
            //这里窗体已经隐藏，可以释放一些资源
            try {
                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            } catch (Exception e) {
            }
        }
    }


    @OnClick({R.id.iv_start_record, R.id.ll_bottom_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_start_record:
                // The new screen is started before finish, so pressing back from it does not
                // return to this one.
                ActivityUtils.startActivity(this, TTSReadingPoemFragment.class);
                getActivity().finish();
                break;
            case R.id.ll_bottom_tips:
                // The tips bar itself is passed as the anchor for the popup.
                showTipsPop(mLlBottomTips);
                break;
        }
    }


    private void showTipsPop(View mLlBottomTips) {
        // The first string is the popup body text and the second is its title.
        CustomPopupWindow popupWindow = new CustomPopupWindow(getActivity(), getString(R.string.tts_record_pop_tips), getString(R.string.tts_record_tips_title));
        popupWindow.showPop(mLlBottomTips);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_ttsrecord_test;
    }

    @Override
    public BasePresenter initPresenter() {
        // This page has no presenter.
        return null;
    }
}
