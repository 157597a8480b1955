/*
 * Audition-and-save screen for a merged TTS voice: it loads audition text and stored speed, pitch
 * and volume, lets the user adjust them on three sliders, plays a sample, and saves the result.
 * The mode code and player name come from UnisCacheUtils, and the presenter does the network work.
 * Its results come back through the view callbacks, which fill the sliders, play the returned file
 * or jump onward. Playing passes through a storage-permission check, then asks the presenter for
 * an audio file and hands it to StatedMediaPlay. That player's listener callbacks unlock the
 * sliders again, and saving packs the three values into a PronunciationPersonInfo.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altemex.kar.tts.bean.AuditionInfo;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.util.UnisCacheUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.record.player.IPlayerListener;
import com.altemex.weilaixiaoqi.record.player.StatedMediaPlay;
import com.altemex.weilaixiaoqi.ui.easeui.utils.UiUtils;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.merge.TTSMergeStepTwoContract;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.merge.TTSMergeStepTwoPresenterImpl;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.view.SeekBarStep;
import com.altemex.weilaixiaoqi.view.SeekBarStepException;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * merge对比界面
 */

public class TTSMergeStepTwoFragment extends BaseTTSFragment<TTSMergeStepTwoContract.TTSMergeStepTwoView,
        TTSMergeStepTwoContract.TTSMergeStepTwoPresenter> implements
        TTSMergeStepTwoContract.TTSMergeStepTwoView,
        EasyPermissions.PermissionCallbacks, IPlayerListener {
    private static final String MODE_CODE = "modeCode";

    @Bind(R.id.tv_word_speed)
    TextView mTvWordSpeed;
    @Bind(R.id.tv_voice_value)
    TextView mTvVoiceValue;
    @Bind(R.id.tv_volume)
    TextView mTvVolume;
    @Bind(R.id.btn_save_tts_player)
    Button mBtnSaveTtsPlayer;
    @Bind(R.id.btn_set_tts_player)
    Button mBtnSetTtsPlayer;
    @Bind(R.id.sb_word_speed)
    SeekBar mSbWordSpeed;
    @Bind(R.id.iv_merge_voice_listener_bg)
    ImageView mIvMergeVoiceListenerBg;
    @Bind(R.id.sb_voice_value)
    SeekBar mSbVoiceValue;
    /**
     * A SeekBarStep reports float progress through its own listener, so its value is mirrored into
     * mVolValue. The other two bars are read with getProgress instead.
     */
    @Bind(R.id.sb_volume_value)
    SeekBarStep mSbVolumeValue;
    @Bind(R.id.ll_icon_merge_voice_listener)
    FrameLayout mLlIconMergeVoiceListener;
    @Bind(R.id.tv_tts_merge_content)
    TextView mTvTtsMergeContent;
    @Bind(R.id.iv_play_merge_tts)
    ImageView mIvPlayMergeTts;
    @Bind(R.id.iv_pause_merge_tts)
    ImageView mIvPauseMergeTts;
    @Bind(R.id.view_dash)
    View mViewDash;
    @Bind(R.id.ll_word_speed)
    LinearLayout mLlWordSpeed;
    @Bind(R.id.ll_voice_value)
    LinearLayout mLlVoiceValue;
    @Bind(R.id.ll_volume)
    LinearLayout mLlVolume;
    /**
     * Taken from the "isFromEdit" argument. When true, a successful save just closes the activity
     * instead of opening the evaluate screen.
     */
    private boolean isFromEdit;

    @Override
    public TTSMergeStepTwoContract.TTSMergeStepTwoPresenter initPresenter() {
        // The presenter gets the main-thread handler from the base fragment.
        return new TTSMergeStepTwoPresenterImpl(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // With no arguments bundle, isFromEdit keeps its default of false.
        if(getArguments()!=null) {
            isFromEdit = getArguments().getBoolean("isFromEdit", false);
        }
        getAuditionData();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View root) {
        super.initView(savedInstanceState, root);
        initDashLine();
        initSeekBarListener();
        initPlayer();
        initAnim();
    }

    private void initDashLine() {
        mViewDash.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void initSeekBarListener() {
        try {
            // Passes 70, 40 and 1 to setMaxMin, which can throw the checked SeekBarStepException.
            // On failure it is only logged and the bar keeps whatever range it already had.
            mSbVolumeValue.setMaxMin(70, 40, 1);
        } catch (SeekBarStepException e) {
            e.printStackTrace();
        }
        mSbVolumeValue.setOnSeekBarStepChangeListener(new SeekBarStep.OnSeekBarStepChangeListener() {
            @Override
            public void onStartTrackingTouch(float currentProgress) {

            }

            @Override
            public void onProgressChanged(float currentProgress) {
                // The cast truncates, so a progress of 55.8 stores 55. mVolValue is the volume
                // that playTTS sends and saveTTSPlayer saves.
                mVolValue = (int) currentProgress;
            }

            @Override
            public void onStopTrackingTouch(float currentProgress) {

            }
        });
    }

    private void getAuditionData() {
        // String.valueOf turns a missing cache entry into the text "null" rather than throwing.
        mPresenter.getAuditionInfo(String.valueOf(UnisCacheUtils.<Object>getResult("tts_mode_code")));
    }

    private StatedMediaPlay statedMediaPlay;

    // 初始化试听播放器
    private void initPlayer() {
        // Registering this fragment makes the player's state changes drive the onPlay, onComplete,
        // onPause, onError and onStopped handlers below.
        statedMediaPlay = new StatedMediaPlay();
        statedMediaPlay.addPlayListener(this);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_merge_voice_title);
    }

    private Animation rotateAnimation;

    private void initAnim() {
        // Pivots at the view's centre (0.5, 0.5 relative to self) and turns 0 to 360 degrees in
        // 1000 ms, linear and repeating forever. That is one steady turn per second until
        // clearAnimation is called.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        if (statedMediaPlay != null) {
            // Stops playback before the views are released, so player callbacks don't keep
            // arriving for a screen that is going away.
            statedMediaPlay.stop();
        }
        super.onDestroyView();
        // Clears all bound view fields; any view access after this point would see null.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_save_tts_player, R.id.btn_set_tts_player, R.id.iv_play_merge_tts})
    public void onViewClicked(View view) {
        // The save button sends status 1 and the set button sends status 2 to the presenter. Play
        // goes through the permission check first.
        switch (view.getId()) {
            case R.id.btn_save_tts_player:
                saveTTSPlayer(1);
                break;
            case R.id.btn_set_tts_player:
                saveTTSPlayer(2);
                break;
            case R.id.iv_play_merge_tts:
                // 播放
                audioTask();
                break;
            default:
                break;
        }
    }

    /**
     * 播放试听音频流
     */
    private void playTTS() {
        // Shows the spinning background and icon frame while the presenter fetches audio.
        // showStreamSuccessView or showGetStreamFailedView later undoes this.
        mIvMergeVoiceListenerBg.setVisibility(View.VISIBLE);
        mIvMergeVoiceListenerBg.startAnimation(rotateAnimation);
        mLlIconMergeVoiceListener.setVisibility(View.VISIBLE);
        // The sliders are locked so the values sent for this audition cannot change until playback
        // ends or fails.
        setPlayingStatus();
        // Speed and pitch come from the two plain bars; volume comes from mVolValue, because
        // SeekBarStep is tracked through its listener.
        mPresenter.getAuditionStream(String.valueOf(UnisCacheUtils.<Object>getResult("tts_mode_code")),
                mSbWordSpeed.getProgress(), mSbVoiceValue.getProgress(), mVolValue);
    }

    private void setPlayingStatus() {
        mSbWordSpeed.setEnabled(false);
        mSbVoiceValue.setEnabled(false);
        mSbVolumeValue.setEnabled(false);
    }

    private void setStopPlayingStatus() {
        // Re-shows the play icon and unlocks all three bars. The pause icon and spinner are left
        // as they are.
        mIvPlayMergeTts.setVisibility(View.VISIBLE);
        mSbWordSpeed.setEnabled(true);
        mSbVoiceValue.setEnabled(true);
        mSbVolumeValue.setEnabled(true);
    }

    /**
     * 保存音色
     */
    private void saveTTSPlayer(int status) {
        // The player name and mode code are both read from the shared cache. The three slider
        // values are stored as decimal strings.
        String playerName = (String) UnisCacheUtils.getResult("tts_player_name");
        String modeCode = (String) UnisCacheUtils.getResult("tts_mode_code");
        PronunciationPersonInfo pronunciationPersonInfo = new PronunciationPersonInfo();
        pronunciationPersonInfo.setVolume(String.valueOf(mVolValue));
        pronunciationPersonInfo.setPitch(String.valueOf(mSbVoiceValue.getProgress()));
        pronunciationPersonInfo.setSpeed(String.valueOf(mSbWordSpeed.getProgress()));
        pronunciationPersonInfo.setName(playerName);
        pronunciationPersonInfo.setModeCode(modeCode);
        // status is passed through unchanged: 1 from the save button, 2 from the set button.
        mPresenter.updatePronunciationPerson(pronunciationPersonInfo, status);
    }

    /**
     * Starts at 50 until audition info, a failure reset or a drag on the volume bar replaces it.
     */
    private int mVolValue = 50;

    @Override
    public void onGetAuditionInfoOk(AuditionInfo auditionInfo) {
        // The shown text is the completion tip string followed by the audition text.
        mTvTtsMergeContent.setText(getString(R.string.tts_merge_complte_tips)+auditionInfo.getText());
        // Each setting falls back on its own: volume to 55, pitch to 50, speed to 50. For example,
        // a codeEntry with volume "60" and an empty pitch gives volume 60 and pitch 50.
        if (auditionInfo.getCodeEntry() != null &&
                !TextUtils.isEmpty(auditionInfo.getCodeEntry().getVolume())) {
            try {
                // mVolValue is set before the bar, so it keeps the parsed value even if
                // setCurrentProgress throws.
                mVolValue = Integer.parseInt(auditionInfo.getCodeEntry().getVolume());
                mSbVolumeValue.setCurrentProgress(Integer.parseInt(auditionInfo.getCodeEntry()
                        .getVolume()));
            } catch (SeekBarStepException e) {
                e.printStackTrace();
            }
        } else {
            try {
                mVolValue = 55;
                mSbVolumeValue.setCurrentProgress(55);
            } catch (SeekBarStepException e) {
                e.printStackTrace();
            }
        }
        if (auditionInfo.getCodeEntry() != null && !TextUtils.isEmpty(auditionInfo
                .getCodeEntry().getPitch())) {
            mSbVoiceValue.setProgress(Integer.parseInt(auditionInfo.getCodeEntry().getPitch()));
        } else {
            mSbVoiceValue.setProgress(50);
        }

        if (auditionInfo.getCodeEntry() != null && !TextUtils.isEmpty(auditionInfo
                .getCodeEntry().getSpeed())) {
            mSbWordSpeed.setProgress(Integer.parseInt(auditionInfo.getCodeEntry().getSpeed()));
        } else {
            mSbWordSpeed.setProgress(50);
        }

    }

    @Override
    public void onGetAuditionInfoFailed(String message) {
        // A failed load applies the same defaults as a missing codeEntry: 55, 50, 50.
        mVolValue = 55;
        try {
            mSbVolumeValue.setCurrentProgress(55);
        } catch (SeekBarStepException e) {
            e.printStackTrace();
        }

        mSbVoiceValue.setProgress(50);

        mSbWordSpeed.setProgress(50);

    }

    @Override
    public void onGetAudioStreamSuccess(final String filePath) {
        // The view work is posted to the UI thread, so it runs there whichever thread delivered
        // this callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showStreamSuccessView(filePath);
            }
        });
    }

    private void showStreamSuccessView(String filePath) {
        mIvMergeVoiceListenerBg.clearAnimation();
        mIvMergeVoiceListenerBg.setVisibility(View.INVISIBLE);
        mIvPauseMergeTts.setVisibility(View.VISIBLE);
        mLlIconMergeVoiceListener.setVisibility(View.GONE);
        // 播放音频
        statedMediaPlay.play(filePath);
    }

    @Override
    public void onGetAudioStreamFailed(final String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showGetStreamFailedView(message);
            }
        });

    }

    private void showGetStreamFailedView(String message) {
        mIvMergeVoiceListenerBg.clearAnimation();
        mIvMergeVoiceListenerBg.setVisibility(View.INVISIBLE);
        // A failed stream also resets all three settings to their defaults before unlocking the
        // bars and showing the message.
        mVolValue = 55;
        try {
            mSbVolumeValue.setCurrentProgress(55);
        } catch (SeekBarStepException e) {
            e.printStackTrace();
        }

        mSbVoiceValue.setProgress(50);

        mSbWordSpeed.setProgress(50);
        setStopPlayingStatus();
        Toaster.showShortToast(getActivity(), message);
    }

    @Override
    public void onUpdateSuccess() {
        jumpToNextView();
    }

    private void jumpToNextView() {
        // From the edit flow the screen just closes. Otherwise it opens the evaluate screen first,
        // then closes.
        if(isFromEdit){
            getActivity().finish();
        }else{
            ActivityJumpUtils.toEvaluateActivity(this);
            getActivity().finish();
        }
    }

    @Override
    public void onUpdateFailed() {
        Toaster.showShortToast(getActivity(), "更新音色失败");
    }

    @Override
    public void onSetTTSPlayerSuccess() {
        //保存音色
        UnisCacheUtils.put("tts_player_id", String.valueOf(UnisCacheUtils.<Object>getResult("tts_mode_code")));
        jumpToNextView();
    }

    @Override
    public void onSetTTSPlayerFailed(String message) {
        Toaster.showShortToast(getActivity(), message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback was already stopped in onDestroyView; here the fragment stops listening to the
        // player.
        statedMediaPlay.removePlayListener(this);
    }

    @Override
    public void onPause(String key) {
        // 暂停
        // 改变当前界面状态
        setStopPlayingStatus();
    }

    @Override
    public void onPlay(String key) {
        // 播放
        mLlIconMergeVoiceListener.setVisibility(View.GONE);
        mIvPauseMergeTts.setVisibility(View.VISIBLE);

    }

    @Override
    public void onComplete(String key) {
        // 完成
        // 改变当前界面状态
        mIvMergeVoiceListenerBg.clearAnimation();
        mIvMergeVoiceListenerBg.setVisibility(View.INVISIBLE);
        mLlIconMergeVoiceListener.setVisibility(View.VISIBLE);
        mIvPauseMergeTts.setVisibility(View.GONE);
        setStopPlayingStatus();
    }

    @Override
    public void onError(String key, int errorCode, int playTime) {
        // 出错
        // 改变当前界面状态
        setStopPlayingStatus();
    }

    @Override
    public void onStopped(String key) {
        // 停止
        // 改变当前界面状态
        setStopPlayingStatus();
    }

    @Override
    public void onPreparing(String key) {

    }

    @Override
    public void onPrepared(String key) {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call the callbacks below and re-run audioTask
        // when every permission was granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * These storage permissions are checked before any audition audio is fetched.
     */
    private static final String[] AUDIO_AND_WRITE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
            .WRITE_EXTERNAL_STORAGE};

    private static final int RC_AUDIO_AND_WRITE = 124;

    @AfterPermissionGranted(RC_AUDIO_AND_WRITE)
    private void audioTask() {
        // With both permissions already held, playback starts at once. Otherwise the system dialog
        // is shown and audioTask runs again only after a full grant.
        if (EasyPermissions.hasPermissions(getActivity(), AUDIO_AND_WRITE)) {
            playTTS();
        } else {
            EasyPermissions.requestPermissions(this, "获取音频播放权限", RC_AUDIO_AND_WRITE, AUDIO_AND_WRITE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // audioTask (@AfterPermissionGranted) goes on once all are granted
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
    @Override
    protected void onKeyBack() {
        super.onKeyBack();
        // The exit dialog receives isFromEdit from the back key.
        showExitDialog("确定要放弃此声音吗？",isFromEdit );
    }
    @Override
    protected void showBackBtn(Toolbar toolbar) {
        // The toolbar back image is created and wired once. Later calls only make it visible
        // again.
        if (mBtnBack == null) {
            mBtnBack = UiUtils.addImage2Toolbar(toolbar, R.drawable.icon_back, 3);
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExitDialog("确定要放弃此声音吗？", false);
                }
            });
        } else {
            mBtnBack.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected int getContentView() {
        return R.layout.fragment_tts_merge_step_two;
    }
}
