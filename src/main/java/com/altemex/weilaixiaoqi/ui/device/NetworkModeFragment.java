/*
 * Network-mode step of device setup. On each resume it plays a spoken prompt from assets, and its
 * next button opens the sound-wave page for a result. Unlike the other steps, it forwards its own
 * activity's intent extras to the next page instead of building a new bundle, so data given to
 * this activity travels on unchanged. A 666 result from the next page is copied to this activity,
 * which then goes back.
 */
package com.altemex.weilaixiaoqi.ui.device;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;

/**
 * <p>
 * 设备配网模式选择的界面</p><br>
 */
public class NetworkModeFragment extends AppBaseFragment implements OnClickListener {

    @Bind(R.id.btn_network_mode_next) Button mBtnNext;
    private MediaPlayer      mMediaPlayer;
    /**
     * Read from the REQUEST_CODE argument; 0 means none was given and is turned into 667 on click.
     */
    private int              requestCode          = 0;

    @Override
    protected String getPageTitle() {
        return getString(R.string.device_network_mode_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        if (getArguments() != null) {
            requestCode = getArguments().getInt("REQUEST_CODE");
        }
    }

    @Override
    @OnClick(R.id.btn_network_mode_next)
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.btn_network_mode_next:
            if (requestCode == 0) {
                requestCode = 667;
            }
            // The extras are passed as they are, without a REQUEST_CODE entry. SoundWaveFragment
            // reads ssidAndPassword from its own activity's extras in initData.
            ActivityUtils.startActivity(this, SoundWaveFragment.class, getActivity().getIntent().getExtras(), requestCode);

            break;
        default:
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // playAudio builds a new player each time, since onPause released the last one.
        playAudio();
    }

    /**
     * Plays sound_step3.wav once on the music stream. If opening or preparing fails, the next
     * button is enabled and nothing plays; otherwise the button is enabled when playback completes
     * or reports an error.
     */
    private void playAudio() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(false);
        try {
            AssetFileDescriptor afd = getActivity().getAssets().openFd("sound_step3.wav");
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mMediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mBtnNext.setEnabled(true);
            return;
        }
        mMediaPlayer.start();
        mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mBtnNext.setEnabled(true);
            }
        });
        mMediaPlayer.setOnErrorListener(new OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mBtnNext.setEnabled(true);
                // Returning false makes MediaPlayer call the completion listener too.
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == 666) {
            getActivity().setResult(666);
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onPause() {
        // Stop and release before super.onPause so the prompt does not continue once the page is
        // hidden.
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
        return R.layout.fragment_network_mode;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
