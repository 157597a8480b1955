/*
 * Sound-wave network setup step. It encodes the ssidAndPassword string from the activity's extras
 * into PCM audio, plays it through MyAudioPlayer, and animates two wave images while sending. The
 * page moves between three looks: showView for the first prompt, showConnectNetView while sending,
 * and the retry view with the bind button set in onPlayComplete. Tapping the user command image
 * starts a send. setAudioConfig registers the fragment as the player's PlayComplete listener and
 * calls onPlayComplete itself when there is nothing to send. The bind button opens
 * DeviceBindFragment for a result, and a 666 result is passed up to this activity.
 */
package com.altemex.weilaixiaoqi.ui.device;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.pcmcodedemo.AudioParam;
import com.example.pcmcodedemo.MyAudioPlayer;
import com.example.pcmcodedemo.PlayComplete;
import com.example.pcmcodedemo.WordsHandle;
import com.orhanobut.logger.Logger;
import com.altemex.util.AudioParamUtils;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;

/**
 * <p>
 * 音波配网界面</p><br>
 */
public class SoundWaveFragment extends AppBaseFragment implements OnClickListener, PlayComplete {

    private static final String TAG                    = "SoundWaveFragment";
    /**
     * 0 until initView reads REQUEST_CODE; replaced by 667 on click while it is still 0.
     */
    private int                 requestCode            = 0;
    @Bind(R.id.tv_sound_wave_desc) TextView    mTvGuide;
    @Bind(R.id.tv_need_retry) TextView    mTvNeedRetry;
    @Bind(R.id.btn_to_bind_device) Button        mBtnToBind;
    @Bind(R.id.iv_user_command) ImageView     mIvUserCommand;
    @Bind(R.id.iv_sound_wave) ImageView     mIvSoundWave;
    @Bind(R.id.iv_water_wave) ImageView     mIvWaterWave;
    @Bind(R.id.tv_configure_network) TextView    mTvConfigureNetwork;
    @Bind(R.id.tv_tips) TextView    mTvTips;

    /**
     * Player, encoder and parameters are created together in initMediaPlayer and used together by
     * setAudioConfig, so none of them is set before initView has run.
     */
    private MyAudioPlayer       audioPlayer;
    private WordsHandle         mWordsHandle;
    private AudioParam          mAudioParam;
    /**
     * Kept in fields because stopWaveAnimation must stop the same drawables that
     * startWaveAnimation started.
     */
    private AnimationDrawable   mSoundDrawable;
    private AnimationDrawable   mWaterDrawable;
    private MediaPlayer         mMediaPlayer;
    /**
     * Read in initData. A null value makes setAudioConfig skip encoding and go straight to the
     * retry view.
     */
    private String              mSsidAndPassword;
    /**
     * A no-argument Handler runs on the looper of the thread that creates the fragment. It is
     * handed to MyAudioPlayer in initMediaPlayer and also used by setAudioConfig to defer
     * onPlayComplete.
     */
    private android.os.Handler  mHandler               = new android.os.Handler() {

                                                           @Override
                                                           public void handleMessage(Message msg) {
                                                               // msg.what 32 goes to handleRecordState and 16 goes
                                                               // to handlePlayState. In both cases msg.obj must be
                                                               // an Integer, or the cast throws; other codes are
                                                               // ignored.
                                                               switch (msg.what) {
                                                               case 32:
                                                                   handleRecordState((Integer) msg.obj);
                                                                   break;
                                                               case 16:
                                                                   handlePlayState((Integer) msg.obj);
                                                                   break;
                                                               }
                                                           }
                                                       };

    @Override
    protected String getPageTitle() {
        return getString(R.string.device_sound_wave_title);
    }

    @Override
    @OnClick({ R.id.btn_to_bind_device, R.id.iv_user_command })
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_user_command:
            connectNetAction();
            break;
        case R.id.btn_to_bind_device:
            // getInt gives 0 when REQUEST_CODE is absent, so 667 is used then. The chosen code is
            // also put into the bundle passed on.
            if (requestCode == 0) {
                requestCode = 667;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("REQUEST_CODE", requestCode);
            ActivityUtils.startActivity(this, DeviceBindFragment.class, bundle, requestCode);
            break;
        default:
            break;
        }
    }

    /**
     * Starts one send. The intro prompt is stopped and released if it is still playing; then
     * encoding and playback begin, the wave animation starts and the sending view is shown. Errors
     * from the prompt player are printed and ignored, so a send still starts.
     */
    private void connectNetAction() {
        try {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setAudioConfig runs first. On failure it only posts onPlayComplete, so the retry view
        // replaces the animation and the sending view set by the next two calls.
        setAudioConfig();
        startWaveAnimation();
        showConnectNetView();
    }

    private void showConnectNetView() {
        // Disabling the image blocks a second send until onPlayComplete enables it again.
        mIvUserCommand.setEnabled(false);
        mTvConfigureNetwork.setVisibility(View.GONE);
        mIvUserCommand.setImageResource(R.drawable.shengbolianwang01);
        mTvTips.setVisibility(View.VISIBLE);
        mTvNeedRetry.setVisibility(View.GONE);
        mTvGuide.setText(R.string.device_network_connecting);
        mBtnToBind.setVisibility(View.GONE);
    }

    /**
     * Attaches mAudioParam and this listener to the player, then encodes mSsidAndPassword using
     * the parameter's type and frequency. The resulting PCM bytes are fed to the player, which is
     * prepared and started.
     */
    private void setAudioConfig() {
        audioPlayer.setAudioParam(mAudioParam);
        audioPlayer.setPlayCompleteListener(this);

        Logger.d("setAudioConfig");

        // A nonzero result from encodeWords means encoding failed, and nothing is handed to
        // audioPlayer. The page then returns to the retry state.
        if (mSsidAndPassword == null
                || mWordsHandle.encodeWords(mSsidAndPassword, mAudioParam.getType(), mAudioParam.getmFrequency()) != 0) {
            // Posted rather than called directly. onPlayComplete uses runOnUiThread, which runs at
            // once on the UI thread. A direct call would stop the wave drawables before
            // startWaveAnimation creates them, and its view changes would then be overwritten by
            // showConnectNetView. Posting runs it after connectNetAction returns.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    onPlayComplete();
                }
            });
            return;
        }
        // Only reached when ssidAndPassword is present and encodeWords returned 0.
        byte[] pcmData = mWordsHandle.getPCMData();
        audioPlayer.setDataSource(pcmData);
        audioPlayer.prepare();
        audioPlayer.play();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getExtras is dereferenced, so the activity must have been started with extras. getString
        // returns null when ssidAndPassword is missing from them.
        mSsidAndPassword = getActivity().getIntent().getExtras().getString("ssidAndPassword");
        Log.d(TAG, "initData");
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        // showView sets the first look, playAudio starts the step4 prompt, and initMediaPlayer
        // creates the player, encoder and parameters that setAudioConfig needs later.
        showView();
        playAudio();
        initMediaPlayer();
        if (getArguments() != null) {
            requestCode = getArguments().getInt("REQUEST_CODE");
        }
    }

    private void showView() {
        mTvNeedRetry.setVisibility(View.GONE);
        mBtnToBind.setVisibility(View.GONE);
        mTvGuide.setText(R.string.device_sound_wave_desc);
        mIvUserCommand.setImageResource(R.drawable.shengbolianwang01);
        mTvConfigureNetwork.setText(R.string.device_start_configure_network);
        mTvTips.setVisibility(View.VISIBLE);
    }

    private void initMediaPlayer() {
        audioPlayer = new MyAudioPlayer(mHandler);
        mWordsHandle = new WordsHandle(getActivity());
        mAudioParam = AudioParamUtils.getAudioParam();
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 80, AudioManager.FLAG_PLAY_SOUND);
    }

    @Override
    public void onPlayComplete() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mTvGuide.setText(getString(R.string.device_sound_wave_send_first));
                    mTvNeedRetry.setVisibility(View.VISIBLE);
                    mIvUserCommand.setImageResource(R.drawable.add_networking_step_wave_failde2);
                    mBtnToBind.setVisibility(View.VISIBLE);
                    mTvTips.setVisibility(View.GONE);
                    mTvConfigureNetwork.setVisibility(View.VISIBLE);
                    mTvConfigureNetwork.setText(R.string.device_sound_wave_retry);
                    // Re-enables the command image so another send can be started.
                    mIvUserCommand.setEnabled(true);
                    // Relies on startWaveAnimation having set both drawables. In the posted
                    // failure path, connectNetAction has already called it before this runs.
                    stopWaveAnimation();
                }
            });
        }
    }

    /**
     * Both images become visible, and a drawable for each is fetched from resources and started on
     * every send.
     */
    private void startWaveAnimation() {
        mIvSoundWave.setVisibility(View.VISIBLE);
        mIvWaterWave.setVisibility(View.VISIBLE);
        mSoundDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.send_sound_wave);
        mIvSoundWave.setImageDrawable(mSoundDrawable);
        mSoundDrawable.start();
        mWaterDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.send_water_wave);
        mIvWaterWave.setImageDrawable(mWaterDrawable);
        mWaterDrawable.start();
    }

    /**
     * INVISIBLE rather than GONE keeps the images' space in the layout.
     */
    private void stopWaveAnimation() {
        mSoundDrawable.stop();
        mWaterDrawable.stop();
        mIvSoundWave.setVisibility(View.INVISIBLE);
        mIvWaterWave.setVisibility(View.INVISIBLE);
    }

    /**
     * Plays the step4 prompt once. The configure-network text is enabled when the prompt finishes,
     * fails to load or reports an error. The inner finally closes the asset descriptor whether
     * setDataSource succeeds or throws.
     */
    private void playAudio() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(false);
        try {
            AssetFileDescriptor afd = getActivity().getAssets().openFd("sound_step4.wav");
            mMediaPlayer.reset();
            try {
                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
            mMediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mTvConfigureNetwork.setEnabled(true);
            return;
        }
        mMediaPlayer.start();
        mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mTvConfigureNetwork.setEnabled(true);
            }
        });
        mMediaPlayer.setOnErrorListener(new OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mTvConfigureNetwork.setEnabled(true);
                // Returning false makes MediaPlayer call the completion listener as well.
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A 666 result from the bind page is set on this activity, which then backs out, so the
        // page that started this one receives the same code.
        if (resultCode == 666) {
            getActivity().setResult(666);
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onPause() {
        // Stops both the prompt and the PCM playback when the page leaves the foreground;
        // audioPlayer itself is released later, in onDestroyView.
        releaseMediaPlayer();
        audioPlayer.stop();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        audioPlayer.release();
        super.onDestroyView();
    }

    /**
     * Stops the player only if it is playing, then resets and releases it. The field is set to
     * null so connectNetAction skips it afterwards. Any exception is swallowed.
     */
    private void releaseMediaPlayer() {
        try {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
        }
    }

    private void handlePlayState(int state) {
        switch (state) {
        default:
            break;
        }
    }

    private void handleRecordState(int state) {
        if (state != 7) {
            switch (state) {
            default:
                break;
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_sound_wave;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

}
