/*
 * Pairs the presenter and view for the second merge step. In this step the presenter fetches
 * audition info and audition audio, saves the pronunciation person, and sets the active TTS
 * player. Each request has its own success and failure callbacks on the view.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.presenter.merge;

import com.altemex.kar.tts.bean.AuditionInfo;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.BaseTTSPresenter;

public class TTSMergeStepTwoContract {

    public static abstract class TTSMergeStepTwoPresenter extends BaseTTSPresenter<TTSMergeStepTwoView> {

        public TTSMergeStepTwoPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        abstract public void getAuditionInfo(String modeCode);

        /**
         * The audio URL from a successful request reaches the view through
         * onGetAudioStreamSuccess.
         */
        abstract public void getAuditionStream(String modeCode, int auditionTxtType, int index, int streamType);

        /**
         * In the implementation, actionTag takes ACTION_SAVE_PLAYER or ACTION_SET_PLAYER; any
         * other value makes even a successful update report onUpdateFailed.
         */
        abstract public void updatePronunciationPerson(PronunciationPersonInfo pronunciationPersonInfo,int actionTag);

        /**
         * Takes the mode code as an int, while the other requests take it as a String.
         */
        abstract public void setTTSPlayer(int modeCode);

    }

    public interface TTSMergeStepTwoView extends AppBaseView<TTSMergeStepTwoPresenter> {

        void onGetAuditionInfoOk(AuditionInfo auditionInfo);

        void onGetAuditionInfoFailed(String errMsg);

        void onGetAudioStreamSuccess(String audioUrl);

        void onGetAudioStreamFailed(String errMsg);

        void onUpdateSuccess();

        /**
         * Takes no message, so the view cannot tell a rejected update from a network error.
         */
        void onUpdateFailed();

        void onSetTTSPlayerFailed(String errMsg);

        void onSetTTSPlayerSuccess();

        /**
         * TTSMergeStepTwoPresenterImpl reports only through the specific callbacks above and never
         * calls this one.
         */
        void onFailed();
    }
}
