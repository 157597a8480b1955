/*
 * Pairs the presenter and view for the first merge step. In this step the presenter starts a merge
 * task and queries its status. The view receives the start result, the final merge state, and wait
 * progress while merging continues.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.presenter.merge;

import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.BaseTTSPresenter;

public class TTSMergeStepOneContract {

    public static abstract class ITTSMergeStepOnePresenter extends BaseTTSPresenter<TTSMergeStepOneView> {

        public ITTSMergeStepOnePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * When isContinueMerge is set, it asks the server to resume merging an existing task
         * rather than start anew.
         */
        abstract public void startMergeTTSTask(String modeCode, boolean isContinueMerge);

        abstract public void queryMergeTtsTaskStatus(String modeCode);

    }

    public interface TTSMergeStepOneView extends AppBaseView<ITTSMergeStepOnePresenter> {

        void onMergeStatusOk();

        /**
         * TTSMergePresenterImpl does not call this; a successful start goes straight to the status
         * query.
         */
        void onStartMergeSuccess();

        void onStartMergeFailed(String errMsg);

        void onMergeStatusFailed(String errMsg);

        void onSystemError();

        /**
         * TTSMergePresenterImpl fills these values from the first code entry while the task is
         * still merging.
         */
        void showWaitTips(int waitNum, int waitTime, int percent);

    }
}
