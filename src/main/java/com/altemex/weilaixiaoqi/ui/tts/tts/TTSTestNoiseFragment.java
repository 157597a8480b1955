/*
 * Runs a one-off recording-quality check: it sends a fixed text and a recording path to the
 * presenter for oral evaluation and shows the outcome. Setup computes a timeout from the text
 * length, fills a list of retry URLs and starts a busy animation; testNoise then makes the first
 * request. The presenter reports back through onTestSuccess or onTestFailed, and failures retry
 * through urlList until the fourth, which shows the failure panel. The buttons either go back to
 * the reading screen or move on to story recording, and each jump finishes the host activity.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altemex.kar.client.KarConstants;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.testnoise.TTSTestNoiseContract;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.testnoise.TTSTestNoisePresenterImpl;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.view.popup.CustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class TTSTestNoiseFragment extends AppBaseFragment<TTSTestNoiseContract.TTSTestNoiseView, TTSTestNoiseContract
        .ITTSTestNoisePresenter> implements TTSTestNoiseContract.TTSTestNoiseView {

    @Bind(R.id.tv_test_ing)
    TextView mTvTestIng;
    @Bind(R.id.iv_start_test)
    ImageView mIvStartTest;
    @Bind(R.id.rl_test_ing)
    RelativeLayout mRlTestIng;
    @Bind(R.id.ll_test_ing)
    LinearLayout mLlTestIng;
    @Bind(R.id.tv_test_failed)
    ImageView mTvTestFailed;
    @Bind(R.id.ll_test_failed)
    LinearLayout mLlTestFailed;
    @Bind(R.id.ll_restart_test)
    LinearLayout mLlRestartTest;
    @Bind(R.id.btn_skip_start)
    Button mBtnSkipStart;
    @Bind(R.id.ll_test_ok)
    LinearLayout mLlTestOk;
    @Bind(R.id.tv_bottom_tips)
    TextView mTvBottomTips;
    @Bind(R.id.ll_bottom_tips)
    RelativeLayout mLlBottomTips;
    @Bind(R.id.tv_test_ok)
    TextView mTvTestOk;
    @Bind(R.id.iv_voice_test_ok)
    ImageView mIvVoiceTestOk;
    @Bind(R.id.btn_start_record)
    Button mBtnStartRecord;

    /**
     * Reference text the recording is evaluated against. Its length of 20 characters also sets
     * connectTime.
     */
    private String testText = "白日依山尽黄河入海流欲穷千里目更上一层楼";
    private String path;
    private AnimationDrawable mAnimationDrawable;
    /**
     * Timeout in milliseconds that is handed to every evaluate call. It stays 0 until
     * initConnectTime runs.
     */
    private long connectTime;
    /**
     * Counts failed attempts and is never reset, so once it passes 3, no later failure triggers
     * another call.
     */
    private int reconnectTimes = 0;
    /**
     * Retry targets, indexed by reconnectTimes - 1: retry 1 uses index 0 and retry 3 uses index 2.
     * The list needs at least three entries or the third retry throws.
     */
    private List<String> urlList = new ArrayList<String>();

    @Override
    protected int getContentView() {
        return R.layout.activity_test_noise;
    }

    private void testNoise() {
        // The recording path comes from the fragment arguments under "test_noise". It is kept in a
        // field because the retries in onTestFailed reuse it.
        path = getArguments().getString("test_noise");
        // connectTime is read here, so initConnectTime must already have run.
        mPresenter.oralEvaluate(testText, path, connectTime, KarConstants.SERVER_DOMAIN + "/eval/opus");
    }

    private void testVoiceOk() {
        // A success only swaps the in-progress panel for the success panel and shows the tips row.
        // The default tips text is left as it is.
        mLlBottomTips.setVisibility(View.VISIBLE);
        mLlTestIng.setVisibility(View.GONE);
        mLlTestOk.setVisibility(View.VISIBLE);
    }

    private void testVoiceFailed() {
        mLlBottomTips.setVisibility(View.VISIBLE);
        mTvBottomTips.setText("录音环境要求是什么");
        mLlTestIng.setVisibility(View.GONE);
        mLlTestFailed.setVisibility(View.VISIBLE);
    }

    private void initUrlList() {
        urlList.add(KarConstants.SERVER_DOMAIN + "/eval/opus");
        urlList.add(KarConstants.SERVER_DOMAIN + "/eval/opus");
        urlList.add(KarConstants.SERVER_DOMAIN + "/eval/opus");
    }

    private void initConnectTime() {
        // Texts of up to 10 characters get 3 s. Past that, one second is added for each full 5
        // extra characters, and integer division drops any remainder.
        if (testText.length() <= 10) {
            connectTime = 3000;
        } else {
            // For the 20-character testText: (3 + (20 - 10) / 5) * 1000 = (3 + 2) * 1000 = 5000
            // ms. A 14-character text would get (3 + 0) * 1000 = 3000.
            connectTime = (3 + (testText.length() - 10) / 5) * 1000;
        }
    }

    @Override
    public TTSTestNoiseContract.ITTSTestNoisePresenter initPresenter() {
        return new TTSTestNoisePresenterImpl(getMainHandler());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View mView) {
        super.initView(savedInstanceState, mView);
        // These three must run before any request: testNoise and onTestFailed read the URL list
        // and the timeout, and both result callbacks stop the animation.
        initUrlList();
        initConnectTime();
        initAnim();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        testNoise();
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.tts_test_voice_title);
    }

    private void initAnim() {
        // The image's drawable must be an AnimationDrawable or this cast throws. mIvStartTest must
        // already be bound at this point.
        mAnimationDrawable = (AnimationDrawable) mIvStartTest.getDrawable();
        mAnimationDrawable.start();
    }

    @OnClick({R.id.ll_restart_test, R.id.btn_skip_start, R.id.ll_bottom_tips,
            R.id.btn_start_record})
    public void onViewClicked(View view) {
        // Skip and start-record both lead to the same story-recording jump. Restart goes back to
        // the poem-reading screen instead of calling testNoise again here.
        switch (view.getId()) {
            case R.id.ll_restart_test:
                testRestart();
                break;
            case R.id.btn_skip_start:
                jumpToStoryBubbing();
                break;
            case R.id.ll_bottom_tips:
                showTipsPop();
                break;
            case R.id.btn_start_record:
                jumpToStoryBubbing();
                break;
        }
    }

    private void jumpToStoryBubbing() {
        ActivityJumpUtils.toTTSStoryRecord(this);
        // Finishing the host activity removes this test screen from the back stack, so going back
        // from the next screen does not return here.
        getActivity().finish();
    }

    private void showTipsPop() {
        new CustomPopupWindow(getActivity(), getString(R.string.tts_record_attention), getString(R.string
                .tts_atteion_totle)).showPop(mLlBottomTips);
    }

    private void testRestart() {
        ActivityJumpUtils.toTTSReadingPoem(this);
        getActivity().finish();
    }

    @Override
    public void onTestSuccess() {
        // The animation is stopped before the panels switch. A success also ends the retry chain,
        // because no further evaluate call is made.
        mAnimationDrawable.stop();
        Log.d("onTest", "onTestSuccess");
        testVoiceOk();
    }

    @Override
    public void onTestFailed(String msg) {
        Log.d("onTest", "onTestFailed");
        // The first failure makes this 1 and the fourth makes it 4. Only counts above 3 end the
        // test.
        reconnectTimes++;
        if (reconnectTimes > 3) {
            mAnimationDrawable.stop();
            Toaster.showShortToast(getActivity(), msg);
            // The presenter's message is shown as a toast, and then the failure panel replaces the
            // in-progress one.
            testVoiceFailed();
        } else {
            // A retry keeps the same text, path and timeout and changes only the URL: failure 1
            // uses urlList index 0, and failure 3 uses index 2.
            mPresenter.oralEvaluate(testText, path, connectTime, urlList.get(reconnectTimes - 1));
        }
    }
}
