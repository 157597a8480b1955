/*
 * Starts a server-side TTS merge for a mode code and checks its progress. A successful start leads
 * directly into one status query. The first code entry of that query's result selects exactly one
 * view callback: merged, still merging with wait details, failed, or system error. Each query runs
 * once, and nothing in this class schedules another. Start failures go to onStartMergeFailed, and
 * a query transport error goes to onMergeStatusFailed.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.presenter.merge;

import android.util.Log;

import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.tts.bean.TtsTaskStatus;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.presenter.tts.MergeStatusManger;

public class TTSMergePresenterImpl extends TTSMergeStepOneContract.ITTSMergeStepOnePresenter {

    private final static String TAG = "TTSMergePresenterImpl";

    public TTSMergePresenterImpl(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void startMergeTTSTask(final String modeCode, boolean isContinueMerge) {
        mKarTtsManager.startTtsTask(modeCode, isContinueMerge, new HttpCallback() {
            @Override
            public void onResponse(int resultCode, String resultDes, Object o) {
                if (resultCode == 0) {
                    // A successful start does not call onStartMergeSuccess; the view learns the
                    // outcome only through the status query callbacks.
                    queryMergeTtsTaskStatus(modeCode);
                } else {
                    mView.onStartMergeFailed(resultDes);
                }
            }

            @Override
            public void onError(String errMsg) {
                mView.onStartMergeFailed(errMsg);
            }
        });
    }

    @Override
    public void queryMergeTtsTaskStatus(final String modeCode) {
        Log.d(TAG, "queryMergeTtsTaskStatus:modeCode:" + modeCode);
        mKarTtsManager.queryTtsTaskStatus(modeCode, new HttpCallback<TtsTaskStatus>() {

            @Override
            public void onResponse(int resultCode, String resultDes, TtsTaskStatus ttsTaskStatus) {
                Log.d(TAG, JsonParseUtil.object2Json(ttsTaskStatus));
                // Only the first code entry decides the result: merged, still merging (queue
                // position, wait time and percent are shown), failed, or any other status, which
                // counts as a system error. A missing or empty entry list is also a system error.
                if (ttsTaskStatus.getCodeEntry() != null && !ttsTaskStatus.getCodeEntry().isEmpty()) {
                    if (MergeStatusManger.isMergeSuccess(ttsTaskStatus.getCodeEntry().get(0).getStatus())) {
                        mView.onMergeStatusOk();
                        return;
                    } else if (MergeStatusManger.isMergeing(ttsTaskStatus.getCodeEntry().get(0).getStatus())) {
                        Log.d(TAG, "CodeEntry:" + JsonParseUtil.object2Json(ttsTaskStatus));
                        mView.showWaitTips(ttsTaskStatus.getCodeEntry().get(0).getWaitNum(),
                                ttsTaskStatus.getCodeEntry().get(0).getWaitTime(), ttsTaskStatus.getCodeEntry().get(0).getPercent());
                        return;
                    } else if (MergeStatusManger.isMergeFaild(ttsTaskStatus.getCodeEntry().get(0).getStatus())) {
                        Log.d(TAG, "onMergeStatusFailed:");
                        // A failed merge status carries no message, so the view receives null
                        // rather than a description.
                        mView.onMergeStatusFailed(null);
                        return;
                    } else {
                        Log.d(TAG, "onSystemError:");
                        mView.onSystemError();
                        return;
                    }
                }
                // Reached only when getCodeEntry() is null or empty, because every branch inside
                // the check returns.
                mView.onSystemError();
            }

            @Override
            public void onError(String errMsg) {
                // Network failures are reported as a merge failure with a fixed message, not as
                // onSystemError.
                mView.onMergeStatusFailed("网络错误");
            }
        });
    }

    @Override
    public void cancelMergeTtsTask(String modeCode) {

    }

}
