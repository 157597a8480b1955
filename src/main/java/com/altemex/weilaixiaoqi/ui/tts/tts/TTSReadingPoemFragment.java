/*
 * Runs a timed voice test in which the user reads a poem aloud before moving on to the noise test.
 * Tapping the mic starts four things together: the audio recorder, a 25-second countdown view, the
 * wave indicator, and a Runnable that ticks progress on mHandler. A second tap, or the 42nd tick,
 * sends TURN_TO_NEXT. That stops everything and opens the noise-test screen with the recorded file
 * path. The isRecord flag decides what a tap does, and progress is shared between the Runnable and
 * the handler.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.ui.easeui.model.EaseVoiceRecorder;
import com.altemex.weilaixiaoqi.util.BitmapUtils;
import com.altemex.weilaixiaoqi.view.CountTimeView;
import com.altemex.weilaixiaoqi.view.MicView;
import com.altemex.weilaixiaoqi.view.loadview.AVLoadingIndicatorView;
import com.altemex.weilaixiaoqi.view.waveview.LineScaleIndicator;

public class TTSReadingPoemFragment extends AppBaseFragment  {
    private static final String TAG = "TTSReadingPoemFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * What value for COUNT_DOWN_TIME, passed in the message 'what' field on mHandler, meaning
     * "push the current progress to the wave indicator".
     */
    private static final int COUNT_DOWN_TIME = 0x79;
    @Bind(R.id.iv_start_test)
    MicView mIvStartTest;
    @Bind(R.id.tv_count_down_time)
    CountTimeView mTvCountDownTime;
    @Bind(R.id.tv_poem_content_first)
    TextView mTvPoemContentFirst;
    @Bind(R.id.tv_poem_content_two)
    TextView mTvPoemContentTwo;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.alv_wave)
    AVLoadingIndicatorView mAlvWave;
    private LineScaleIndicator mLineScaleIndicator;
    //每次间隔
    private static final long PROGRESS_DELAY_TIME = 595;
    private static final int TURN_TO_NEXT = 0x7a;
    private EaseVoiceRecorder mAudioRecorder;
    private Bitmap mBitmap;
    /**
     * True while a tap would stop recording; the start and stop actions set it, and onPause sets
     * it from the recorder's real state.
     */
    private boolean isRecord;
    @Bind(R.id.ll_warm_reminder)
    LinearLayout mLlWarmReminder;
    /**
     * Count of ticks run so far; the Runnable increments it and stopProgress resets it to 0.
     */
    private int progress = 0;
    /**
     * Handed to EaseVoiceRecorder as its handler; this fragment ignores every message the recorder
     * posts to it.
     */
    protected android.os.Handler micImageHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_test_voice_title);
    }


    public static TTSReadingPoemFragment newInstance(String param1, String param2) {
        TTSReadingPoemFragment fragment = new TTSReadingPoemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_test_environment;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        getToolbarDivider().setVisibility(View.GONE);
        initCountDownTime();
        initView();
        initRecord();
    }

    private void initCountDownTime() {
        // 25000 ms is the countdown length. When it ends, onFinish stops the recorder, the
        // indicator and the countdown, but leaves isRecord and the tick Runnable alone.
        mTvCountDownTime.setTime(25000L);
        mTvCountDownTime.setOnTimerListener(new CountTimeView.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d(TAG, "millisUntilFinished:" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                stopRecord();
            }
        });
    }

    private void initRecord() {
        mAudioRecorder = new EaseVoiceRecorder(micImageHandler);
    }

    /**
     * The screen changes only if the recorder reports it has stopped. The file path goes under the
     * "test_noise" key, and this activity is finished so the user cannot go back to it.
     */
    private void jumpToTestNoise() {
        stopRecordAction();
        if (!mAudioRecorder.isRecording()) {
            Bundle bundle = new Bundle();
            bundle.putString("test_noise", mAudioRecorder.getVoiceFilePath());
            ActivityUtils.startActivity(this, TTSTestNoiseFragment.class, bundle);
            getActivity().finish();
        }

    }

    private void initView() {
        mBitmap = BitmapUtils.readBitMap(getActivity(),R.drawable.icon_tts_poem_test_bg);
        if (mBitmap!=null){
            BitmapDrawable bmpDraw=new BitmapDrawable(mBitmap);
            // setBackground exists only from API 16, so older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                mLlWarmReminder.setBackground( bmpDraw );
            }else {
                mLlWarmReminder.setBackgroundDrawable( bmpDraw );
            }

        }
        // The same indicator instance is installed in mAlvWave, so stopAnim (through getIndicator)
        // and stopRecord (through the field) stop the same object.
        mLineScaleIndicator = new LineScaleIndicator();
        mAlvWave.setIndicator(mLineScaleIndicator);
        mAlvWave.setIndicatorColor(Color.parseColor("#ffB7B7B7"));
        // The wave stays hidden until startRecordAction shows it.
        mAlvWave.setVisibility(View.GONE);
    }

    private void startRecord() {
        mTvTips.setVisibility(View.INVISIBLE);
        mTvCountDownTime.setVisibility(View.VISIBLE);
        mAudioRecorder.startRecording(getActivity());
        mTvCountDownTime.startCountDown();
        mIvStartTest.showBottomTips(true);
    }

    private void stopRecord() {
        mLineScaleIndicator.stop();
        mAudioRecorder.stopRecoding();
        mTvCountDownTime.stopCountDown();
    }

    /**
     * Delay 0 runs the first tick at once, so progress reaches 1 straight away.
     */
    private void startProgress() {
        mLineScaleIndicator.start();
        mHandler.postDelayed(mRunnable, 0);
    }

    /**
     * Resetting progress here means the next start counts from 1 again.
     */
    private void stopProgress() {
        progress = 0;
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Runs on the thread that created the fragment, so indicator updates and the screen change
     * happen on that thread.
     */
    @SuppressLint("HandlerLeak")
    android.os.Handler mHandler = new android.os.Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COUNT_DOWN_TIME:
                    mLineScaleIndicator.setCount(progress);
                    break;
                case TURN_TO_NEXT:
                    jumpToTestNoise();
                    break;
            }
        }
    };

    /**
     * Ticks come every PROGRESS_DELAY_TIME ms, with the first at 0 ms. The 42nd tick therefore
     * lands at 41 × 595 = 24395 ms, just before the 25000 ms countdown ends, and sends
     * TURN_TO_NEXT instead of posting again.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            progress += 1;
            mHandler.sendEmptyMessage(COUNT_DOWN_TIME);
            if (progress == 42) {
                mHandler.sendEmptyMessage(TURN_TO_NEXT);
                mHandler.removeCallbacks(mRunnable);
            } else {
                mHandler.postDelayed(mRunnable, PROGRESS_DELAY_TIME);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Recording and animation are stopped before super and unbind. stopAnim reads mAlvWave, which
     * unbind sets to null.
     */
    @Override
    public void onDestroyView() {
        stopAnim();
        stopRecordAction();
        if (mAudioRecorder!=null){
            mAudioRecorder.stopRecoding();
            mAudioRecorder.releaseRecoding();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Works as a toggle: the first tap starts recording, and a tap while isRecord is true stops it
     * and goes straight on to the noise test.
     */
    @OnClick(R.id.iv_start_test)
    public void onViewClicked() {
        if (isRecord) {
            stopRecordAction();
            //进入下一个阶段
            mHandler.sendEmptyMessage(TURN_TO_NEXT);

        } else {
            startRecordAction();
        }
    }

    /**
     * isRecord is set first, so a quick second tap sees the recording state.
     */
    private void startRecordAction() {
        isRecord = true;
        mIvStartTest.startRecording();
        startProgress();
        mAlvWave.setVisibility(View.VISIBLE);
        startRecord();
    }

    private void stopRecordAction() {
        isRecord = false;
        mIvStartTest.stopRecording();
        stopProgress();
        stopAnim();
        stopRecord();
    }

    /**
     * The recorder keeps running here. isRecord mirrors its real state, so after resuming, a tap
     * still goes down the stop-and-continue path. The tick count is reset, which drops any earlier
     * progress.
     */
    @Override
    public void onPause() {
        super.onPause();
        isRecord = mAudioRecorder != null && mAudioRecorder.isRecording();
        mIvStartTest.stopRecording();
        stopProgress();
        stopAnim();
        progress = 0;
    }

    /**
     * Removing the callback cancels any tick not yet run. A TURN_TO_NEXT message already queued is
     * still delivered.
     */
    private void stopAnim() {
        mAlvWave.getIndicator().stop();
        if (mHandler != null)
            mHandler.removeCallbacks(mRunnable);
    }

    /**
     * This screen uses no presenter.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
