/*
 * Pairs the presenter and view for rating a TTS voice. The abstract presenter exposes one request,
 * userFeedback. The view receives either onEvaluteSuccess or onEvaluateFailed, depending on how
 * that request ends.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.presenter.evaluate;

import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.BaseTTSPresenter;

public class TTSEvaluateContract {


    public static abstract class ITTSEvaluatePresenter extends BaseTTSPresenter<TTSEvaluateView>{

        public ITTSEvaluatePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * modeCode and tag are passed unchanged to KarTtsManager.userFeedback in the
         * implementation.
         */
        abstract public void userFeedback(String modeCode,int tag);

    }

    public interface TTSEvaluateView extends AppBaseView<ITTSEvaluatePresenter> {

        void onEvaluteSuccess();

        void onEvaluateFailed(String errMsg);
    }
}
