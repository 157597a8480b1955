/*
 * Declares the pair for the noise test screen: the presenter evaluates a spoken sample, and the
 * view receives either success or a failure message to show.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.presenter.testnoise;

import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.BaseTTSPresenter;

public class TTSTestNoiseContract {

    public interface TTSTestNoiseView extends AppBaseView<ITTSTestNoisePresenter> {
        void onTestFailed(String failedText);

        void onTestSuccess();
    }

    public static abstract class ITTSTestNoisePresenter extends BaseTTSPresenter<TTSTestNoiseView> {

        public ITTSTestNoisePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * The implementation passes its four arguments, in this order, to the TTS manager's
         * oralEvaluate.
         */
        public abstract void oralEvaluate(String speakText, String dialectCode, long maxWaittime, String audioPath);

    }

}
