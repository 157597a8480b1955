/*
 * Screen that submits a voice merge task and polls its status until it finishes. The
 * "tts_merge_status" argument decides how it starts: "mergeing" only polls, starting after 3 s;
 * "merge_start" and "step_restart" submit the task through the presenter, without or with restart.
 * Each poll is one presenter query run by mLoopRequest on mHandler. The presenter answers through
 * the view callbacks: showWaitTips shows progress and schedules the next poll 20 s later, while
 * the ok, failed and system-error callbacks cancel the pending poll and move to the success or
 * failure page. mPollActive records whether polling is active, so that showing the fragment again
 * can re-post a poll that hiding removed.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altemex.util.UnisCacheUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.merge.TTSMergePresenterImpl;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.merge.TTSMergeStepOneContract;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.Toaster;

/**
 * 合成-第一步（合成ing与合成状态查询）
 */
public class TTSMergeStepOneFragment extends AppBaseFragment<TTSMergeStepOneContract.TTSMergeStepOneView, TTSMergeStepOneContract.ITTSMergeStepOnePresenter> implements TTSMergeStepOneContract.TTSMergeStepOneView {
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "TTSMergeStepOne";
    /**
     * Poll interval in milliseconds: 20 * 1000 = 20000 ms, i.e. 20 s between status queries.
     */
    private static final long REQUST_TIME = 20 * 1000;

    @Bind(R.id.tv_merge_progress)
    TextView mTvMergeProgress;
    @Bind(R.id.pb_tts_merge)
    SeekBar mPbTtsMerge;
    @Bind(R.id.ll_merge_ing)
    LinearLayout mLlMergeIng;
    @Bind(R.id.iv_tts_merging_flower_l)
    ImageView mIvTtsMergingFlowerL;
    @Bind(R.id.iv_tts_merging_flower_s)
    ImageView mIvTtsMergingFlowerS;
    @Bind(R.id.tv_merging_tips)
    TextView mTvMergingTips;
    // 当前合成状态
    private String mStatus;
    // Whether status polling is in progress for the current merge
    private boolean mPollActive;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    /**
     * Each run sends one status query; another query is scheduled only when a presenter callback
     * such as showWaitTips posts this runnable again.
     */
    private Runnable mLoopRequest = new Runnable() {
        @Override
        public void run() {
            Log.d(getClass().getSimpleName(), "mLoopRequest");
            // The model code is read from the cache on every poll; String.valueOf turns a null
            // cached value into the text "null".
            mPresenter.queryMergeTtsTaskStatus(String.valueOf(UnisCacheUtils.<Object>getResult("tts_mode_code")));
        }
    };

    @Override
    public TTSMergeStepOneContract.ITTSMergeStepOnePresenter initPresenter() {
        // The presenter is given the main-thread handler from the base fragment.
        return new TTSMergePresenterImpl(getMainHandler());
    }

    public static TTSMergeStepOneFragment newInstance(String status, String param2) {
        TTSMergeStepOneFragment fragment = new TTSMergeStepOneFragment();
        Bundle args = new Bundle();
        args.putString("tts_merge_status", status);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        // With a maximum of 100, the percent from showWaitTips can be set directly as the
        // progress, e.g. 45 fills 45 of 100.
        mPbTtsMerge.setMax(100);
        // Disabled so the user cannot drag the thumb; only the code moves it.
        mPbTtsMerge.setEnabled(false);
        initAnim();
        setMergeStatus();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initSeekBar() {
        ((AnimationDrawable) mPbTtsMerge.getThumb()).start();

    }

    private void initAnim() {

        // Each image turns a full 360 degrees around its own center every 1000 ms, repeating
        // without end, at constant speed because of the LinearInterpolator, and keeps its final
        // transform.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        mIvTtsMergingFlowerL.startAnimation(rotateAnimation);

        RotateAnimation rotateAnimation2 = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation2.setFillAfter(true);
        rotateAnimation2.setDuration(1000);
        rotateAnimation2.setRepeatCount(Animation.INFINITE);
        rotateAnimation2.setInterpolator(new LinearInterpolator());
        mIvTtsMergingFlowerS.setAnimation(rotateAnimation2);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            mStatus = getArguments().getString("tts_merge_status");
        }
    }

    /**
     * @desc: 根据不同的Merge状态设置不同的界面（耗时合成中/提交合成/提交失败重新合成）
     */
    private void setMergeStatus() {
        if (mStatus.equals("mergeing")) {
            // Resuming a merge that is already running: no resubmit, just the first poll after
            // 3000 ms instead of the usual 20 s.
            mLlMergeIng.setVisibility(View.VISIBLE);
            Log.d(TAG, "TTS_MERGE_ING :");
            mPollActive = true;
            mHandler.postDelayed(mLoopRequest, 3000);
        } else if (mStatus.equals("merge_start")) {
            Log.d(TAG, "startMerge :");
            // A new merge is submitted; polling starts only when onStartMergeSuccess is called.
            startMerge(false);
        } else if (mStatus.equals("step_restart")) {
            Log.d(TAG, "restartMerge :");
            // Same submission, with restart set to true.
            startMerge(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            //这里窗体已经隐藏，可以释放一些资源
            if (mHandler != null) {
                // Hiding cancels the pending poll. Showing the fragment again re-posts it.
                mHandler.removeCallbacks(mLoopRequest);

            }
        } else if (mPollActive && mHandler != null) {
            // Any pending copy is removed first, so after showing the fragment there is one
            // scheduled poll, not two.
            mHandler.removeCallbacks(mLoopRequest);
            // A resumed poll waits the full 20 s interval.
            mHandler.postDelayed(mLoopRequest, REQUST_TIME);
        }

    }


    /**
     * 提交合成任务
     *
     * @param restart 是否重新合成
     */
    private void startMerge(boolean restart) {
        mLlMergeIng.setVisibility(View.VISIBLE);
        // The same cached model code as in the poll is sent, along with the restart flag.
        mPresenter.startMergeTTSTask(String.valueOf(UnisCacheUtils.<Object>getResult("tts_mode_code")), restart);

    }


    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_merge_voice_title);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStartMergeSuccess() {
        mLlMergeIng.setVisibility(View.VISIBLE);

        //合成提交成功，延时轮询状态
        mPollActive = true;
        // The first status query runs 20 s after the submission succeeds.
        mHandler.postDelayed(mLoopRequest, REQUST_TIME);


    }

    @Override
    public void onStartMergeFailed(String errMsg) {

        // On failure the error is only shown as a toast; no poll is scheduled.
        Toaster.showShortToast(getActivity(), errMsg);
    }

    @Override
    public void onMergeStatusOk() {
        if (mHandler != null) {
            // The pending poll is cancelled before leaving, so no query runs after the result is
            // known.
            mHandler.removeCallbacks(mLoopRequest);

        }

        mPollActive = false;
        // The success page is opened before finish so it replaces this screen.
        ActivityJumpUtils.toMergeSuccess(this, false);
        getActivity().finish();
    }

    @Override
    public void onMergeStatusFailed(String message) {
        if (mHandler != null) {
            mHandler.removeCallbacks(mLoopRequest);
        }

        mPollActive = false;
        // Unlike onMergeStatusOk, this does not finish the activity after opening the failure
        // page.
        ActivityJumpUtils.toMergeFailed(this, "merge_failed");
    }

    @Override
    public void onSystemError() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mLoopRequest);
        }

        mPollActive = false;
        // The "system_error" tag makes TTSMergeStepFailedFragment show the system-error text and
        // only close on click.
        ActivityJumpUtils.toMergeFailed(this, "system_error");

    }

    @Override
    public void showWaitTips(final int num, final int time, final int percent) {

        // The updates are posted to the UI thread, so this callback may be called from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLlMergeIng.setVisibility(View.VISIBLE);
                Log.d(TAG, "num:" + num + ",time:" + time);
                // num and time are passed as strings into the format placeholders of
                // tts_merge_ing_tips.
                String ss = String.format(getResources().getString(R.string.tts_merge_ing_tips), String.valueOf(num), time + "");


                mTvMergingTips.setVisibility(View.VISIBLE);
                mTvMergingTips.setText(ss);
                // For example, percent 45 shows "45%" and moves the bar to 45 of 100.
                mTvMergeProgress.setText(String.valueOf(percent) + "%");
                mPbTtsMerge.setProgress(percent);
                Log.d(getClass().getSimpleName(), "showWaitTips");
                // Each progress report schedules the next query 20 s later; this is what keeps the
                // poll loop going while the merge is still running.
                mHandler.postDelayed(mLoopRequest, REQUST_TIME);

            }
        });

    }

    @Override
    public void onDestroy() {
        // Removes any pending poll so that it cannot run after the fragment is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacks(mLoopRequest);
        }
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_tts_merge_step_one;
    }
}
