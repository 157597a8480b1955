/*
 * Records the user reading one story passage aloud to a WAV file, checks the recording's
 * signal-to-noise ratio, and hands a good take to the presenter for upload. A click on the mic
 * view starts recording. Recording stops on a second click, when the countdown view finishes, or
 * when a repeating runnable reaches its step limit, whichever comes first. stopRecord stores the
 * file path on the current content item, feeds the PCM data through the native checker, and
 * uploads only if the result is at least 6.0. The upload callbacks then switch the layout to the
 * playback-and-next state or back to the ready state. The Handler, the runnable and the recorder
 * share the isRecord flag and the progress counter, and onDestroyView tears them down in that
 * order before views are unbound.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.altemex.iot.EnergySnrCheckJni;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.constants.FileConstant;
import com.altemex.weilaixiaoqi.model.tts.TTSResourceContent;
import com.altemex.weilaixiaoqi.record.player.IPlayerListener;
import com.altemex.weilaixiaoqi.record.player.StatedMediaPlay;
import com.altemex.weilaixiaoqi.record.recording.AudioChunk;
import com.altemex.weilaixiaoqi.record.recording.AudioRecordConfig;
import com.altemex.weilaixiaoqi.record.recording.MsRecorder;
import com.altemex.weilaixiaoqi.record.recording.PullTransport;
import com.altemex.weilaixiaoqi.record.recording.Recorder;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.playerlist.TTSchangePresenterImpl;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.storydubbbing.StoryDubbingContract;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.storydubbbing.StoryDubbingPresenterImpl;
import com.altemex.weilaixiaoqi.util.FileUtils;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.view.CountTimeView;
import com.altemex.weilaixiaoqi.view.MicView;
import com.altemex.weilaixiaoqi.view.dialog.LoadingFragment;
import com.altemex.weilaixiaoqi.view.loadview.AVLoadingIndicatorView;
import com.altemex.weilaixiaoqi.view.waveview.LineScaleIndicator;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.List;

public class TTSStoryRecordFragment extends AppBaseFragment<StoryDubbingContract.StoryDubbingView, StoryDubbingContract.IStoryDubbingPresenter>
        implements StoryDubbingContract.StoryDubbingView,IPlayerListener {

    private static final String TAG = TTSStoryRecordFragment.class.getSimpleName();
    private static final int STOP_RECORD = 1212;//录制结束

    @Bind(R.id.iv_record_action)
    MicView mIvRecordAction;
    @Bind(R.id.tv_record_content)
    TextView mTvRecordContent;
    @Bind(R.id.iv_tts_story_rerecord)
    TextView mIvTtsStoryRerecord;
    @Bind(R.id.iv_tts_story_play)
    ImageView mIvTtsStoryPlay;
    @Bind(R.id.tv_tts_record_tips)
    TextView mTvTtsRecordTips;
    @Bind(R.id.tv_second)
    CountTimeView mTvSecond;
    @Bind(R.id.rl_record_end)
    RelativeLayout mRlRecordEnd;
    @Bind(R.id.ll_ready_record)
    LinearLayout mLlReadyRecord;
    @Bind(R.id.ll_record_ing)
    LinearLayout mLlRecordIng;
    @Bind(R.id.btn_next)
    TextView mBtnNext;
    @Bind(R.id.btn_collect_end)
    TextView mBtnCollectEnd;
    @Bind(R.id.alv_wave)
    AVLoadingIndicatorView mAlvWave;
    @Bind(R.id.ll_record)
    RelativeLayout mLlRecord;


    private LineScaleIndicator mLineScaleIndicator;
    private static final String ARG_PARAM1 = "content_list";
    private static final String ARG_PARAM2 = "position";
    private List<TTSResourceContent> mResourceContentList;
    private int mPosition;
    private String voicePath;
    private LoadingFragment mLoadingFragment;
    private TTSRecordStoryFragment mTTSRecordStoryFragment;
    private Recorder mAudioRecorder;
    private StatedMediaPlay mStatedMediaPlay;//播放


    @Override
    public StoryDubbingContract.IStoryDubbingPresenter initPresenter() {
        return new StoryDubbingPresenterImpl(getMainHandler());
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_tts_story_record;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    public TTSStoryRecordFragment() {
        // Required empty public constructor
    }

    /**
     * The list is cast to Serializable to go into the Bundle, so callers must pass a list that
     * really is Serializable (for example an ArrayList), or this throws ClassCastException. The
     * position must be a valid index into that list, because later code calls get(mPosition)
     * without a bounds check.
     */
    public static TTSStoryRecordFragment newInstance(List<TTSResourceContent> resourceContent, int position) {
        TTSStoryRecordFragment fragment = new TTSStoryRecordFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, (Serializable) resourceContent);
        args.putInt(ARG_PARAM2, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        getToolBarContainer().setVisibility(View.GONE);
        initMediaAbout();
        initPresenter();
        initView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            mResourceContentList = (List<TTSResourceContent>) getArguments().getSerializable(ARG_PARAM1);
            mPosition = getArguments().getInt(ARG_PARAM2);
        }
    }


    private void initView() {
        mTTSRecordStoryFragment = (TTSRecordStoryFragment) getParentFragment();
        mLineScaleIndicator = new LineScaleIndicator();
        mAlvWave.setIndicator(mLineScaleIndicator);
        mAlvWave.setIndicatorColor(Color.parseColor("#ffB7B7B7"));
        // The list is guarded against null, but the position is not. An out-of-range position
        // throws here.
        if (mResourceContentList != null && !TextUtils.isEmpty(mResourceContentList.get(mPosition).getContent())) {
            mTvRecordContent.setText(mResourceContentList.get(mPosition).getContent());
        }
        mTvSecond.setOnTimerListener(new CountTimeView.TimerListener() {
            @Override
            public void onFinish() {
                stopRecord();
            }

            @Override
            public void onTick(long mills) {

            }
        });
        mIvRecordAction.showBottomTips(false);
    }

    private void initMediaAbout() {
        mStatedMediaPlay = new StatedMediaPlay();
    }
    /**
     * All steps run synchronously on the caller's thread, after the loading dialog is shown.
     * readFile must finish feeding the data before getResult is called, because getResult releases
     * the native handle.
     */
    private void energySnrCheck(String wavPath) {
        showLoadingView();
        EnergySnrCheckJni jniInstance = new EnergySnrCheckJni();
        long handle = jniInstance.Init("", 2);
        jniInstance.Set(handle, -50.0f, 1);

        // The buffer holds 1024 * 200 = 204800 bytes per read. A longer recording is simply fed in
        // several chunks.
        byte[] pcmBytes = new byte[1024 * 200];
        readFile(jniInstance, wavPath, handle, pcmBytes);
        float snr = getResult(jniInstance, handle);
        uploadWavFile(wavPath, snr);

    }

    private void uploadWavFile(String wavPath, float snr) {

        if(snr>=6.0){
            mPresenter.uploadAudioResource(TTSchangePresenterImpl.modeCode, wavPath, mResourceContentList.get(mPosition).getNumber(), mPosition);
        }else{
            onRecordUploadFailed();
            Toaster.showShortToast(getActivity(),
                    getString(R.string.tts_test_energy_failed));
        }
    }

    /**
     * The result is read before the handle is reset and released. After Release, the handle must
     * not be used again.
     */
    private float getResult(EnergySnrCheckJni jniInstance, long handle) {
        float snr = jniInstance.GetResult(handle, 2);
        Log.d(TAG, "snr:" + snr);
        jniInstance.Reset(handle, 1);
        jniInstance.Reset(handle, 2);
        jniInstance.Release(handle);
        return snr;
    }
    private void readFile(EnergySnrCheckJni jniInstance, String wavPath, long handle, byte[] pcmBytes) {
        int flag;
        RandomAccessFile rf;
        try {
            Log.d(TAG, "speech_wave_name:" + wavPath);
            rf = new RandomAccessFile(wavPath, "r");
            // skip the 44-byte WAV header
            rf.seek(44);
            // The actual byte count returned by read is passed to Process, so a final partial
            // chunk is not padded with stale data from the previous read. A nonzero status is only
            // logged, and the loop goes on with the next chunk.
            while ((flag = rf.read(pcmBytes)) != -1) {
                int status = jniInstance.Process(handle, pcmBytes, flag, 2);
                if (status != 0) {
                    Log.d(TAG, "the input pcm buffer is unqualified.\n");
                }
            }
            rf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        if (mStatedMediaPlay != null) {
            mStatedMediaPlay.stop();
        }
        if (mTvSecond != null) {
            Log.d(TAG, "onDestroyView");
            mTvSecond.stopCountDown();
        }
        // Pending runnable and STOP_RECORD messages are dropped before the views are unbound.
        // Otherwise a late message could call stopRecord against null view fields. isRecord is
        // cleared first so the recorder is stopped only once.
        mHandler.removeCallbacksAndMessages(null);
        if (isRecord && mAudioRecorder != null) {
            isRecord = false;
            try {
                mAudioRecorder.stopRecording();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_tts_story_rerecord, R.id.iv_tts_story_play,
            R.id.iv_record_action, R.id.rl_record_end, R.id.btn_next, R.id.btn_collect_end,})
    public void onViewClicked(View view) {
        // The re-record button calls startRecord directly, whatever the current isRecord state.
        // Only the mic view toggles between starting and stopping.
        switch (view.getId()) {
            case R.id.iv_record_action:
                recordStatus();
                break;
            case R.id.iv_tts_story_rerecord:
                startRecord();
                break;
            case R.id.iv_tts_story_play:
                playAction();
                break;
            case R.id.btn_next:
                toNextFragment();
                break;
            case R.id.rl_record_end:
                break;
            case R.id.btn_collect_end:
                // The activity is started before the host activity is finished, so the flow moves
                // on and does not return to this screen.
                ActivityUtils.startActivity(this, TTSNameFragment.class);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    private void toNextFragment() {
        mBtnNext.setVisibility(View.GONE);
        if (mTTSRecordStoryFragment != null) {
            mTTSRecordStoryFragment.onRecordDone();
        }
    }

    private void playAction(){
        if (mStatedMediaPlay.isPlaying()) {
            stopPlay();
        } else {
            playRecord();
        }
    }


    private boolean isRecord=false;
    private void recordStatus(){
        if (isRecord) {
            stopRecord();
        } else {
            startRecord();
        }
    }

    /**
     * The order matters. The recorder is rebuilt by setupRecorder before startRecording is called,
     * and the runnable is posted at once, so progress becomes 1 with no delay.
     */
    private void startRecord(){
        mIvRecordAction.setVisibility(View.VISIBLE);
        mIvRecordAction.startRecording();
        isRecord=true;
        progress=0;
        // The countdown is 8 * 2 * 1000 = 16000 ms. The runnable's own limit is reached earlier
        // (see mRunnable), so the countdown's onFinish acts only as a backstop.
        mTvSecond.setTime(8 * 2 * 1000L);
        mHandler.post(mRunnable);
        startRecordViewState();
        setupRecorder(mPosition);
        mAudioRecorder.startRecording();
        mTvSecond.startCountDown();
    }

    private void startRecordViewState() {
        mLlReadyRecord.setVisibility(View.GONE);
        uploadSuccessView(View.VISIBLE, View.GONE);
    }

    /**
     * Stops the native recorder before the path is read and checked, so that the WAV file is
     * complete when the checker reads it. The path is saved on the current item so that playRecord
     * can play this take later.
     */
    private void stopRecord(){
        mIvRecordAction.stopRecording();
        mHandler.removeCallbacks(mRunnable);
        isRecord=false;
        mAlvWave.getIndicator().stop();
        mTvSecond.stopCountDown();
        try {
            mAudioRecorder.stopRecording();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // voicePath is set only by setupRecorder. stopRecord therefore assumes startRecord has run
        // at least once.
        String resultRawPath = FileUtils.getFileByPath(voicePath).getAbsolutePath();

        //校验音频
        mResourceContentList.get(mPosition).setWavPath(resultRawPath);
        Log.d(TAG, "WAVPATH:" + resultRawPath);
        energySnrCheck(resultRawPath);
    }
    private void stopPlay() {
        mIvTtsStoryPlay.setImageResource(R.drawable.selector_tts_story_play_bg);
        mStatedMediaPlay.stop();
    }

    private void playRecord() {

        mIvTtsStoryPlay.setImageResource(R.drawable.icon_pause_play);
        mStatedMediaPlay.play(mResourceContentList.get(mPosition).getWavPath());
        mStatedMediaPlay.addPlayListener(this);
    }

    /**
     * mLoadingFragment is the one created by the latest showLoadingView, which energySnrCheck
     * always calls before uploading. A response code of 19 shows the finish button, and any other
     * code shows the next button.
     */
    @Override
    public void onUploadSuccess(int responseCode) {
        Logger.d("onUploadSuccess");
        mLoadingFragment.dismiss();
        mIvRecordAction.setVisibility(View.GONE);
        if (responseCode != 19) { // 最后一条
            mBtnNext.setVisibility(View.VISIBLE);
        } else {
            mBtnCollectEnd.setVisibility(View.VISIBLE);
        }
        uploadSuccessView(View.GONE, View.VISIBLE);
    }

    /**
     * The two visibilities are applied on the UI thread through runOnUiThread, so the method can
     * be called from a presenter callback on another thread. The first argument is for the
     * recording-in-progress layout and the second for the record-end layout.
     */
    private void uploadSuccessView(final int visibility, final int visibility1) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLlRecordIng.setVisibility(visibility);
                mRlRecordEnd.setVisibility(visibility1);
            }
        });
    }

    @Override
    public void onUploadFailed(String errorMsg) {
        Logger.d("onUploadFailed");
        onRecordUploadFailed();
    }

    /**
     * Used both for a failed upload and for a take that fails the ratio check. In either case it
     * dismisses the dialog and restores the ready layout so the user can record again.
     */
    private void onRecordUploadFailed() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingFragment.dismiss();
                mLlReadyRecord.setVisibility(View.VISIBLE);
                mLlRecordIng.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onGetTTSResource(List<TTSResourceContent> resourceContentList) {

    }

    @Override
    public void onGetTTSResourceFailed(String errorMsg) {

    }

    @Override
    public void onPrepared(String id) {

    }

    @Override
    public void onPreparing(String id) {

    }

    @Override
    public void onPlay(String id) {

    }

    @Override
    public void onPause(String id) {
        mIvTtsStoryPlay.setImageResource(R.drawable.selector_tts_story_play_bg);
    }

    @Override
    public void onStopped(String id) {
        mIvTtsStoryPlay.setImageResource(R.drawable.selector_tts_story_play_bg);
    }

    @Override
    public void onComplete(String id) {
        mIvTtsStoryPlay.setImageResource(R.drawable.selector_tts_story_play_bg);
    }

    @Override
    public void onError(String id, int errorCode, int eventType) {

    }


    /**
     * The what codes 1213 and 1212 must differ, because handleMessage tells a progress tick from a
     * stop request by this value alone.
     */
    private final int COUNT_DOWN_TIME = 1213;
    private int progress = 0;

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that
     * constructs the fragment. That is why stopRecord can touch views when it is reached through
     * STOP_RECORD.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COUNT_DOWN_TIME:
                    mLineScaleIndicator.setCount(progress);
                    break;
                case STOP_RECORD:
                    stopRecord();
                    break;
            }
        }
    };
    /**
     * Each run advances progress and redraws the wave bars. The run that brings progress to 42
     * requests a stop and schedules no further runs. The first run happens at once and later runs
     * come every 364 - 8 = 356 ms, so the stop request comes about 41 × 356 = 14596 ms after
     * recording starts. That is before the 16000 ms countdown ends.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            progress++;
            mHandler.sendEmptyMessage(COUNT_DOWN_TIME);
            if (progress == 42) {
                mHandler.sendEmptyMessage(STOP_RECORD);
                mHandler.removeCallbacks(mRunnable);
            } else {
                mHandler.postDelayed(mRunnable, 364 - 8);
            }

        }
    };

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void showLoadingView() {
        mLoadingFragment = new LoadingFragment();
        android.support.v4.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        mLoadingFragment.show(ft, "df");
    }

    /**
     * The file name depends only on the position. For example, position 3 gives "story_3.wav"
     * under FileConstant.filePath(), so re-recording the same passage reuses that path. The chunk
     * listener only logs each chunk's peak amplitude and does not affect what is written.
     */
    private void setupRecorder(int mPosition) {
        voicePath = FileConstant.filePath() + "story_" + mPosition + ".wav";
        mAudioRecorder = MsRecorder.wav(new File(voicePath),
                new AudioRecordConfig.Default(),
                new PullTransport.Default(new PullTransport.OnAudioChunkPulledListener() {

                    @Override
                    public void onAudioChunkPulled(AudioChunk audioChunk) {
                        //验证录音音量用
                        Log.e("max  ", "amplitude: " + audioChunk.maxAmplitude());
                    }
                }));
    }
}
